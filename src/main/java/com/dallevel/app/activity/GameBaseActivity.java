/*
 * Activity base tied to the application's DallevelService session. When no login is required,
 * onCreate registers this activity as a session listener, registers its event handlers with the
 * ConnectionManager and adds the application's fragment. Social and relation events may raise
 * messages or loading dialogs, depending on shouldHandleEvent, and are then forwarded to the
 * fragment. releaseResources undoes both registrations, and onResume moves this listener to the
 * top of the session's listeners.
 */
package com.dallevel.app.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.dallevel.app.BaseApplication;
import com.dallevel.core.ConnectionManager;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.DallevelEventListener;
import com.dallevel.core.DallevelService;
import com.dallevel.core.RequestEvent;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.fragment.SessionProvider;
import com.dallevel.fragment.SocialFragment;
import com.dallevel.resource.AnimRes;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class GameBaseActivity extends BaseActivity implements DallevelEventListener, SessionProvider {
	public DallevelService session;
	protected String userKey;
	protected ConnectionManager listenerRegistry;
	protected SocialFragment fragment;
	private List eventList;
	private TextView msgBadge;

	/**
	 * Zero unread hides the badge and stops its animation; 3 unread, for example, shows the text 3
	 * with the twinkle animation.
	 */
	private final void refreshBadge() {
		if (msgBadge != null) {
			int num = session.totalUnread();
			if (num == 0) {
				msgBadge.setAnimation(null);
				msgBadge.setVisibility(View.INVISIBLE);
			} else {
				msgBadge.setVisibility(View.VISIBLE);
				msgBadge.setText(num + "");
				msgBadge.setAnimation(AnimationUtils.loadAnimation(this, AnimRes.twinkle));
			}
		}
	}

	public UUID sendFriendRequest(BasicDallevelUser user) {
		if (session.getBlacklist().size() >= 20) {
			dialogHelper.showFormattedMessage(Strings.err_banListFull);
			return null;
		} else {
			return session.deleteFriend(user.getId(), user.getName());
		}
	}

	@Override
	public void onSocialEvent(DallevelEvent eventData) {
		if (shouldHandleEvent(eventData)) {
			String title = eventData.getTitle(this);
			if (title != null) {
				dialogHelper.showFormattedMessage(eventData.getSourceType().getMessageResId());
			}
		}

		if (fragment != null) {
			fragment.onSocialEvent(eventData);
		}
	}

	protected void registerEvents(List eventList) {
	}

	/**
	 * Shows an error and returns null once 80 friend ids exist. A user found among the pending
	 * requests gets an accepted reply; any other user gets a new request with an empty message.
	 */
	public UUID addFriend(BasicDallevelUser user) {
		if (session.getFriendIds().size() >= 80) {
			dialogHelper.showFormattedMessage(Strings.err_myFriendListFull);
			return null;
		} else if (session.getPendingRequests().contains(user)) {
			return session.replyFriendApply(user.getId(), true);
		} else {
			return session.addFriend(user.getId(), "");
		}
	}

	@Override
	public void onRelationEvent(DallevelEvent eventData) {
		// A loading dialog keyed by the event UUID opens for a titled add request and closes when
		// a RequestComplete event carries the same UUID, or when DialogManager's timeout fires.
		if (shouldHandleEvent(eventData) && eventData.containsAny(RequestEvent.AddRequest)) {
			String title = eventData.getTitle(this);
			if (title != null) {
				UUID iidd = eventData.getUuid();
				dialogHelper.showLoading(title, iidd);
			}
		}

		if (eventData.containsAny(RequestEvent.RequestComplete)) {
			dialogHelper.dismissLoadingDialog(eventData.getUuid());
		}

		if (eventData.containsAny(DallevelEvent2.NotificationCnt, DallevelEvent2.Relation)) {
			if (msgBadge != null) {
				refreshBadge();
			}
		}

		if (fragment != null) {
			fragment.onRelationEvent(eventData);
		}
	}

	/**
	 * Unflagged events are handled only while this is the session's top listener. Flagged events
	 * are handled only while isActive is false and the session reports this activity in the
	 * foreground; isActive returns false in this class.
	 */
	public boolean shouldHandleEvent(DallevelEvent eventData) {
		return ((!eventData.hasFlag()) && (session.isTopListener(this)))
				|| ((eventData.hasFlag()) && (!isActive()) && (session.isForeground(this)));
	}

	@Override
	protected boolean requiresLogin() {
		// A null account ticket makes BaseActivity.onCreate exit the process.
		return (getDataManager().getAccount().getTicket() == null) || (super.requiresLogin());
	}

	@Override
	protected void releaseResources() {
		super.releaseResources();
		session.removeListener(this);
		// Removes the same list that registerEvents filled in onCreate.
		listenerRegistry.removeHandlers(eventList);
	}

	protected void initBadge() {
		// Also routes the volume keys to the music stream while this activity is shown.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		msgBadge = (TextView) findViewById(IdRes.dallevel_msg);
		refreshBadge();
	}

	@Override
	public DallevelService getDataManager() {
		return ((BaseApplication) getApplication()).getSession();
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		if (!requiresLogin()) {
			BaseApplication app = (BaseApplication) getApplication();
			session = app.getSession();
			session.addListener(this);
			userKey = session.getAccount().getTicket();
			listenerRegistry = ConnectionManager.getInstance();
			eventList = new ArrayList();
			// Subclasses add their handlers to eventList here, before the whole list is
			// registered.
			registerEvents(eventList);
			listenerRegistry.addHandlers(eventList);
			fragment = app.createFragment(this);
			if (fragment != null) {
				SocialFragment f = null;
				if (bundle != null) {
					// The game_fragment tag finds the fragment restored after recreation, which
					// then replaces the new one instead of being added a second time.
					f = (SocialFragment) getSupportFragmentManager().findFragmentByTag("game_fragment");
				}

				if (f != null) {
					fragment = f;
				} else {
					getSupportFragmentManager().beginTransaction()
							.add(android.R.id.content, fragment, "game_fragment").commit();
					// Runs the add now so the fragment is attached before onCreate returns.
					getSupportFragmentManager().executePendingTransactions();
				}
			}
		}
	}

	@Override
	protected void onResume() {
		this.session.moveListenerToTop(this);
		super.onResume();
	}
}
