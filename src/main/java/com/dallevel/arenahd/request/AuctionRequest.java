/*
 * Sends requests to the auction endpoint, where mode is both the ACT code sent and the switch that
 * picks which fields buildParams sends and how handleResponse applies the reply. Each constructor
 * fills only the fields some modes read, so constructor and mode must match. For example, (key, 3)
 * sends ID, while (currency, quantity, 2) sends CUR and QTS. Replies become Team objects handed to
 * ServerRequests lists, callbacks and events.
 */
package com.dallevel.arenahd.request;

import com.dallevel.arenahd.model.HttpStatusException;
import com.dallevel.arenahd.model.Team;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionRequest extends BaseRequest
{
	private int auctionId;
	private int type;
	private String key;
	private boolean isIn;
	private int ttl;
	private int mode;
	private String itemId;
	private int price;
	private boolean buyNow;
	private String currency;
	private long quantity;
	
	public AuctionRequest(int auctionId, int type, boolean isIn, String ownerKey, int ttl, int mode)
	{
		this.auctionId = auctionId;
		this.type = type;
		this.isIn = isIn;
		this.key = ownerKey;
		this.mode = mode;
		this.ttl = ttl;
	}
	
	/**
	 * Mode 3 stores the string as the auction key and mode 7 as the currency filter; any other
	 * mode keeps neither.
	 */
	public AuctionRequest(String key, int mode)
	{
		switch(mode)
		{
		case 3:
			this.key = key;
			break;
			
		case 7:
			currency = key;
			break;
			
		default:
			break;
		}
		this.mode = mode;
	}
	
	public AuctionRequest(String vipKey, int price, int mode, boolean buyNow)
	{
		itemId = vipKey;
		this.price = price;
		this.mode = mode;
		this.buyNow = buyNow;
	}
	
	public AuctionRequest(String vipKey, int mode, boolean buyNow)
	{
		this.itemId = vipKey;
		this.mode = mode;
		this.buyNow = buyNow;
	}
	
	public AuctionRequest(String currency, long quantity, int mode)
	{
		this.currency = currency;
		this.quantity = quantity;
		this.mode = mode;
	}
	
	/**
	 * Used with mode 6: the first argument is sent as ID and the second as CUR. A non-null second
	 * argument also routes the reply to setCurrencyAuctionPage.
	 */
	public AuctionRequest(String currency, String ttl, int mode)
	{
		this.key = currency;
		this.currency = ttl;
		this.mode = mode;
	}

	@Override
	protected void buildParams(JSONObject values) throws JSONException, IOException, HttpStatusException 
	{
		
		// Modes outside 1 to 7 add nothing, so only the TS value set by RequestRunnable is sent. A
		// null currency in modes 2, 6 and 7 leaves CUR out.
		switch(mode)
		{
		case 1:
			values.put("ID", auctionId);
			values.put("TYPE", type);
			values.put("IN", isIn);
			values.put("KEY", key);
			values.put("TTL", ttl);
			break;
			
		case 2:
			if(currency != null){
				values.put("CUR", currency);
				values.put("QTS", quantity);
			}
			break;
			
		case 7:
			if(currency != null)
				values.put("CUR", currency);
			break;

		case 3:
			values.put("ID", key);
			break;

		case 6:
			values.put("ID", key);
			if(currency != null)
				values.put("CUR", currency);
			break;
			
		case 4:
			values.put("ID", itemId);
			break;
			
		case 5:
			values.put("ID", itemId);
			values.put("PRC", price);
			break;
		}
		response = sendRequest("auction", mode, values);
	}

	@Override
	protected void handleResponse(JSONObject mainObj, ServerRequests sr) throws JSONException
	{
		super.handleResponse(mainObj, sr);
		
		JSONArray aucs;
		switch(mode)
		{
		case 1:
			sr.onAuctionCreated(new Team(mainObj.getJSONObject("AUC")));
			break;
			
		// Modes 2, 6 and 7 call length() on AULS directly, so they rely on the reply carrying that
		// array.
		case 2:
			aucs = mainObj.optJSONArray("AULS");
			ArrayList<Team> awards = new ArrayList<Team>();
			for(int i = 0; i < aucs.length(); i++)
				awards.add(new Team(aucs.optJSONObject(i)));

			sr.setAuctionList(awards, mainObj.optInt("END"), mainObj.optString("CUR"), mainObj.optLong("QTS"));
			sr.notifyEvent(49, null);
			break;
			
		// A missing AULS or PAULS array yields an empty list. Both lists are set with 1, no
		// currency and 0 for the remaining arguments.
		case 3:
			JSONArray watchAucs = mainObj.optJSONArray("AULS");
			JSONArray watchBinAucs = mainObj.optJSONArray("PAULS");
			
			ArrayList<Team> watchAuctions = new ArrayList<Team>();
			ArrayList<Team> binAuctions = new ArrayList<Team>();

			if(watchAucs != null)
			{
				for(int i = 0; i < watchAucs.length(); i++)
					watchAuctions.add(new Team(watchAucs.optJSONObject(i)));
			}
			
			if(watchBinAucs != null)
			{
				for(int i = 0; i < watchBinAucs.length(); i++)
					binAuctions.add(new Team(watchBinAucs.optJSONObject(i)));
			}
			sr.setAuctionList(watchAuctions, 1, null, 0);
			sr.setBuyNowAuctionList(binAuctions, 1, null, 0);
			sr.notifyEvent(49, null);
			break;
			
		// Mode 4 sends event 50 after the callback, while mode 5 sends 49. In both, buyNow, fixed
		// at construction, picks onBuyNow over onBid.
		case 4:
			Team t = new Team(mainObj.getJSONObject("AUC"));
			if(buyNow == true){//buyNow == true
				sr.onBuyNow(t);
			}
			else {
				sr.onBid(t);
			}
			sr.notifyEvent(50, null);
			break;
			
		case 5:
			if(buyNow == true){//BIN
				sr.onBuyNow(new Team(mainObj.getJSONObject("AUC")));
			}
			else{
				sr.onBid(new Team(mainObj.getJSONObject("AUC")));
			}
			sr.notifyEvent(49, null);
			break;
			
		// The page setter is chosen by whether this request was built with a currency, not by the
		// CUR value in the reply.
		case 6:
			aucs = mainObj.optJSONArray("AULS");
			ArrayList<Team> rewards6 = new ArrayList<Team>();
			for(int i = 0; i < aucs.length(); i++)
				rewards6.add(new Team(aucs.optJSONObject(i)));

			int end6 = mainObj.optInt("END");
			String currency6 = mainObj.optString("CUR");
			
			if(currency == null)
			{
				sr.setAuctionPage(rewards6, end6, currency6);
			}
			else {
				sr.setCurrencyAuctionPage(rewards6, end6, currency6);
			}
			break;
		
		case 7:
			aucs = mainObj.optJSONArray("AULS");
			ArrayList<Team> rewards7 = new ArrayList<Team>();
			for(int i = 0; i < aucs.length(); i++)
				rewards7.add(new Team(aucs.optJSONObject(i)));

			int end7 = mainObj.optInt("END");
			String currency7 = mainObj.optString("CUR");
			
			if(currency == null)
			{
				sr.setAuctionPage(rewards7, end7, currency7);
			}
			else {
				sr.setCurrencyAuctionPage(rewards7, end7, currency7);
			}
			break;
		}
	}
}
