/*
 * Handles the remove button on tier 3 rows in FriendsAdapter. It passes the row's product to the
 * activity as friend action 2.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Product;

class RankActionListener implements
		android.view.View.OnClickListener {
	final FriendsAdapter adapter;
	private final Product product;

	RankActionListener(FriendsAdapter fa, Product product) {
		adapter = fa;
		this.product = product;
	}

	public void onClick(View view) {
		adapter.activity.handleFriendAction(product, 2);
	}
}
