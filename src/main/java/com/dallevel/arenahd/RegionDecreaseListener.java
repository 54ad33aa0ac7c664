/*
 * Lowers the percent in counter[0] by one, never below 0, then has the activity update its two
 * rate views and writes the new value to the label.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.TextView;

class RegionDecreaseListener implements View.OnClickListener {

	private final TextView label;
	private final View view1;
	private final View view2;
	private final int[] counter;
	final RegionActivity activity;
	
	RegionDecreaseListener(RegionActivity activity, int[] counter, View view1, View view2, TextView label) {
		this.activity = activity;
		this.counter = counter;
		this.view1 = view1;
		this.view2 = view2;
		this.label = label;
	}
	
	public void onClick(View v) {
		this.counter[0]--;
		// Floor: tapping at 0 leaves the value at 0.
		if (this.counter[0] < 0) this.counter[0] = 0;
		this.activity.updateRateButtons(this.counter[0], this.view1, this.view2);
		// The label shows the value with a percent sign, for example "4%".
		this.label.setText("" + this.counter[0] + "%");
	}
}
