/*
 * Reuses the user header to show the signed-in account. It sets its own background, takes the user
 * from the account instead of the intent, and refreshes on account events instead of relation
 * events.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevel.R;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.data.DallevelUser;

public class DallevelAccountHeaderFragment extends UserInfoHeaderFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The background is applied after the parent has inflated and bound the layout.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		view.setBackgroundResource(R.drawable.bg_dallevel_user_center_detailed);
		return view;
	}

	@Override
	protected boolean needsRefresh(DallevelEvent event) {
		return event.containsAny(DallevelEvent2.Account);
	}

	@Override
	protected DallevelUser loadUser() {
		return getDataManager().getAccount();
	}
}
