/*
 * First step of removing a blacklist entry. The click only opens a confirmation dialog naming the
 * product's key2, and the removal itself waits for DeleteBlacklistConfirmListener.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Product;

class DeleteBlacklistListener implements
		android.view.View.OnClickListener {
	final FriendsAdapter adapter;
	private final Product product;

	DeleteBlacklistListener(FriendsAdapter fa, Product product) {
		adapter = fa;
		this.product = product;
	}

	public void onClick(View view) {
		adapter.activity.showOptionalDialog(
				adapter.activity.getString(R.string.txt_msg_confirm_delete_blacklist, new Object[] 
						{ product.getKey2() }), true, new DeleteBlacklistConfirmListener(this, product));
	}
}
