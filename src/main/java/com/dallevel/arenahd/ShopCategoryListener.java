/*
 * Switches shop tabs: it re-enables the current tab, maps the tapped button's id to a category
 * code, disables the new tab, and then shows either the auction history or the goods grid.
 */
package com.dallevel.arenahd;

import android.view.View;

class ShopCategoryListener implements View.OnClickListener {
	
	final ShopActivity activity;
	
	ShopCategoryListener(ShopActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		((View) this.activity.tabViews.get(this.activity.category)).setEnabled(true);
		// The old tab is re-enabled first because tabViews is looked up by category, which changes
		// here; for example, shop_weapon sets 3, and tabViews.get(3) is then disabled.
		switch (v.getId()) {
		case R.id.shop_others:
			this.activity.category = 9;
			break;
		case R.id.shop_weapon:
			this.activity.category = 3;
			break;
		case R.id.shop_pet:
			this.activity.category = 6;
			break;
		case R.id.shop_equipment:
			this.activity.category = 2;
			break;
		case R.id.shop_skin:
			this.activity.category = 4;
			break;
		case R.id.shop_auction:
			// 100000 marks the auction tab and is tested again below.
			this.activity.category = 100000;
			break;
		default:
			this.activity.category = -1;
			break;
		}
		((View) this.activity.tabViews.get(this.activity.category)).setEnabled(false);
		if (this.activity.category == 100000) {
			this.activity.auctionHistoryView.setVisibility(View.VISIBLE);
			this.activity.initMessageBar(true);
		} else {
			this.activity.auctionHistoryView.setVisibility(View.GONE);
			// The goods grid gets two columns, its adapter and a fresh item handler again on every
			// switch to a goods tab.
			if (this.activity.goodsAdapter != null) {
				this.activity.goodsGrid.setNumColumns(2);
				this.activity.goodsGrid.setAdapter(this.activity.goodsAdapter);
				this.activity.goodsAdapter.notifyDataSetChanged();
				this.activity.goodsGrid.setOnItemClickListener(new ShopCategoryItemListener(this));
			}
		}
	}

}
