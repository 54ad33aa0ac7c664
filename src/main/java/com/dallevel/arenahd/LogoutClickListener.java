/*
 * On click, closes any open confirmation dialog, calls the activity's showMatchingVersionMessage,
 * and then calls reloadPending on the shared DataCache.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.request.DataCache;

class LogoutClickListener implements View.OnClickListener {
	
	final GameLuncherActivity activity;
	
	LogoutClickListener(GameLuncherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if (activity.confirmDialog != null) {
			activity.confirmDialog.dismiss();
		}
		activity.showMatchingVersionMessage();
		DataCache.getInstance().reloadPending();
	}
	
}
