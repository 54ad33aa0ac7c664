/*
 * Shows a length counter by the chat input only once the input wraps past one line. The counter
 * reads the text length over 140, for example 25/140. The other two callbacks do nothing.
 */
package com.dallevel.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

class TextLengthWatcher implements TextWatcher {
	final ChatFooterBarFragment fragment;
	private final TextView counterView;

	TextLengthWatcher(ChatFooterBarFragment fragment, TextView counterView) {
		this.fragment = fragment;
		this.counterView = counterView;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Checked after every edit, so deleting back to one line hides the counter again.
		if (fragment.inputView.getLineCount() > 1) {
			counterView.setVisibility(View.VISIBLE);
			counterView
					.setText(new StringBuilder().append(s.length()).append("/")
							.append(140));
		} else {
			counterView.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
