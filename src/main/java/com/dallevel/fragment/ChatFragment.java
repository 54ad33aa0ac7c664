/*
 * Shows the conversation with one user, read from the activity's intent in onCreate, as a
 * cursor-backed message list with a footer bar fragment for input. The footer bar calls back into
 * sendMessage, which hands the text and the partner to the data manager. The footer bar also
 * receives every social and relation event, and relation events that carry the Chat flag reload
 * the message cursor. A long press asks for confirmation and then deletes that row's message.
 * onCreate must run before onCreateView, because initViews and the adapter both read the partner.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.Push;

import java.util.List;
import java.util.UUID;

/** 聊天页签 */
public class ChatFragment extends SocialFragment implements
		OnItemLongClickListener, MessageSender {

	/**
	 * Read from the "BOData" extra in onCreate. initViews, onViewCreated and PushHandler dereference it, so
	 * it must be set before any of them run.
	 */
	BasicDallevelUser chatUser;

	ChatMessageAdapter messageAdapter;
	private ListView listView;
	private ChatFooterBarFragment footerBar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.chat_fragment, container,
				false);
		initViews(view);
		return view;
	}

	@Override
	public UUID sendMessage(String msg) {
		return getDataManager().sendChat(chatUser, msg);
	}

	protected void initViews(View contentView) {
		// The footer is found through the fragment manager, not inside contentView, so it must
		// already be added when this view is built.
		footerBar = (ChatFooterBarFragment) getFragmentManager().findFragmentById(
				R.id.chat_footer);
		footerBar.setMessageSender(this);
		((TextView) contentView.findViewById(R.id.title)).setText(chatUser
				.getName());
		listView = (ListView) contentView.findViewById(R.id.list);
		messageAdapter = new ChatMessageAdapter(this, getActivity());
		listView.setAdapter(messageAdapter);
		// Scrolls to the last row of the cursor.
		listView.setSelection(messageAdapter.getCount() - 1);
		listView.setOnItemLongClickListener(this);
	}

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		getDataManager().onStateChanged(chatUser.getId(), this);
	}

	@Override
	public void onSocialEvent(DallevelEvent e) {
		footerBar.onSocialEvent(e);
	}

	public void registerPushHandlers(List handlers) {
		handlers.add(new PushHandler(this, Push.class));
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		chatUser = getActivity().getIntent()
				.getParcelableExtra("BOData");
	}

	@Override
	public void onRelationEvent(DallevelEvent e) {
		super.onRelationEvent(e);
		footerBar.onRelationEvent(e);
		if (e.containsAny(DallevelEvent2.Chat)) {
			messageAdapter.reloadCursor();
			// Events whose source is this fragment reload the rows but keep the scroll position;
			// other events jump to the last row.
			if (e.getSource() != this) {
				listView.setSelection(messageAdapter.getCount() - 1);
			}
		}
	}

	@Override
	public void onDestroyView() {
		// The adapter is detached before its cursor is closed, so the list no longer reads rows
		// from it.
		listView.setAdapter(null);
		if ((messageAdapter != null) && (messageAdapter.getCursor() != null)
				&& (!messageAdapter.getCursor().isClosed())) {
			messageAdapter.getCursor().close();
		}
		super.onDestroyView();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		getDialogManager()
				.showConfirmDialog(getString(R.string.msg_confirm_delete_msg),
						new DeleteMessageListener(this, position), null, true);
		// Returning true consumes the long press.
		return true;
	}

}
