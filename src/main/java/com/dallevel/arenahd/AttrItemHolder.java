/*
 * Caches one attribute row's icon and count views so recycled rows skip findViewById.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class AttrItemHolder {

	final AttrItemAdapter adapter;

	ImageView icon;
	TextView num;

	AttrItemHolder(AttrItemAdapter adapter) {
		this.adapter = adapter;
	}

}
