/*
 * View holder for one friend row. It looks up the name, level, two button, status and crown views
 * once and tags itself onto the row view, so getChildView can take it back from a recycled row
 * instead of searching again.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class FriendItemHolder {
	final FriendListAdapter adapter;
	TextView nameView;
	TextView levelView;
	ImageView acceptButton;
	ImageView removeButton;
	ImageView statusIcon;
	ImageView crownIcon;
	FriendItemHolder(FriendListAdapter adapter, View v) {
		this.adapter = adapter;
		
		nameView = (TextView) v.findViewById(R.id.name);
		levelView = (TextView) v.findViewById(R.id.lv);
		acceptButton = (ImageView) v.findViewById(R.id.btn_1);
		removeButton = (ImageView) v.findViewById(R.id.btn_2);
		statusIcon = (ImageView) v.findViewById(R.id.status);
		crownIcon = (ImageView) v.findViewById(R.id.icon_crown);
		v.setTag(this);
	}
}
