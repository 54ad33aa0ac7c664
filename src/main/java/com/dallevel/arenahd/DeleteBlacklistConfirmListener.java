/*
 * Second step of removing a blacklist entry, run when the user confirms the dialog raised by
 * DeleteBlacklistListener. It shows a submitting message and asks the game service to remove the
 * product's key from the blacklist.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.Product;

class DeleteBlacklistConfirmListener implements
		android.view.View.OnClickListener {
	final DeleteBlacklistListener listener;
	private final Product product;

	DeleteBlacklistConfirmListener(DeleteBlacklistListener deleteblacklistlistener,
			Product product) {
		listener = deleteblacklistlistener;
		this.product = product;
	}

	public void onClick(View view) {
		listener.adapter.activity
				.showLoadingMessage(listener.adapter.activity.getString(
						R.string.txt_msg_submitting));
		listener.adapter.activity.gameService.removeFromBlacklist((String)product.getKey());
	}
}
