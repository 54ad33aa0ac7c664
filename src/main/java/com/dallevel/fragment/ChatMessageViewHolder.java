/*
 * Holds the views of one chat row, which contains both a received layout (rec, with avatar and
 * name) and a sent layout (send); bind shows one and hides the other. A null sender name marks the
 * row as the user's own message. For received rows, avatar and gender come from the data manager's
 * user map when the uid is cached, and defaults are used otherwise. Clicking the avatar opens that
 * sender's profile through the fragment.
 */
package com.dallevel.fragment;

import android.view.View;
import android.widget.TextView;

import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.DallevelUser;
import com.dallevel.net.Gender;
import com.dallevel.resource.IdRes;
import com.dallevel.tools.ServerClock;
import com.dallevel.tools.ui.ProfileView;

class ChatMessageViewHolder implements View.OnClickListener {
	final ChatMessageAdapter2 adapter;
	private final View recView;
	private final TextView msgView;
	private final TextView tsView;
	private final ProfileView avatar;
	private final TextView nameView;
	private final View sendView;
	private final TextView sendMsgView;
	private final TextView sendTsView;

	private BasicDallevelUser boundUser;

	ChatMessageViewHolder(ChatMessageAdapter2 ob,
			View view) {
			super();
				this.adapter = ob;
		recView = view.findViewById(IdRes.rec);
		msgView = (TextView) recView.findViewById(IdRes.msg);
		tsView = (TextView) recView.findViewById(IdRes.ts);
		avatar = (ProfileView) recView.findViewById(IdRes.logo);
		avatar.setOnClickListener(this);
		nameView = (TextView) recView.findViewById(IdRes.name);
		sendView = view.findViewById(IdRes.send);
		sendMsgView = (TextView) sendView.findViewById(IdRes.msg);
		sendTsView = (TextView) sendView.findViewById(IdRes.ts);

		// The tag lets bindView get this holder back from a recycled view.
		view.setTag(this);
	}

	final void bind(String msg, long ts, String uid,
			String name) {
		// The stored timestamp is converted from server time to local time before formatting.
		String timestr = ServerClock.formatTime(adapter.outer.getActivity(),
				ServerClock.toLocal(ts));
		if (null == name) {
			sendView.setVisibility(View.VISIBLE);
			recView.setVisibility(View.GONE);
			sendMsgView.setText(msg);
			sendTsView.setText(timestr);
			// Clearing boundUser makes avatar clicks do nothing once a recycled view shows the
			// user's own message.
			boundUser = null;
		} else {
			sendView.setVisibility(View.GONE);
			recView.setVisibility(View.VISIBLE);
			msgView.setText(msg);
			tsView.setText(timestr);
			nameView.setText(name);
			DallevelUser bu = (DallevelUser) adapter.outer.dataManager.getUserMap()
					.get(uid);
			if (null != bu) {
				avatar.setAvatar(bu.getAvatarUrl(), true);
				avatar.setGender(bu.getGender());
			} else {
				avatar.setAvatar(null, true);
				avatar.setGender(Gender.Unknown);
			}
			// The row's uid and name are kept even when the user map has no entry, so the profile
			// can still be requested; openUserProfile then fetches the user.
			boundUser = new BasicDallevelUser(uid, name);
		}
	}

	@Override
	public void onClick(View v) {
		if (null != boundUser) {
			// -1 is passed as the relation, since a chat row carries none.
			adapter.outer.openUserProfile(boundUser, -1);
		}
	}
}
