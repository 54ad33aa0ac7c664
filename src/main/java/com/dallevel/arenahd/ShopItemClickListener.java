/*
 * Opens an auction from the grid: it saves the scroll position and tapped index, shows a loading
 * message and requests that auction's detail by key.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

class ShopItemClickListener implements AdapterView.OnItemClickListener {

	final ShopActivity activity;
	
	ShopItemClickListener(ShopActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// AuctionListAdapter.notifyDataSetChanged scrolls the grid back to this saved position.
		this.activity.selectedIndex2 = this.activity.goodsGrid.getFirstVisiblePosition();
		this.activity.auctionIndex = position;
		this.activity.showLoadingMessage(this.activity.getString(R.string.txt_msg_loading));
		this.activity.gameService.requestAuctionDetail(this.activity.auctionAdapter.getAuction(position).getKey());
	}

}
