/*
 * Holds one icon and four text views for an AuctionLogAdapter row. setTextColors applies one color
 * to all four texts, so all four text fields must be assigned before it is called.
 */
package com.dallevel.arenahd.ui;

import android.widget.ImageView;
import android.widget.TextView;

class PropertyHolder {
	ImageView icon;
	TextView firstText;
	TextView secondText;
	TextView thirdText;
	TextView fourthText;
	final AuctionLogAdapter owner;

	PropertyHolder(AuctionLogAdapter owner) {
		this.owner = owner;
	}

	public void setTextColors(int color) {
		this.firstText.setTextColor(color);
		this.secondText.setTextColor(color);
		this.thirdText.setTextColor(color);
		this.fourthText.setTextColor(color);
	}
}
