/*
 * Shows a user info screen. onCreate sets the layout, reads the "BOData" parcelable extra and the
 * application object, then calls initBadge. initBadge finds the social controller and header
 * fragments in the layout, registers the controller through addFragment and sets the title text.
 */
package com.dallevel.arenahd;

import android.os.Bundle;
import android.widget.TextView;

import com.dallevel.app.activity.FragmentHostActivity;
import com.dallevel.arenahd.app.ArenaApplication;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.fragment.SocialControlButtonFragment;
import com.dallevel.fragment.SocialFragment;
import com.dallevel.fragment.UserInfoHeaderFragment;

public class UserInfoActivity extends FragmentHostActivity {

	private ArenaApplication appContext;

	@Override
	protected void initBadge() {
		super.initBadge();
		SocialControlButtonFragment socialButtonFragment = (SocialControlButtonFragment) getSupportFragmentManager().findFragmentById(R.id.user_info_controller);
		UserInfoHeaderFragment uhf = (UserInfoHeaderFragment) getSupportFragmentManager().findFragmentById(R.id.user_info_header);
		addFragment(socialButtonFragment);
		((TextView) findViewById(R.id.title)).setText(R.string.txt_user_info);
	}

	@Override
	protected SocialFragment createFragment() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initBadge, which finds its fragments and the title view in this layout.
		setContentView(R.layout.user_info_activity);
		BasicDallevelUser bou = getIntent().getParcelableExtra("BOData");
		ArenaApplication app = (ArenaApplication) getApplication();
		appContext = app;
		initBadge();
	}
}
