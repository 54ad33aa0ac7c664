/*
 * Two-tab guild auction screen sharing one ListView: the auction tab shows current auctions
 * through AuctionListAdapter and the list tab shows the auction log through AuctionLogAdapter. The
 * disabled tab marks the active one, and onItemClick uses that to decide which adapter a tap
 * belongs to. Tapping a tab sends a server request and swaps the adapter at once; reloadAuctions
 * and refreshList push the data held by ServerRequests into the adapters. updateCountdowns
 * rewrites every countdown registered in endTimes against server time.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.Party;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class GuildAuctionView extends RelativeLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View auctionTab;
	private View listTab;
	private TextView noAuctionText;
	private ListView listView;
	private View listTitle;
	AuctionListAdapter auctionAdapter;
	private AuctionLogAdapter guildListAdapter;
	/**
	 * Maps each auction row's time TextView to its end timestamp; filled by
	 * AuctionListAdapter.getView and cleared by its setItems.
	 */
	HashMap endTimes;
	/**
	 * Row last tapped on the auction tab, read later by AuctionListAdapter.refreshSelectedPrice.
	 */
	int selectedIndex;
	ServerRequests dataManager;
	ViewGroupActivity activity;
	private String guildId;

	public GuildAuctionView(Context context, String guildId) {
		super(context);
		endTimes = new HashMap();
		dataManager = ServerRequests.getInstance();
		activity = (ViewGroupActivity) context;
		this.guildId = guildId;
		initViews();
	}

	private void initViews() {
		View.inflate(activity, R.layout.view_guild_auction, this);
		auctionTab = findViewById(R.id.tab_auction);
		listTab = findViewById(R.id.tab_list);
		auctionTab.setOnClickListener(this);
		listTab.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		noAuctionText = (TextView) findViewById(R.id.no_auction);
		listTitle = findViewById(R.id.list_title);
		auctionAdapter = new AuctionListAdapter(this);
		guildListAdapter = new AuctionLogAdapter(activity, true);
		listView.setAdapter(guildListAdapter);
		listView.setOnItemClickListener(this);
		guildListAdapter.setItems(dataManager.getAuctionLog().getItems());
		// The log tab starts active, matching the log adapter set above.
		listTab.setEnabled(false);
		ViewHelper.setRelativeMargins(findViewById(R.id.tabs), BitmapCache.size20, BitmapCache.size20, 0, 0);
		ViewHelper.setFixedSize(auctionTab, 200, 60);
		ViewHelper.setFixedSize(listTab, 200, 60);
		ViewHelper.setLinearMargins(auctionTab, BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.rl_content), BitmapCache.size20, 0, BitmapCache.size20, BitmapCache.size20);
		ViewHelper.setFixedSize(listTitle, -1, 60);
		ViewHelper.setLinearMargins(listTitle, BitmapCache.size20, BitmapCache.size10, BitmapCache.size20, 0);
		findViewById(R.id.list_title_lot).setPadding(BitmapCache.size20, 0, 0, 0);
		ViewHelper.setLinearMargins(listView, BitmapCache.size20, BitmapCache.size10, BitmapCache.size20, BitmapCache.size10);
		listView.setDividerHeight(BitmapCache.size10);
	}

	public String formatCountdown(long l) {
		String s;
		if (l < 0L) {
			s = activity.getString(R.string.txt_error_auction_time_over);
		} else {
			// 0x5265c00 is one day and 0x36ee80 one hour in milliseconds, so this yields hours
			// within the day, then minutes and seconds, and whole days are dropped. Example:
			// 3,725,000 ms gives 1, 2 and 5, shown as 01:02:05.
			long l1 = l % 0x5265c00L / 0x36ee80L;
			long l2 = l % 0x36ee80L / 60000L;
			long l3 = l % 60000L / 1000L;
			s = (new StringBuilder(String.valueOf(formatTwoDigits(l1)))).append(
					":").append(formatTwoDigits(l2)).append(":").append(
					formatTwoDigits(l3)).toString();
		}
		return s;
	}

	public void reloadAuctions() {
		Party party = dataManager.getAuctionData();

		if (auctionAdapter == null) {
			auctionAdapter = new AuctionListAdapter(this);
		}

		auctionAdapter.setItems(party.getMembers());
	}

	public String formatTwoDigits(long l) {
		String s = null;
		// Zero and negative values give 00, 1 to 9 get a leading zero, and larger values print as
		// they are.
		if (l > 0L && l < 10L) {
			s = (new StringBuilder("0")).append(l).toString();
		} else if (l <= 0L) {
			s = "00";
		} else {
			s = String.valueOf(l);
		}
		return s;
	}

	public void refreshList() {
		guildListAdapter.setItems(dataManager.getAuctionLog().getItems());
	}

	public void refreshSelected() {
		auctionAdapter.refreshSelectedPrice();
	}

	public void updateCountdowns() {
		if (endTimes != null) {
			ArrayList arraylist = new ArrayList();
			for (Iterator iterator = endTimes.keySet().iterator(); iterator
					.hasNext();) {
				TextView textview = (TextView) iterator.next();
				Long long1 = (Long) endTimes.get(textview);
				long l = long1.longValue() - dataManager.getServerTime();
				// Zero or less shows the time-over text and marks the view for removal.
				if (l <= 0L) {
					arraylist.add(textview);
					textview.setText(activity
							.getString(R.string.txt_error_auction_time_over));
				} else {
					textview.setText(formatCountdown(l));
				}
			}

			TextView textview1;
			// Removal happens after the key iteration, because removing from the map while
			// iterating its key set would throw ConcurrentModificationException.
			for (Iterator iterator1 = arraylist.iterator(); iterator1.hasNext(); endTimes
					.remove(textview1))
				textview1 = (TextView) iterator1.next();

		}
	}

	@Override
	public void onClick(View view) {
		// Both tabs are re-enabled, then only the tapped one is disabled.
		auctionTab.setEnabled(true);
		listTab.setEnabled(true);
		switch (view.getId()) {
		case R.id.tab_auction:
			activity.showLoadingMessage(activity
					.getString(R.string.txt_msg_loading));
			dataManager.requestGuildAuctions(guildId);
			auctionTab.setEnabled(false);
			listTitle.setVisibility(View.GONE);
			listView.setAdapter(auctionAdapter);
			break;
		case R.id.tab_list:
			activity.showLoadingMessage(activity
					.getString(R.string.txt_msg_loading));
			dataManager.requestAuctionLog(guildId, null);
			listTab.setEnabled(false);
			listTitle.setVisibility(View.VISIBLE);
			listView.setAdapter(guildListAdapter);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// An enabled list tab means the auction tab is active. The tapped position is kept in
		// selectedIndex before the detail request, so refreshSelected can later update that row.
		if (listTab.isEnabled()) {
			if (position < auctionAdapter.getCount()) {
				selectedIndex = position;
				activity.showLoadingMessage(activity
						.getString(R.string.txt_msg_loading));
				dataManager.requestAuctionDetail(auctionAdapter.getAuction(position).getKey());
			}
		} else {
			// Log tab: only entries whose isJoined is false open the log dialog.
			Team team = guildListAdapter.getLog(position);
			if (team != null && !team.isJoined()) {
				activity.showAuctionLog(team);
			}
		}
	}
}
