/*
 * Starts press-and-hold counting: it sets repeating and posts the matching count task for the
 * minus or add button to the dialog's handler.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;

class CountLongClickListener implements View.OnLongClickListener {
	final GuildAuctionDialog owner;

	CountLongClickListener(GuildAuctionDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
			case R.id.minus:
				owner.repeating = true;
				owner.handler.post(owner.decreaseTask);
				break;
			case R.id.add:
				owner.repeating = true;
				owner.handler.post(owner.increaseTask);
				break;
		}
		// Returning false reports the long press as not consumed.
		return false;
	}
}
