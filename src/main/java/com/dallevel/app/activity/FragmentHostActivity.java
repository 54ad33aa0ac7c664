/*
 * Hosts one or more SocialFragments alongside a UserActionHandler obtained from the application.
 * Social and relation events go first to GameBaseActivity, then to the handler, then to each
 * hosted fragment in insertion order. Clicks are offered to the fragments before falling back to
 * BaseActivity.
 */
package com.dallevel.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.dallevel.app.BaseApplication;
import com.dallevel.app.DefaultDialogManager;
import com.dallevel.app.DialogManager;
import com.dallevel.app.UserActionHandler;
import com.dallevel.core.DallevelEvent;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.fragment.FriendActionHandler;
import com.dallevel.fragment.SocialFragment;

import java.util.LinkedList;
import java.util.List;

public abstract class FragmentHostActivity extends GameBaseActivity implements FriendActionHandler {
	private UserActionHandler userHandler;
	private List<SocialFragment> fragments;

	public FragmentHostActivity() {
		this.fragments = new LinkedList<SocialFragment>();
	}

	@Override
	public void onSocialEvent(DallevelEvent eventData) {
		super.onSocialEvent(eventData);
		userHandler.onSocialEvent(eventData);
		
		for (SocialFragment fragment : fragments) {
			fragment.onSocialEvent(eventData);
		}
	}

	@SuppressLint("WrongViewCast")
	public void openUserProfile(BasicDallevelUser user, int source) {
		userHandler.handleUserAction(user, source);
	}

	protected final void addFragment(SocialFragment fragment) {
		fragments.add(fragment);
	}

	@Override
	protected void registerEvents(List eventHandlers) {
		super.registerEvents(eventHandlers);
	}

	@Override
	public void onRelationEvent(DallevelEvent eventData) {
		super.onRelationEvent(eventData);
		userHandler.onRelationEvent(eventData);
		
		for (SocialFragment fregment : fragments) {
			fregment.onRelationEvent(eventData);
		}
	}

	protected abstract SocialFragment createFragment();

	@Override
	public void onClick(View view) {
		int i = view.getId();

		// The first fragment that returns true consumes the click; otherwise BaseActivity.onClick
		// finishes the activity when the view has the finish id.
		for (SocialFragment fragment : fragments) {
			if (fragment.onClick(i)) {
				return;
			}
		}

		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		userHandler = ((BaseApplication) getApplication()).createUserHandler(this, this);

		SocialFragment fragment = createFragment();

		if (fragment != null) {
			SocialFragment localFragment = null;

			// After recreation, the fragment manager has already restored the earlier fragment in
			// the content container, so that fragment is reused instead of a duplicate being
			// added.
			if (bundle != null) {
				localFragment = (SocialFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
			}

			if (localFragment == null) {
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
				
				localFragment = fragment;
			}

			fragments.add(localFragment);
		}
	}

	@Override
	public DialogManager getDialogManager() {
		// Each call builds a new DefaultDialogManager; BaseActivity calls this once from its field
		// initializer.
		return new DefaultDialogManager(this);
	}
	
	@Override
	public Class getEntityClass() {
		return ChatActivity.class;
	}
	
	public Class getGroupInfoClass() {
		return GroupInfoActivity.class;
	}
	
	public Class getGroupChatClass() {
		return GroupChatActivity.class;
	}
}
