/*
 * Click handler that opens the avatar screen for the stored task id through the mail item view's
 * activity.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class TaskDetailClickListener implements View.OnClickListener {
	final MailItemView mailItemView;
	private final String taskId;

	TaskDetailClickListener(MailItemView mailItemView, String taskId) {
		this.mailItemView = mailItemView;
		this.taskId = taskId;
	}

	@Override
	public void onClick(View v) {
		mailItemView.activity.openAvatar(taskId);
	}

}
