/*
 * Base activity that owns a dialog manager from getDialogManager, asks for confirmation before
 * leaving from the task root, and releases its dialogs when finishing. The exited flag records
 * that cleanup already ran or that the process is being ended, so onDestroy does not release a
 * second time.
 */
package com.dallevel.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.dallevel.app.DialogManager;
import com.dallevel.fragment.ActivityProvider;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Strings;

public abstract class BaseActivity extends FragmentActivity implements ActivityProvider {
	protected boolean resumed;
	private int exitCount;
	protected boolean exited;
	/**
	 * Field initializers run before the constructor body and call the subclass override, so
	 * getDialogManager must not use subclass fields.
	 */
	public DialogManager dialogHelper = getDialogManager();

	public BaseActivity() {
		this.exitCount = 0;
		this.exited = false;
	}

	protected void confirmExit(DialogInterface.OnCancelListener l) {
		dialogHelper.showConfirmDialog(getString(Strings.msg_confirmExit), new ExitClickListener(this), l, true);
	}

	protected boolean requiresLogin() {
		return false;
	}

	protected boolean canBackNavigate() {
		return false;
	}

	public void exitApp() {
		finish();
		System.exit(0);
	}

	protected void releaseResources() {
		dialogHelper.dismissAll();
		dialogHelper.clearPending();
	}

	@Override
	public void onBackPressed() {
		// Normal back navigation happens only when this activity is not the task root and
		// canBackNavigate is false; otherwise the user must confirm leaving.
		if ((!isTaskRoot()) && (!canBackNavigate())) {
			super.onBackPressed();
		} else {
			confirmExit(null);
		}
	}

	public void onClick(View view) {
		if (view.getId() == IdRes.finish) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		if (requiresLogin()) {
			// Set before exitApp so that onDestroy skips releaseResources.
			exited = true;
			exitApp();
		}
	}

	@Override
	protected void onDestroy() {
		if (!exited) {
			releaseResources();
		}

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		resumed = false;

		// Cleanup runs here while finishing, and setting exited stops onDestroy from repeating it.
		if (isFinishing()) {
			releaseResources();
			exited = true;
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.resumed = true;
	}
}
