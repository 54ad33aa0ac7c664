/*
 * Opens UserInfoActivity for a chosen user, passing the user and the relation type as extras, and
 * refuses to open the current account's own profile. It reports itself as inactive and ignores
 * relation and social events.
 */
package com.dallevel.arenahd.ui;

import android.app.Activity;
import android.content.Intent;

import com.dallevel.app.DialogManager;
import com.dallevel.app.UserActionHandler;
import com.dallevel.app.activity.BaseActivity;
import com.dallevel.arenahd.R;
import com.dallevel.arenahd.UserInfoActivity;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelService;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.fragment.SessionProvider;

public class UserInfoOpener extends UserActionHandler {

	private DialogManager activity3;
	private DallevelService session;

	public UserInfoOpener(Activity activity, SessionProvider sessionProvider) {
		super(activity, sessionProvider);
		// Precondition: the activity must be a BaseActivity, or this cast throws
		// ClassCastException during construction.
		activity3 = (DialogManager) ((BaseActivity) this.activity).getDialogManager();
		session = this.fragment.getDataManager();
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
	}

	@Override
	public void onSocialEvent(DallevelEvent event) {
	}

	@Override
	public void handleUserAction(BasicDallevelUser user, int type) {
		// A null user does nothing.
		if (user != null)
		{
			// The account id is read through the data manager at the moment of the action, not
			// through the session field set in the constructor.
			if (user.getId().equals(fragment.getDataManager().getAccount().getId()))
			{
				if (activity instanceof BaseActivity)
				{
					// For the user's own account, an error message is shown and no activity is
					// started.
					activity3.showFormattedMessage(
							R.string.err_cannot_view_me, new Object[0]);
				}
				return;
			}
			Intent intent = new Intent(activity, UserInfoActivity.class);
			// The receiving activity must read the same "BOData" and "rel" keys used here.
			intent.putExtra("BOData", user);
			intent.putExtra("rel", type);
			activity.startActivity(intent);
		}
	}

}
