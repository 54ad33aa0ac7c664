/*
 * Runs when the sell prompt is accepted: it closes the item panel if one was built, then submits
 * the item through submitDecompose, which requires a Requirement2.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.model.Requirement2;

class SellClickListener implements View.OnClickListener {
	private final Purchasable item;
	SellClickListener(ItemActionActivity tis, Purchasable item) { this.item = item; this.tis = tis; }
	private final ItemActionActivity tis;

	@Override
	public void onClick(View v) {
		if(tis.itemPanel!=null){
			tis.itemPanel.dialog.dismiss();
		}
		tis.submitDecompose((Requirement2) item);
	}
}
