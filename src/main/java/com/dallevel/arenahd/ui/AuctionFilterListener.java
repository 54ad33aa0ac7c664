/*
 * Keeps four auction filter checkboxes in step with the tapped option and writes a value into a
 * one-element array supplied by whoever built the listener; GuildAuctionDialog supplies the views
 * and the array.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

class AuctionFilterListener implements View.OnClickListener {
	final GuildAuctionDialog host;
	private final ImageView colonelCheck;
	/**
	 * One-element array, so the value written in onClick is visible to the code that passed it in.
	 */
	private final int[] selectedCount;
	private final ImageView allCheck;
	private final ImageView captainCheck;
	private final ImageView generalCheck;

	AuctionFilterListener(GuildAuctionDialog guildauctiondialog,
			ImageView imageview, ImageView imageview1, ImageView imageview2,
			ImageView imageview3, int ai[]) {
		super();
		host = guildauctiondialog;
		allCheck = imageview;
		captainCheck = imageview1;
		colonelCheck = imageview2;
		generalCheck = imageview3;
		selectedCount = ai;
	}

	public void onClick(View view) {
		ViewHelper.setImage(allCheck, R.drawable.check_box_0);
		ViewHelper.setImage(captainCheck, R.drawable.check_box_0);
		ViewHelper.setImage(colonelCheck, R.drawable.check_box_0);
		ViewHelper.setImage(generalCheck, R.drawable.check_box_0);
		// Starts at 3 and loses one for each case passed: all gives 0, captain 1, colonel 2,
		// general 3; any other id leaves 3 with every box unchecked.
		selectedCount[0] = 3;
		// cases fall through: a wider choice also checks every narrower one
		switch (view.getId()) {
		case R.id.auction_all:
			ViewHelper.setImage(allCheck, R.drawable.check_box_1);
			selectedCount[0]--;
		case R.id.auction_captain:
			ViewHelper.setImage(captainCheck, R.drawable.check_box_1);
			selectedCount[0]--;
		case R.id.auction_colonel:
			ViewHelper.setImage(colonelCheck, R.drawable.check_box_1);
			selectedCount[0]--;
		case R.id.auction_general:
			ViewHelper.setImage(generalCheck, R.drawable.check_box_1);
			break;
		}
	}
}
