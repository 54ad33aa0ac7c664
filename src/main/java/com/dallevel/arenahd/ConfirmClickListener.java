/*
 * Click handler for a location dialog's confirm button. It closes the dialog, compares the
 * player's saved location with the activity's choice, and asks gameService to update the location
 * only when the choice would change it.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.request.ServerRequests;

class ConfirmClickListener implements View.OnClickListener 
		{
			final AccountActivity activity;
			private final Dialog dialog;
			ConfirmClickListener(final AccountActivity activity,final Dialog dialog)
			{
				this.activity=activity;
				this.dialog=dialog;
			}
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				String key = ServerRequests.getInstance().getPlayer()
						.getLocation();
				// A negative locationIndex means no location is chosen, so an empty code is sent,
				// and only when the player currently has a non-empty location.
				if (activity.locationIndex < 0) {
					if (key != null && !key.equals("")) {
						activity.showLoadingMessage(activity
								.getString(R.string.txt_msg_loading));
						activity.gameService.updateLocation("");
					}
				} else {
					// A null saved location, or one that differs from the adapter's current code,
					// triggers an update, so confirming the unchanged location sends no request.
					if (key == null || !key.equals(activity.locationAdapter.getCurrentLocation().getCode())) {
						activity.showLoadingMessage(activity
								.getString(R.string.txt_msg_loading));
						activity.gameService.updateLocation(activity.locationAdapter
								.getCurrentLocation().getCode());
					}
				}
			}
		}
