package com.dallevel.app.activity;

import com.dallevel.fragment.ChatFragment;
import com.dallevel.fragment.SocialFragment;

import java.util.List;

/**
 * The chat with one user (the "BOData" extra). Pushes from the socket reach the chat while it is
 * open.
 */
public class ChatActivity extends FragmentHostActivity {
	private final ChatFragment chatFragment = new ChatFragment();

	@Override
	protected void registerEvents(List eventHandlers) {
		super.registerEvents(eventHandlers);
		chatFragment.registerPushHandlers(eventHandlers);
	}

	@Override
	protected SocialFragment createFragment() {
		return chatFragment;
	}
}
