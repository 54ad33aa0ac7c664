package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MineViewHolder {
	View root;
	int position;
	ImageView rightIcon, leftIcon;
	View nameView;
	TextView titleText;
	View winView, loseView, timeView, vsView;
	View stateView;
	View acceptView, surrenderView;
	final GroupMineActivity activity;
	
	MineViewHolder(GroupMineActivity activity) {
		this.activity = activity;
		position = -1;
	}
}
