/*
 * Confirms a location choice in the friends dialog. It always closes the dialog, and requests the
 * friends of the selected location unless that location is already current and its friends are
 * loaded.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class FriendConfirmClickListener implements OnClickListener {
	final FriendsActivity activity;
	private final Dialog dialog;

	FriendConfirmClickListener(FriendsActivity activty, Dialog dialog) {
		this.activity = activty;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
		// Requests only if an index is selected and one of these holds: no current location, no
		// cached friends for it, or a selected name different from the current one. Reselecting
		// the loaded location sends nothing.
		if (this.activity.selectedLocationIndex > -1
				&& (this.activity.currentLocation == null || 
						( this.activity.gameService.getLocationFriends(this.activity.currentLocation.getCode()) == null
								|| (! this.activity.currentLocation.getName().equals(
												this.activity.locationAdapter
														.getSelectedLocation().getName()))))) {
			// currentLocation is updated before the request, so the request uses the new code.
			this.activity.currentLocation = this.activity.locationAdapter
					.getSelectedLocation();
			this.activity.showLoadingMessage(this.activity
					.getString(R.string.txt_msg_loading));
			this.activity.gameService
					.requestLocationFriends(this.activity.currentLocation.getCode());
		}
	}
}
