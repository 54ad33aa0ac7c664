/*
 * Sends the footer's trimmed input through its message sender and stores the returned UUID. Blank
 * or whitespace-only input, or no sender set, does nothing.
 */
package com.dallevel.fragment;

import android.text.TextUtils;
import android.view.View;

class SendClickListener implements View.OnClickListener {

	final ChatFooterBarFragment fragment;

	SendClickListener(ChatFooterBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		String str = fragment.inputView.getText().toString()
				.trim();
		if (!TextUtils.isEmpty(str) && fragment.messageSender != null) {
			fragment.sendRequestId = fragment.messageSender.sendMessage(str);
		}
	}

}
