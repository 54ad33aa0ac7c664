package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
	final MailItemView mailItemView;
	private final Dialog dialog;
	private final String taskId;

	DialogCancelClickListener(MailItemView mailItemView, Dialog dialog, String taskId) {
		this.mailItemView = mailItemView;
		this.dialog = dialog;
		this.taskId = taskId;
	}

	@Override
	public void onClick(View v) {
		// The dialog closes before the guild for this id is opened.
		dialog.dismiss();
		mailItemView.activity.onNameChecked(taskId, false);
	}
}
