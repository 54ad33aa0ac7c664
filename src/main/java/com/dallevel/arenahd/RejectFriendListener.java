/*
 * Handles the remove button on tier 1 rows in FriendsAdapter, which sits beside the accept button.
 * It passes the row's product to the activity as friend action 6.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Product;

class RejectFriendListener implements
		android.view.View.OnClickListener {
	final FriendsAdapter adapter;
	private final Product product;

	RejectFriendListener(FriendsAdapter fa, Product product) {
		adapter = fa;
		this.product = product;
	}

	public void onClick(View view) {
		adapter.activity.handleFriendAction(product, 6);
	}
}
