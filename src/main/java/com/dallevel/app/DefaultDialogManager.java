/*
 * Concrete dialog manager that fills the DialogManager layouts with this module's resources. Info
 * and confirm dialogs share the social_confirm_dialog layout, loading dialogs use social_loadding,
 * and tips are custom long-duration toasts. showInfo passes a null cancel listener to
 * showInfoDialog, and confirm dialogs never fill the screen width.
 */
package com.dallevel.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dallevel.resource.DrawableRes;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;

import java.util.UUID;

public class DefaultDialogManager extends DialogManager {
	public DefaultDialogManager(Context context) {
		super(context);
	}

	@Override
	public void showInfo(String msg) {
		showInfoDialog(msg, null);
	}

	@Override
	public void showInfoDialog(String msg, DialogInterface.OnCancelListener onCancelListener) {
		super.showDialogWithMessage(Layout.social_confirm_dialog, msg, onCancelListener);
	}

	@Override
	public void showConfirmDialog(String msg, View.OnClickListener onConfirmListener,
			DialogInterface.OnCancelListener onCancelListener, boolean cancelable) {
		super.showCustomConfirm(Layout.social_confirm_dialog, false, null, msg, onConfirmListener, onCancelListener,
				cancelable);
	}

	@Override
	public void showTip(String msg, TipType type) {
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);

		View rootView = View.inflate(context, Layout.dallevel_error_tip, null);

		// Error and Info get their own backgrounds; Other falls to the default background.
		switch (type) {
		case Error:
			rootView.setBackgroundResource(DrawableRes.bg_dallevel_tip_error);
			break;
		case Info:
			rootView.setBackgroundResource(DrawableRes.bg_dallevel_tip_ok);
			break;
		default:
			rootView.setBackgroundResource(DrawableRes.bg_dallevel_tip_other);
		}

		// The tip layout must contain a TextView with id msg, since its text is set without a null
		// check.
		TextView textView = (TextView) rootView.findViewById(IdRes.msg);
		textView.setText(msg);

		toast.setView(rootView);
		toast.show();
	}

	@Override
	public void showLoading(String msg, UUID uuid) {
		super.showLoadingDialog(msg, uuid, Layout.social_loadding);
	}
}
