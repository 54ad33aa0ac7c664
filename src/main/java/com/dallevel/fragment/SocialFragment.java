/*
 * Base for fragments that open users and groups. If the target is not yet cached in the data
 * service, it is kept as pending and a lookup call is made. onRelationEvent retries the open once
 * a Relation or GroupInfo event finds it cached, and clears the pending entry when the matching
 * request ends. Navigation targets come from the activity through ActivityNavigator, and isActive
 * returns false.
 */
package com.dallevel.fragment;

import android.content.Intent;

import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.DallevelEventListener;
import com.dallevel.core.DallevelService;
import com.dallevel.core.RequestEvent;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.BasicGroup;
import com.dallevel.data.IBasicObject;
import com.dallevel.net.request.GroupViewRequest;
import com.dallevel.net.request.ViewUserRequest;

public abstract class SocialFragment extends BaseFragment implements
		DallevelEventListener {

	private BasicDallevelUser pendingUser;
	private BasicGroup pendingGroup;
	private int pendingPosition;

	public final void openUserProfile(BasicDallevelUser user, int position) {
		// The user's own account never opens a profile.
		if (getDataManager().getAccount().equals(user)) {
			return;
		}
		if (!getDataManager().getUserMap().containsKey(user.getId())) {
			// Only one user can be pending, so a second uncached request replaces the first;
			// pendingPosition is shared with pendingGroup, so the later call's position wins.
			pendingUser = user;
			pendingPosition = position;
			getDataManager().getUuidFor(user.getId(), false);
		} else {
			((ActivityNavigator) getActivity()).openUserProfile(user, position);
		}
	}

	protected final void openGroup(BasicGroup group, int position) {
		if (getDataManager().getGroup(group.getId()) == null) {
			pendingGroup = group;
			pendingPosition = position;
			getDataManager().searchUser(group.getId());
		} else {
			Intent intent = new Intent(getActivity(), ((ActivityNavigator) getActivity()).getGroupChatClass());
			intent.putExtra("BOData", group);
			// The "rel" extra carries the position passed in.
			intent.putExtra("rel", position);
			startActivity(intent);
		}

	}

	protected final void openObject(IBasicObject object) {
		Intent intent = new Intent();
		boolean isGroup = object instanceof BasicGroup;
		// Groups always open; for users, the account's own id stops the navigation.
		if (!isGroup && getDataManager().getAccount().getId()
				.equals(object.getObjectId())) {
			return;
		}
		Class<?> clazz = isGroup ? ((ActivityNavigator) getActivity()).getGroupInfoClass()
				: ((ActivityNavigator) getActivity()).getUserActivityClass();
		intent.setClass(getActivity(), clazz);
		intent.putExtra("BOData", object);
		startActivity(intent);
	}

	@Override
	public void onRelationEvent(DallevelEvent c) {
		DallevelService vd = getDataManager();
		if (c.containsAny(DallevelEvent2.Relation)) {
			if (null != pendingUser
					&& vd.getUserMap().containsKey(
							pendingUser.getId())) {
				// The retry finds the user cached and navigates; pendingUser stays set until the
				// request-end case below clears it.
				openUserProfile(pendingUser, pendingPosition);
			}
		}
		if (c.containsAny(DallevelEvent2.GroupInfo)) {
			if (null != pendingGroup
					&& vd.getGroup(pendingGroup.getId()) != null) {
				openGroup(pendingGroup, pendingPosition);
			}
		}
		if (c.containsAny(RequestEvent.RequestEnd)) {
			Object target = c.getSource();
			if (target instanceof GroupViewRequest) {
				// The end of any GroupViewRequest clears the pending group, whichever group it was
				// for.
				pendingGroup = null;
			} else if (target instanceof ViewUserRequest) {
				if (null != pendingUser) {
					ViewUserRequest vur = (ViewUserRequest) target;
					// Only the request for the pending user clears it; other user lookups leave it
					// set.
					if (pendingUser.equals(vur.getUser())) {
						pendingUser = null;
					}
				}
			}

		}
	}

	@Override
	public boolean isActive() {
		return false;
	}
}
