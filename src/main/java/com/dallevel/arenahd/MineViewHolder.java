/*
 * Holds the views of one mine cell plus its position, which starts at -1 until the owner assigns
 * one.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MineViewHolder {
	View root;
	int position;
	ImageView rightIcon, leftIcon;
	View upper;
	TextView titleText;
	View upper1, loseView, timeView, bottom;
	View crystal;
	View property, tower;
	final GroupMineActivity activity;
	
	MineViewHolder(GroupMineActivity activity) {
		this.activity = activity;
		position = -1;
	}
}
