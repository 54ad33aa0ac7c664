/*
 * Item-requirement record that load reads as JSON from the cache directory or from the app assets.
 * Each REQITEMS entry has the form code:value: 201 sets the required level, 202 sets the required
 * count, and any other code becomes a Requirement2 in the items list. The first ITEMS entry
 * becomes the single item.
 */
package com.dallevel.arenahd.model;

import android.content.res.AssetManager;

import com.dallevel.arenahd.request.DataCache;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemRequirements extends Commodity {

	private int requiredLevel2;
	private int requiredCount;
	private Requirement2 item;
	private ArrayList items;

	public ItemRequirements(String basePath) throws IOException, JSONException {
		super(basePath);
	}

	public void load(DataCache dataCache) throws IOException, JSONException {
		String crc;
		// Under the cache root the file name is appended directly, while in assets a separator is
		// inserted first.
		if (basePath.contains(DataCache.cacheRoot)) {
			File dataFile = new File(basePath + "data");
			crc = readFileAsString(dataFile);
		} else {
			AssetManager assets = dataCache.getContext().getAssets();
			crc = readStream(assets.open(basePath + File.separator + "data"));
		}
		// Reset on each load, so repeated loads do not accumulate entries, and a record without
		// REQITEMS ends with an empty list.
		items = new ArrayList();
		JSONObject jObj = new JSONObject(crc);
		JSONArray jArr = jObj.optJSONArray("REQITEMS");
		if (jArr != null) {
			for (int cnt = 0; cnt < jArr.length(); cnt++) {
				String string = jArr.optString(cnt);
				String melee[] = string.split(":");
				// Example: "201:15" splits to ["201", "15"] and sets requiredLevel2 to 15.
				int val = Integer.parseInt(melee[0]);
				switch (val) {
				case 201:
					requiredLevel2 = Integer.parseInt(melee[1]);
					break;
				case 202:
					requiredCount = Integer.parseInt(melee[1]);
					break;
				default:
					try {
						Requirement2 item = new Requirement2(jArr.getString(cnt),
								dataCache);
						items.add(item);
					} catch (UnknownItemException e) {
						e.printStackTrace();
					}
				}
			}
		}
		jArr = jObj.optJSONArray("ITEMS");
		if (jArr != null)
			try {
				item = new Requirement2(jArr.getString(0), dataCache);
			} catch (UnknownItemException e) {
				e.printStackTrace();
			}
	}

	@Override
	public int getTypeCode() {
		return 12;
	}


	public ArrayList getItems() {
		return items;
	}

	public Requirement2 getItem() {
		return item;
	}

	public int getRequiredLevel2() {
		return requiredLevel2;
	}

	public int getRequiredCount() {
		return requiredCount;
	}
}
