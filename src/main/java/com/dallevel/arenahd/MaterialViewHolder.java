/*
 * Caches a material row's icon and count views, kept as the row view's tag.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class MaterialViewHolder {
	ImageView icon;
	TextView  num;
	
	final MaterialAdapter adapter;
	MaterialViewHolder(MaterialAdapter adapter2) {
		super();
		this.adapter = adapter2;
	}
}
