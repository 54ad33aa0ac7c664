/*
 * Single-choice selection for the location list: unchecks the previously checked row image,
 * records the tapped position, and checks the image of the tapped row.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;

import com.dallevel.arenahd.util.ViewHelper;

class FriendSelectItemListener implements OnItemClickListener {
	final FriendsActivity activity;

	FriendSelectItemListener(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// tabImage is null before any row is checked. After that it holds the image that must be
		// unchecked on the next tap.
		if (this.activity.tabImage != null) {
			ViewHelper.setImage(this.activity.tabImage, R.drawable.check_box_0);
		}
		this.activity.selectedLocationIndex = position;
		// The new image is stored so the next tap can uncheck it.
		this.activity.tabImage = ((ImageView) view.findViewById(R.id.select));
		ViewHelper.setImage(this.activity.tabImage, R.drawable.check_box_1);
	}
}
