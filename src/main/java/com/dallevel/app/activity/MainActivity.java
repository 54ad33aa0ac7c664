/*
 * Entry activity that hosts a LoginFragment and forwards every social and relation event to it
 * after the base handling. It uses a SilentDialogManager, so info and loading dialogs are not
 * shown.
 */
package com.dallevel.app.activity;

import android.content.Intent;
import android.os.Bundle;

import com.dallevel.app.BaseApplication;
import com.dallevel.app.DialogManager;
import com.dallevel.app.SilentDialogManager;
import com.dallevel.core.DallevelEvent;
import com.dallevel.fragment.LoginFragment;
import com.dallevel.tools.AccountPrefs;

public class MainActivity extends GameBaseActivity {
	private LoginFragment mainFragment;

	@Override
	public void onSocialEvent(DallevelEvent eventData) {
		super.onSocialEvent(eventData);
		mainFragment.onSocialEvent(eventData);
	}

	@Override
	public void onRelationEvent(DallevelEvent eventData) {
		super.onRelationEvent(eventData);
		mainFragment.onRelationEvent(eventData);
	}

	@Override
	protected boolean requiresLogin() {
		// Replaces GameBaseActivity's ticket check: only a missing AccountPrefs instance counts as
		// needing a login.
		return AccountPrefs.getInstance() == null;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// A fragment restored into the content container is reused; otherwise a new LoginFragment
		// is added.
		if (bundle != null) {
			mainFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
		}

		if (mainFragment == null) {
			mainFragment = new LoginFragment();
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, mainFragment).commit();
		}

		mainFragment.setPendingIntent(new Intent(this, ((BaseApplication) getApplication()).getMainActivityClass()));
		initBadge();
	}

	@Override
	public DialogManager getDialogManager() {
		return new SilentDialogManager(this);
	}
}
