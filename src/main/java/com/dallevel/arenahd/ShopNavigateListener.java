/*
 * Leaves the shop for the screen that matches selectedIndex: BackpackActivity with a selection
 * extra, or PetActivity for 6, while any other value stays in the shop.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.view.View;

class ShopNavigateListener implements View.OnClickListener {

	final ShopActivity activity;
	
	ShopNavigateListener(ShopActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		Intent intent = null;
		// maps the shop category to the matching backpack tab
		switch (this.activity.selectedIndex) {
		// Categories 9 and 12 both open backpack tab 2; 2 opens tab 1, 4 opens tab 3 and 3 opens
		// tab 0.
		case 9:
			intent = new Intent(this.activity, BackpackActivity.class);
			intent.putExtra("selection", 2);
			break;
		case 2:
			intent = new Intent(this.activity, BackpackActivity.class);
			intent.putExtra("selection", 1);
			break;
		case 4:
			intent = new Intent(this.activity, BackpackActivity.class);
			intent.putExtra("selection", 3);
			break;
		case 12:
			intent = new Intent(this.activity, BackpackActivity.class);
			intent.putExtra("selection", 2);
			break;
		case 3:
			intent = new Intent(this.activity, BackpackActivity.class);
			intent.putExtra("selection", 0);
			break;
		case 6:
			intent = new Intent(this.activity, PetActivity.class);
			break;
		}
		// Reset on every click, even when no screen opens.
		this.activity.selectedIndex = -1;
		if (intent != null) {
			// The shop is finished, so back navigation from the new screen does not return here.
			this.activity.finish();
			this.activity.startActivity(intent);
		}
	}
}
