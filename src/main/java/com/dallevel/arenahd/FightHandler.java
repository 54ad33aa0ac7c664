/*
 * Handles activity messages. Message 0 shows the control panel and schedules HidePanelTask to hide
 * it after two seconds, 1 calls onShowResult and 2 calls onShowEnd; other codes are ignored.
 */
package com.dallevel.arenahd;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FightHandler extends Handler {

	final AbstractFightActivity activity;
	private Runnable hideTask = new HidePanelTask(this);

	FightHandler(AbstractFightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message m) {
		switch (m.what) {
		case 0:
			// Removing the pending hide first means each new message 0 restarts the two-second
			// timer rather than hiding early.
			FightHandler.this.removeCallbacks(this.hideTask);
			activity.panel.setVisibility(View.VISIBLE);
			FightHandler.this.postDelayed(this.hideTask, 2000L);
			break;
		case 1:
			activity.onShowResult();
			break;
		case 2:
			activity.onShowEnd();
			break;
		}
	}
}
