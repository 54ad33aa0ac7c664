/*
 * Close button handler for the compose dialog. It only dismisses the dialog, leaving activity
 * fields such as pendingLoads as the toggles last set them.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

// 对话框关闭监听器
class DialogDismissListener6 implements View.OnClickListener {//AddMessageDialog
    final AddMessageClickListener outter;
	private final Dialog dialog;

	DialogDismissListener6(AddMessageClickListener addMessageClickListener, Dialog dialog) {
        outter = addMessageClickListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
