/*
 * Builds and tracks the app's dialogs. createDialog shows a styled Dialog and sets its content,
 * its key and cancel listeners and its close button, while the show methods inflate a layout, fill
 * its text and wire the yes and no buttons. Only loading dialogs are remembered, in a UUID-keyed
 * map, so they can be closed by dismissLoadingDialog with the same UUID or by a DismissTask posted
 * 30 seconds later. Owners should call dismissAll and clearPending together on teardown, as
 * BaseActivity.releaseResources does.
 */
package com.dallevel.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.dallevel.resource.AnimRes;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Strings;
import com.dallevel.resource.Styles;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class DialogManager implements DialogApi {
	private LinkedHashMap<UUID, Dialog> dialogs;
	protected Context context;
	protected Handler handler;

	public DialogManager(Context context) {
		// Holds only loading dialogs, keyed by the UUID given to showLoadingDialog.
		this.dialogs = new LinkedHashMap<UUID, Dialog>(2);
		this.handler = new Handler();
		this.context = context;
	}

	public Dialog createDialog(boolean cancelable, View view, DialogInterface.OnCancelListener l) {
		return createDialog(cancelable, view, l, false, null);
	}

	public final Dialog createDialog(boolean cancelable, final View view, DialogInterface.OnCancelListener l,
			boolean fill, ViewGroup.LayoutParams lp) {
		Dialog dialog = new Dialog(context, Styles.gj_Dialog);
		dialog.setCancelable(cancelable);
		// The dialog is shown before its content is set. If the window token is no longer valid,
		// show throws BadTokenException and null is returned, so callers must check the result.
		try {
			dialog.show();
		} catch (WindowManager.BadTokenException e) {
			e.printStackTrace();

			return null;
		}

		Window window = dialog.getWindow();

		if (fill) {
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		if (lp != null) {
			dialog.setContentView(view, lp);
		} else {
			dialog.setContentView(view);
		}
		dialog.setOnKeyListener(new DialogKeyListener(this));

		final View closeButton = view.findViewById(IdRes.close);

		// A layout with no close view skips this. Where a close view exists, it is shown and wired
		// only for a cancelable dialog.
		if (closeButton != null) {
			if (cancelable) {
				closeButton.setVisibility(View.VISIBLE);
				closeButton.setOnClickListener(new CloseClickListener(this, dialog));
			} else {
				closeButton.setVisibility(View.GONE);
			}
		}

		dialog.setOnCancelListener(l);

		return dialog;
	}

	/**
	 * Dismisses only the tracked loading dialogs; their posted DismissTasks stay queued until
	 * clearPending runs.
	 */
	public final void dismissAll() {
		for (Map.Entry<UUID, Dialog> entry : dialogs.entrySet()) {
			entry.getValue().dismiss();
		}

		dialogs.clear();
	}

	public void showDialogWithMessage(int layoutResId, String msg, DialogInterface.OnCancelListener onCancelListener) {
		View view = View.inflate(context, layoutResId, null);
		Dialog dialog = createDialog(false, view, onCancelListener);
		// Info dialogs reuse the confirm layout, so the no button is hidden and the yes button is
		// relabelled OK.
		View noButton = view.findViewById(IdRes.no);
		noButton.setVisibility(View.GONE);

		TextView infoTextView = (TextView) view.findViewById(IdRes.info);
		infoTextView.setText(msg);

		View yesButton = view.findViewById(IdRes.yes);

		if (yesButton instanceof Button) {
			((Button) yesButton).setText(Strings.txt_ok);
		}

		// OK cancels rather than dismisses, so onCancelListener runs when the user acknowledges
		// the message.
		yesButton.setOnClickListener(new CancelClickListener(this, dialog));
	}

	public final void showCustomConfirm(int layoutResId, boolean fillScreenWidth, ViewGroup.LayoutParams layoutParams,
			String msg, View.OnClickListener onConfirmListener, DialogInterface.OnCancelListener onCancelListener,
			boolean cancelable) {
		View view = View.inflate(context, layoutResId, null);
		Dialog dialog = createDialog(cancelable, view, onCancelListener, fillScreenWidth, layoutParams);
		View yesButton = view.findViewById(IdRes.yes);
		View noButton = view.findViewById(IdRes.no);
		TextView infoTextView = (TextView) view.findViewById(IdRes.info);
		infoTextView.setText(msg);

		ConfirmClickListener confirmClickListener = new ConfirmClickListener(this, onConfirmListener, dialog);
		yesButton.setOnClickListener(confirmClickListener);
		noButton.setOnClickListener(confirmClickListener);
	}

	/**
	 * Formats the string resource with the arguments and passes the text to showInfo, so a
	 * subclass that silences showInfo silences this as well.
	 */
	public final void showFormattedMessage(int resId, Object... formatArgs) {
		showInfo(String.format(context.getString(resId), formatArgs));
	}

	public void showLoadingDialog(String msg, final UUID uuid, int layoutResId) {
		// A second call with a UUID that is still tracked is ignored, so one request never stacks
		// two loading dialogs.
		if (dialogs.containsKey(uuid)) {
			return;
		}

		View view = View.inflate(context, layoutResId, null);
		Dialog dialog = createDialog(false, view, null, false, null);

		if (dialog == null) {
			return;
		}

		// If the dialog is closed before the timeout, the DismissTask later finds no entry and
		// does nothing.
		dialogs.put(uuid, dialog);
		// loading dialogs close themselves after 30 seconds
		handler.postDelayed(new DismissTask(this, uuid), 30 * 1000);

		TextView msgTextView = (TextView) view.findViewById(IdRes.msg);
		msgTextView.setText(msg);

		View iconView = view.findViewById(IdRes.ic);
		Animation animation = AnimationUtils.loadAnimation(context, AnimRes.loadding);

		iconView.startAnimation(animation);
	}

	public final void dismissLoadingDialog(UUID uuid) {
		// A UUID that is unknown or already dismissed is a no-op, so a completion event that
		// arrives after the timeout is harmless.
		Dialog dialog = dialogs.get(uuid);

		if (dialog != null) {
			dialog.dismiss();
			dialogs.remove(uuid);
		}
	}

	public final void clearPending() {
		// A null token removes every callback and message on this handler, pending DismissTasks
		// included.
		handler.removeCallbacksAndMessages(null);
	}
}
