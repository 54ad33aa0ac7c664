/*
 * Pairs with CountLongClickListener, acting only while repeating is set. It then picks the task to
 * remove by the touched view's id.
 */
package com.dallevel.arenahd.ui;

import android.view.MotionEvent;
import android.view.View;

import com.dallevel.arenahd.R;

/**
 * Stops the repeat task when the finger lifts, moves outside the button or the touch is cancelled.
 */
class CountTouchListener implements View.OnTouchListener {
	final GuildAuctionDialog owner;

	CountTouchListener(GuildAuctionDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (owner.repeating) {
			// Event coordinates are relative to the view, so a negative x or y, or one past the
			// width or height, means the finger has left the button.
			if (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight() || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				owner.repeating = false;
				switch (v.getId()) {
					case R.id.minus:
						owner.handler.removeCallbacks(owner.decreaseTask);
						break;
					case R.id.add:
						owner.handler.removeCallbacks(owner.increaseTask);
						break;
				}
			}
		}
		// Returning false lets the view's own touch handling, including click and long-press
		// detection, continue.
		return false;
	}
}
