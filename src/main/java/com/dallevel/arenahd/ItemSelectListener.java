package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.dallevel.arenahd.util.ViewHelper;

class ItemSelectListener implements AdapterView.OnItemClickListener {
	final AccountActivity activity;

	ItemSelectListener(AccountActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The previously checked row is unchecked before anything else.
		if (activity.placeholderIcon != null) {
			ViewHelper.setImage(activity.placeholderIcon,
					R.drawable.check_box_0);
		}

		// Position 20 changes no selection, though the old check is still cleared.
		if (position != 20) {
			// Tapping the selected row again clears the selection to -1 and leaves it unchecked.
			if (activity.locationIndex == position) {
				activity.locationIndex = -1;
			} else {
				ImageView check = (ImageView) view.findViewById(R.id.select);
				ViewHelper.setImage(check, R.drawable.check_box_1);

				activity.placeholderIcon = check;

				activity.locationIndex = position;
			}

		}

	}
}
