/*
 * Goods grid item handler that shows the goods at the tapped position, reaching the activity
 * through the ShopCategoryListener that created it.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

class ShopCategoryItemListener implements AdapterView.OnItemClickListener {

	final ShopCategoryListener outer;
	
	ShopCategoryItemListener(ShopCategoryListener outer) {
		this.outer = outer;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.outer.activity.showItem(this.outer.activity.goodsAdapter.getGoodsAt(position));
	}

}
