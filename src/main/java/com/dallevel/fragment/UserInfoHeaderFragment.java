/*
 * Header for a single user's name, online status, saying and avatar. onCreate fetches the user
 * once through loadUser, and onCreateView binds the views. updateViews fills them when the view is
 * created and again whenever needsRefresh accepts a relation event. Subclasses change the user's
 * source and the refresh trigger by overriding those two hooks.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.DallevelUser;
import com.dallevel.net.OnlineState;
import com.dallevel.tools.ui.ProfileView;

public class UserInfoHeaderFragment extends SocialFragment {

	private DallevelUser user;

	private TextView nameView;

	private View iconView;

	private TextView statusView;

	private TextView sayingView;

	private ProfileView logoView;

	private void bindViews(View view) {
		nameView = (TextView) view.findViewById(R.id.name);
		iconView = view.findViewById(R.id.ic);
		statusView = (TextView) view.findViewById(R.id.status);
		sayingView = (TextView) view.findViewById(R.id.saying);
		logoView = (ProfileView) view.findViewById(R.id.logo);
	}

	private void updateViews() {
		// A null user, such as one missing from the user map, leaves the views as inflated.
		if (user == null) {
			return;
		}
		nameView.setText(user.getName());
		// Only the Normal state counts as online; every other state shows offline and disables the
		// icon.
		if (user.getOnlineState() == OnlineState.Normal) {
			iconView.setEnabled(true);
			statusView.setText(R.string.txt_online);
		} else {
			iconView.setEnabled(false);
			statusView.setText(R.string.txt_offline);
		}
		sayingView.setText(user.getSaying());
		logoView.setAvatar(user.getAvatarUrl(), true);
		logoView.setGender(user.getGender());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.user_info_header_fragment,
				container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		updateViews();
	}

	@Override
	public void onSocialEvent(DallevelEvent event) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Loaded once; later refreshes reread this same object rather than calling loadUser again.
		user = loadUser();
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		super.onRelationEvent(event);
		if (needsRefresh(event)) {
			updateViews();
		}
	}

	protected boolean needsRefresh(DallevelEvent event) {
		return event.containsAny(DallevelEvent2.Relation);
	}

	/**
	 * Looks up the intent's "BOData" user by id, so the result is null when the map lacks that id.
	 */
	protected DallevelUser loadUser() {
		BasicDallevelUser partUser = getActivity().getIntent()
				.getParcelableExtra("BOData");
		return getDataManager().getUserMap().get(partUser.getId());
	}
}
