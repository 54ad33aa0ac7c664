/*
 * Switches among three friend tabs: friends list, location list and search. The clicked tab is
 * disabled and the other two are enabled, and only the panel that matches it is visible. Any
 * clicked view other than friendsTab or locationTab is handled as the add-friend tab.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

class FriendsTabClickListener implements OnClickListener {
	final FriendsActivity activity;
	private final View listView;
	private final View searchView;
	private final View historyView;

	FriendsTabClickListener(FriendsActivity activity, View listView,
			View searchView, View historyView) {
		this.activity = activity;
		this.listView = listView;
		this.searchView = searchView;
		this.historyView = historyView;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(this.activity.friendsTab)) {
			this.activity.friendsTab.setEnabled(false);
			this.activity.addFriendTab.setEnabled(true);
			this.activity.locationTab.setEnabled(true);
			this.listView.setVisibility(View.VISIBLE);
			this.searchView.setVisibility(View.GONE);
			this.historyView.setVisibility(View.GONE);
		} else if (v.equals(this.activity.locationTab)) {
			this.activity.friendsTab.setEnabled(true);
			this.activity.addFriendTab.setEnabled(true);
			this.activity.locationTab.setEnabled(false);
			this.listView.setVisibility(View.GONE);
			this.searchView.setVisibility(View.GONE);
			this.historyView.setVisibility(View.VISIBLE);
			// With no location chosen, the "ALL" code is looked up. A cached result fills
			// cityAdapter at once.
			this.activity.currentCityList = this.activity.gameService.getLocationFriends(this.activity.currentLocation==null?"ALL":this.activity.currentLocation.getCode());
			// If nothing is cached, a request is sent only when a location has been chosen. With
			// none chosen, no loading message shows and the panel keeps its previous rows.
			if (this.activity.currentCityList == null) {
				if(this.activity.currentLocation != null){
					this.activity.showLoadingMessage(this.activity
							.getString(R.string.txt_msg_loading));
					this.activity.gameService
							.requestLocationFriends(this.activity.currentLocation.getCode());
				}
			} else {
				this.activity.cityAdapter.setFriends(this.activity.currentCityList
						.getEntries());
			}
		} else {
			// Fallback branch: shows the search panel.
			this.activity.friendsTab.setEnabled(true);
			this.activity.addFriendTab.setEnabled(false);
			this.activity.locationTab.setEnabled(true);
			this.listView.setVisibility(View.GONE);
			this.searchView.setVisibility(View.VISIBLE);
			this.historyView.setVisibility(View.GONE);
		}
	}
}
