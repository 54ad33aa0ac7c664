/*
 * Debug screen that shows which AccountPrefs line setting is in use and the current account name.
 * Switching the line toggles that setting, clears the stored credentials and the application's
 * user, and then refreshes the labels.
 */
package com.dallevel.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dallevel.app.BaseApplication;
import com.dallevel.data.Account;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;
import com.dallevel.tools.AccountPrefs;

public class DebugActivity extends Activity {
	public static int counter = 0;
	private TextView lineText;
	private TextView userText;

	private void refreshViews() {
		// The label is one of two fixed strings, chosen by isUsingLine.
		if (AccountPrefs.getInstance().isUsingLine()) {
			lineText.setText("本地");
		} else {
			lineText.setText("目标");
		}
		
		Account acc = ((BaseApplication) getApplication()).getSession().getAccount();
		userText.setText(acc.getName());
	}

	public void cleanUser(View view) {
		AccountPrefs.getInstance().clearCredentials();
		((BaseApplication) getApplication()).cleanUser();
		
		refreshViews();
	}

	public void close(View view) {
		finish();
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(Layout.debug_activity);

		lineText = (TextView) findViewById(IdRes.cur_line);
		userText = (TextView) findViewById(IdRes.cur_user);
		
		refreshViews();
	}

	public void swtichLine(View view) {
		boolean usingLine = AccountPrefs.getInstance().isUsingLine();
		AccountPrefs.getInstance().setUsingLine(!usingLine);
		
		// After the toggle, the same clearing as the clean-user action runs, and refreshViews then
		// shows the new setting.
		cleanUser(view);
	}
}
