/*
 * Caches the child views of one achievement row, so HonorWallAdapter looks them up only once per
 * inflated row.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HonorViewHolder {
	
	final HonorWallAdapter adapter;
	
	ImageView icon;
	TextView nameText;
	TextView desText;
	View okMark;

	HonorViewHolder(HonorWallAdapter adapter) {
		this.adapter = adapter;
	}

}
