/*
 * Header filled from the signed-in account. Views are bound in onCreateView, filled when the view
 * is created, and refilled on account relation events.
 */
package com.dallevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.app.activity.DallevelAccountActivity;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.data.Account;
import com.dallevel.tools.ui.ProfileView;

/**
 * Header for the signed-in account; tapping the background opens DallevelAccountActivity.
 */
public class MyInfoHeaderFragment extends SocialFragment {

	private TextView nameView;

	private ProfileView logoView;

	private TextView sayingView;

	private void bindViews(View view) {
		nameView = (TextView) view.findViewById(R.id.name);
		sayingView = (TextView) view.findViewById(R.id.saying);
		logoView = (ProfileView) view.findViewById(R.id.dallevel_pic);
	}

	private void updateInfo() {
		// Reads the current account each time, so a refresh picks up changes made since the last
		// one.
		Account account = getDataManager().getAccount();
		nameView.setText(account.getName());
		final String saying = account.getSaying();
		sayingView.setText(saying);
		logoView.setAvatar(account.getAvatarUrl(), true);
		logoView.setGender(account.getGender());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.my_info_header_fragment,
				container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		updateInfo();
	}

	@Override
	public void onSocialEvent(DallevelEvent event) {
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		// Only account changes matter here; other relation events are ignored.
		if (event.containsAny(DallevelEvent2.Account)) {
			updateInfo();
		}
	}

	@Override
	public boolean onClick(int id) {
		if (id == R.id.header_bg) {
			final Intent intent = new Intent(getActivity(),
					DallevelAccountActivity.class);
			startActivity(intent);
			return true;
		}
		// Other ids go to the base handler.
		return super.onClick(id);
	}

}
