/*
 * Creates and shows quest dialogs as views added directly to the activity's window. Category 101
 * quests get a GiftRewardView, and all others get a TaskDialogView. The attached dismiss listener
 * removes the view again, the caller's listener receives the ok click, and the back key starts the
 * closing animation.
 */
package com.dallevel.arenahd.ui;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import com.dallevel.arenahd.model.Quest;

public final class DialogManager {
	Activity activity;

	public DialogManager(Activity activity) {
		this.activity = activity;
	}

	public final void show(Quest quest, View.OnClickListener listener) {
		AnimatedDialogView dialogView;
		if (quest.getCategory() == 101) {
			dialogView = new GiftRewardView(activity, quest);
		} else {
			dialogView = new TaskDialogView(activity, quest);
		}
		dialogView.setOnDismissListener(new DialogDismissListener2(this, dialogView));
		dialogView.setOnOkListener(listener);
		WindowManager wm = activity.getWindowManager();
		// The window size is the design size converted to pixels; the translucent format and half
		// dimming let the screen show behind the parts that are still rolled up.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(dialogView.getTWidth(),
				dialogView.getTHeight(), WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND, PixelFormat.TRANSLUCENT);
		lp.dimAmount = 0.5f;
		wm.addView(dialogView, lp);
		dialogView.setOnKeyListener(new DialogKeyListener(this, dialogView));
	}

}
