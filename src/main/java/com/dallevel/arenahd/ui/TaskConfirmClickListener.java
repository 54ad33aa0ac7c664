/*
 * Confirm handler for a mail dialog. It closes the dialog, reads the record id from the mail's
 * parameter array, and passes it to fightOrLoad with the player's key, the task id and extra data.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.request.ServerRequests;

import org.json.JSONException;

class TaskConfirmClickListener implements View.OnClickListener {
	final MailItemView mailItemView;
	private final Dialog dialog;
	private final String taskId;
	private final String extra;

	TaskConfirmClickListener(MailItemView mailItemView, Dialog dialog,
			String taskId, String extra) {
		this.mailItemView = mailItemView;
		this.dialog = dialog;
		this.taskId = taskId;
		this.extra = extra;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		try {
			String key = ServerRequests.getInstance().getPlayer().getKey2();
			// The record id is element 2 of the parameter array; a missing or non-numeric entry
			// throws JSONException, which is only printed after the dialog has already closed.
			long recordId = mailItemView.mail.getParamArray().getLong(2);
			// mail types 2 and 25 keep mode 2, all others use mode 3
			int progress = 2;
			if (mailItemView.mail.getType() != 2 && mailItemView.mail.getType() != 25)
				progress = 3;
			mailItemView.activity.fightOrLoad(recordId, key, taskId, extra, progress);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
