/*
 * Search button handler on the friends screen. It trims the typed text and passes it, with the
 * button, to searchFriend. One fixed string, matched ignoring case, instead closes this screen and
 * opens DebugActivity.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dallevel.app.activity.DebugActivity;
import com.dallevel.arenahd.ui.SeparatedButton;

class SearchClickListener implements OnClickListener {
	final FriendsActivity activity;
	private final SeparatedButton button;

	SearchClickListener(FriendsActivity activity, SeparatedButton button) {
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onClick(View v) {
		// Trimming means leading or trailing spaces do not change the match or the search.
		String search = this.activity.searchInput.getText().toString().trim();
		if (search.equalsIgnoreCase("*#kaifamoshi#")) {
			this.activity.finish();
			Intent intent = new Intent(this.activity, DebugActivity.class);
			this.activity.startActivity(intent);
		} else {
			this.activity.searchFriend(search,button);
		}
	}
}
