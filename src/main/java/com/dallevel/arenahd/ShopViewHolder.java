/*
 * Caches one shop row's child views, which ShopAdapter fills in when the row is inflated and reads
 * back from the row's tag on reuse.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {

	final ShopAdapter adapter;
	
	ShopViewHolder(ShopAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView icon;
	TextView nameText;
	TextView levelText;
	ImageView goldIcon;
	TextView priceText;
	View priceLayout;
	
}
