/*
 * Contract for user-facing messages: a plain info message, info with a cancel callback, a yes/no
 * confirmation, a styled toast tip, and a loading indicator keyed by a UUID that DialogManager
 * later uses to close it.
 */
package com.dallevel.app;

import android.content.DialogInterface;
import android.view.View;

import java.util.UUID;

public abstract interface DialogApi {
	public abstract void showInfo(String msg);

	public abstract void showInfoDialog(String msg, DialogInterface.OnCancelListener onCancelListener);

	public abstract void showConfirmDialog(String msg, View.OnClickListener onConfirmListener,
			DialogInterface.OnCancelListener onCancelListener, boolean cancelable);

	public abstract void showTip(String msg, TipType type);

	public abstract void showLoading(String msg, UUID uuid);
}
