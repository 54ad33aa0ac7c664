/*
 * Toggles fight speed between 50 and 25 while the fight is running, and updates the rate icon.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;

class SpeedClickListener implements View.OnClickListener {
	final AbstractFightActivity activity;
	private final ImageView rateView;

	SpeedClickListener(AbstractFightActivity activity, ImageView rate) {
		this.activity = activity;
		this.rateView = rate;
	}

	@Override
	public void onClick(View v) {
		if (activity.running) {
			// Speed 50 becomes 25 with the x1 icon, and 25 becomes 50 with the x2 icon. Any other
			// value, such as 0 after a skip, keeps its speed but shows x1.
			int resId = R.drawable.x1;
			if (activity.speed == 50) {
				activity.speed = 25;
			} else if (activity.speed == 25) {
				activity.speed = 50;
				resId = R.drawable.x2;
			}
			this.rateView.setImageResource(resId);
		}
	}
}
