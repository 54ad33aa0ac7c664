/*
 * Shows a row of app icons for the user passed to the activity. onCreate resolves that user from
 * the "BOData" intent extra through the user map, and onViewCreated then fills the container bound
 * in onCreateView, so the row is built once per view.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallevel.R;
import com.dallevel.app.BaseApplication;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.DallevelUser;
import com.dallevel.tools.BitmapLoader;

import java.util.HashSet;

public class GameListFragment extends BaseFragment {
	private ViewGroup iconContainer;

	private DallevelUser user;

	/**
	 * Clears the row and rebuilds it; app ids whose icon url cannot be built are skipped, and a
	 * user not yet in the user map shows none.
	 */
	private void showAppIcons() {
		iconContainer.removeAllViews();
		if (user == null) {
			return;
		}
		// Icons follow the set's iteration order, which a HashSet does not guarantee.
		HashSet<String> appIds = (HashSet<String>) user.getAppIds();
		for (String appId : appIds) {
			BaseApplication app = (BaseApplication) getActivity()
					.getApplication();
			String iconUrl = app.buildUrl(appId);
			if (iconUrl != null) {
				ImageView icon = new ImageView(getActivity());
				icon.setImageBitmap(BitmapLoader.loadBitmap(iconUrl));
				// Each icon is a square sized by the same dimension, with small margins on the
				// left and right only.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						getActivity().getResources().getDimensionPixelSize(
								R.dimen.gj_width_appicon_ad),
						getActivity().getResources().getDimensionPixelSize(
								R.dimen.gj_width_appicon_ad));
				params.leftMargin = getActivity().getResources()
						.getDimensionPixelSize(R.dimen.gj_margin_small);
				params.rightMargin = getActivity().getResources()
						.getDimensionPixelSize(R.dimen.gj_margin_small);
				iconContainer.addView(icon);
				// Setting the params after addView replaces the default params the container
				// generated for the icon.
				icon.setLayoutParams(params);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.gamelist_fragment, container,
				false);
		iconContainer = (ViewGroup) view.findViewById(R.id.list);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		showAppIcons();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		BasicDallevelUser partUser = getActivity().getIntent()
				.getParcelableExtra("BOData");
		// A user missing from the map leaves user null, and showAppIcons then treats the row as
		// having nothing to show.
		user = getDataManager().getUserMap().get(partUser.getId());
	}
}
