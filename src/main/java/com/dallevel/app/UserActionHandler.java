/*
 * Abstract handler, made by BaseApplication.createUserHandler, that acts on a user chosen in the
 * UI and receives the social and relation events forwarded by its host activity.
 */
package com.dallevel.app;

import android.app.Activity;

import com.dallevel.core.DallevelEventListener;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.fragment.SessionProvider;

public abstract class UserActionHandler implements DallevelEventListener {
	protected Activity activity;
	protected SessionProvider fragment;

	public UserActionHandler(Activity activity, SessionProvider sessionProvider) {
		this.activity = activity;
		this.fragment = sessionProvider;
	}

	public abstract void handleUserAction(BasicDallevelUser user, int source);
}
