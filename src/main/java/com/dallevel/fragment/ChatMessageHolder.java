/*
 * Holds one message row that contains both a sent and a received layout, and shows only the one
 * that matches the message's direction. The timestamp is converted to local time and formatted
 * with the chat fragment's activity, reached through the adapter.
 */
package com.dallevel.fragment;

import android.view.View;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.tools.ServerClock;

class ChatMessageHolder {

	private final View recView;
	private final TextView recMsgView;
	private final TextView recTsView;
	private final View sendView;
	private final TextView sendMsgView;
	private final TextView sendTsView;

	final ChatMessageAdapter owner;

	ChatMessageHolder(ChatMessageAdapter owner, View view) {
		this.owner = owner;
		recView = view.findViewById(R.id.rec);
		recMsgView = (TextView) recView.findViewById(R.id.msg);
		recTsView = (TextView) recView.findViewById(R.id.ts);
		sendView = view.findViewById(R.id.send);
		sendMsgView = (TextView) sendView.findViewById(R.id.msg);
		sendTsView = (TextView) sendView.findViewById(R.id.ts);
		view.setTag(this);
	}

	final void bindMessage(String msg, long ts, boolean send) {
		final String tsString = ServerClock.formatTime(owner.owner.getActivity(),
				ServerClock.toLocal(ts));
		// Both halves get an explicit visibility on every bind, because a recycled row may have
		// shown the other direction.
		if (send) {
			sendView.setVisibility(View.VISIBLE);
			recView.setVisibility(View.GONE);
			sendMsgView.setText(msg);
			sendTsView.setText(tsString);
		} else {
			sendView.setVisibility(View.GONE);
			recView.setVisibility(View.VISIBLE);
			recMsgView.setText(msg);
			recTsView.setText(tsString);
		}
	}

}
