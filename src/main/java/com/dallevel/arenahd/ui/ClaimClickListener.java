/*
 * Replay button handler for guild mail. It dismisses the mail dialog and calls fightOrLoad on the
 * owner's context, which must be a BaseActivity. The call gets the stored object's ID, the local
 * player's key2, the sender name and key, and the constant 2.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.BaseActivity;
import com.dallevel.arenahd.request.ServerRequests;

import org.json.JSONObject;

class ClaimClickListener implements View.OnClickListener {
    final GuildMailView owner;
	private final Dialog dialog;
	private final JSONObject lead;
	private final String name;
	private final String key;

    ClaimClickListener(GuildMailView mailview, Dialog dialog2, JSONObject jsonObject, String name2, String key) {
        owner = mailview;
		dialog = dialog2;
		lead = jsonObject;
		name = name2;
		this.key = key;
    }

    @Override
    public void onClick(View v) {
		dialog.dismiss();
		String uid = ServerRequests.getInstance().getPlayer().getKey2();
		// optLong yields 0 when the object has no ID entry.
		long id = lead.optLong("ID");
		((BaseActivity) owner.context).fightOrLoad(id, uid, name, key, 2);
	}
}
