/*
 * Message handler that drives the reward and boss steps of the explore map. Message 1 shows a
 * pending reward once. Message 2 hides the reward unless bossFlag is set, then moves the map to
 * the player's saved step. Message 4 shows a win or loss text and schedules message 2 after 2000
 * ms. Message 3 hides the reward and opens the fight.
 */
package com.dallevel.arenahd;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dallevel.arenahd.model.Progress;

class ExploreMapHandler extends Handler {
	final ExploreMapActivity activity;

	ExploreMapHandler(ExploreMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The flag is cleared before the reward is shown, so a repeated message 1 does
			// nothing.
			if (this.activity.showingReward) {
				this.activity.showingReward = false;
				this.activity.rewardLayout.setVisibility(View.VISIBLE);
			}
			break;
		case 2:
			if (!this.activity.bossFlag) {
				this.activity.rewardLayout.setVisibility(View.GONE);
			}
			Progress instance = this.activity.gameService.getPlayer()
					.findProgress(this.activity.explore.getId());
			// When the player has no progress for this explore id, the map stays where it is.
			if (instance != null) {
				this.activity.exploreMap.moveToStep(instance.getStep(), false);
			}
			break;
		case 4:
			this.activity.rewardLayout.setVisibility(View.VISIBLE);
			String text = null;
			if (this.activity.bossFlag) {
				text = this.activity
						.getString(R.string.txt_msg_mission_win_boss_txt);
			} else {
				text = this.activity
						.getString(R.string.txt_msg_mission_lost_boss_txt);
			}
			this.activity.rewardText.setText(text);
			this.activity.handler.sendEmptyMessageDelayed(2, 2000);
			break;
		case 3:
			this.activity.rewardLayout.setVisibility(View.GONE);
			this.activity.pendingResume = true;
			// bossId must be non-null, because longValue unboxes it.
			this.activity.openFightingActivity(this.activity.bossId.longValue());
			break;
		}
	}
}
