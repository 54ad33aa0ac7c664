/*
 * Raises the percent in counter[0] by one, never above 20, then has the activity update its two
 * rate views and writes the new value to the label.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.TextView;

class RegionIncreaseListener implements View.OnClickListener {
	
	private final TextView label;
	private final View view1;
	private final View view2;
	private final int[] counter;
	final RegionActivity activity;
	
	RegionIncreaseListener(RegionActivity activity, int[] counter, View view1, View view2, TextView label) {
		this.activity = activity;
		this.counter = counter;
		this.view1 = view1;
		this.view2 = view2;
		this.label = label;
	}
	
	public void onClick(View v) {
		this.counter[0]++;
		// capped at 20%
		if (this.counter[0] > 20) this.counter[0] = 20;
		// updateRateButtons always gets the clamped value, so tapping at 20 passes 20 again.
		this.activity.updateRateButtons(this.counter[0], this.view1, this.view2);
		this.label.setText("" + this.counter[0] + "%");
	}

}
