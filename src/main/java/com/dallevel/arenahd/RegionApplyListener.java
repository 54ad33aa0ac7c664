/*
 * OK handler for the rate dialog: it sends a new rate only if the chosen percent differs from the
 * starting one, and in both cases it closes the dialog. The counter array type is the same one the
 * increase and decrease listeners take, so a single shared array links all three.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class RegionApplyListener implements View.OnClickListener {

	private final int[] counter;
	private final Dialog dialog;
	final RegionActivity activity;
	
	RegionApplyListener(RegionActivity activity, int[] counter, Dialog dialog) {
		this.activity = activity;
		this.counter = counter;
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		// counter[0] is the chosen value, counter[1] the original one
		if (counter[0] != counter[1]) {
			this.activity.showLoadingMessage(this.activity.getString(R.string.txt_msg_loading));
			// Percent becomes a fraction, so 15 is sent as 0.15f; ratePending records that a reply
			// is awaited.
			this.activity.gameService.setRate((float) counter[0] / 100.0f);
			this.activity.ratePending = true;
		}
		dialog.dismiss();
	}

}
