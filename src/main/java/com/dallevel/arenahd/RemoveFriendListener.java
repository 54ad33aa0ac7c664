/*
 * Handles the remove button on tier 2 rows in FriendsAdapter. It passes the row's product to the
 * activity as friend action 11.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Product;

class RemoveFriendListener implements
		android.view.View.OnClickListener {
	final FriendsAdapter adapter;
	private final Product product;

	RemoveFriendListener(FriendsAdapter fa, Product product) {
		adapter = fa;
		this.product = product;
	}

	public void onClick(View view) {
		adapter.activity.handleFriendAction(product, 11);
	}
}
