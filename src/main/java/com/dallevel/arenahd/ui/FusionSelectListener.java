/*
 * Marks one of four fusion slots as picked: the clicked slot's id is mapped to index 0–3 in a
 * one-element array shared with FusionDialog, and the checkbox images follow.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

class FusionSelectListener implements View.OnClickListener {
	private final int[] selected;
	final FusionDialog owner;
	private final View[] options;
	private final ImageView[] checks;

	FusionSelectListener(FusionDialog fusiondialog, int ai[], View aview[],
			ImageView aimageview[]) {
		super();
		owner = fusiondialog;
		selected = ai;
		options = aview;
		checks = aimageview;
	}

	public void onClick(View view) {
		// An unknown id leaves the previous index in place.
		switch (view.getId()) {
		case R.id.fusion_1:
			selected[0] = 0;
			break;
		case R.id.fusion_2:
			selected[0] = 1;
			break;
		case R.id.fusion_3:
			selected[0] = 2;
			break;
		case R.id.fusion_4:
			selected[0] = 3;
			break;
		}
		for (int i = 0; i < 4; i++) {
			if (i == selected[0]) {
				// The picked slot is disabled so tapping it again does nothing; the loop expects
				// four entries in both arrays.
				options[i].setEnabled(false);
				ViewHelper.setImage(checks[i], R.drawable.check_box_1);
			} else {
				options[i].setEnabled(true);
				ViewHelper.setImage(checks[i], R.drawable.check_box_0);
			}
		}
	}
}
