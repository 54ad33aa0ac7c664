/*
 * Builds the input bar: the EditText is capped by a LengthFilter, a TextLengthWatcher drives the
 * count view, and the enter button gets a SendClickListener. The text is cleared in
 * onRelationEvent, which matches an end event against sendRequestId.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevel.core.DallevelEvent;
import com.dallevel.core.RequestEvent;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;

import java.util.UUID;

/**
 * The input bar under a chat: up to 140 characters, sent through the message sender. The input is
 * cleared once the request it started has ended well; on failure the text stays.
 */
public class ChatFooterBarFragment extends SocialFragment {
	EditText inputView;
	MessageSender messageSender;
	UUID sendRequestId;

	public void setMessageSender(MessageSender sender) {
		messageSender = sender;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(Layout.chat_footer_fragment, container, false);
		inputView = (EditText) view.findViewById(IdRes.input);
		// LengthFilter cuts typed or pasted text, so the field never holds more than 140 chars.
		inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
		inputView.addTextChangedListener(new TextLengthWatcher(this, (TextView) view.findViewById(IdRes.cnt)));
		view.findViewById(IdRes.enter).setOnClickListener(new SendClickListener(this));
		return view;
	}

	/**
	 * Social events are ignored; only relation events can clear the input.
	 */
	@Override
	public void onSocialEvent(DallevelEvent event) {
	}

	@Override
	public void onRelationEvent(DallevelEvent event) {
		super.onRelationEvent(event);
		// Only an end event with no source type whose UUID is the same object as sendRequestId
		// clears the text; == compares references, so an equal but distinct UUID does not match.
		if (event.containsAny(RequestEvent.RequestEnd) && event.getSourceType() == null
				&& sendRequestId == event.getUuid()) {
			inputView.setText("");
		}
	}
}
