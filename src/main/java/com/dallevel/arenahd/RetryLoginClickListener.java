/*
 * Retry handler. It closes the confirm dialog if one is open, shows the version-matching view,
 * then calls DataCache.reloadPending.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.View.OnClickListener;

import com.dallevel.arenahd.request.DataCache;

class RetryLoginClickListener implements OnClickListener {
	final EnterGameActivity activity;

	RetryLoginClickListener(EnterGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.confirmDialog != null) {
			this.activity.confirmDialog.dismiss();
		}
		this.activity.showVersionMatching();
		DataCache.getInstance().reloadPending();
	}
}
