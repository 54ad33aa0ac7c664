/*
 * Handles the add button on tier 0 rows in FriendsAdapter. It looks up the product's key2 among
 * the current player's friends and refuses when that record's stat is 8. Otherwise it checks
 * blockedCount against 600 and then applyCount against 100, and only when both are below their
 * limits does it ask the activity to run friend action 5. Each refusal shows a non-fatal error
 * dialog.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.model.Product;

class AddFriendListener implements
		android.view.View.OnClickListener {
	final FriendsAdapter adapter;
	private final Product product;

	AddFriendListener(FriendsAdapter fa, Product product) {
		adapter = fa;
		this.product = product;
	}

	public void onClick(View view) {
		AvatarRecord avatarecord = adapter.activity.gameService.getPlayer()
				.findFriendByName(product.getKey2());
		if (avatarecord != null && avatarecord.stat == 8)
			adapter.activity.showErrorDialog(
					adapter.activity
							.getString(R.string.txt_error_cannot_add_friend),
					false);
		else if (adapter.activity.blockedCount < 600)
			if (adapter.activity.applyCount < 100)
				adapter.activity.handleFriendAction(product, 5);
			else
				adapter.activity
						.showErrorDialog(
								adapter.activity
										.getString(R.string.txt_error_friend_request_less_than_50),
								false);
		else
			adapter.activity
					.showErrorDialog(
							adapter.activity
									.getString(R.string.txt_error_friend_less_than_100),
							false);
	}
}
