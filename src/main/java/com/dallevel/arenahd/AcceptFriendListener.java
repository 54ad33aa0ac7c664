/*
 * Handles the accept button on tier 1 rows in FriendsAdapter. It passes the row's product to the
 * activity as friend action 1 while the activity's blockedCount is below 600, and otherwise shows
 * a non-fatal error dialog.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Product;

class AcceptFriendListener implements
		android.view.View.OnClickListener {
	final FriendsAdapter adapter;
	private final Product product;

	AcceptFriendListener(FriendsAdapter fa, Product product) {
		adapter = fa;
		this.product = product;
	}

	public void onClick(View view) {
		if (adapter.activity.blockedCount < 600)
			adapter.activity.handleFriendAction(product, 1);
		else
			adapter.activity
					.showErrorDialog(
							adapter.activity
									.getString(R.string.txt_error_friend_less_than_100),
							false);
	}
}
