/*
 * Group chat screen: onCreate gets the data service, the user's own id and the group, onCreateView
 * builds the title, footer bar and message list, and onViewCreated calls resetCount for the group.
 * The footer bar sends text through sendMessage. A GroupChat event re-queries the list, calls
 * resetCount again and scrolls to the end unless this fragment raised the event. A Relation event
 * finishes the activity once the group is no longer among the chat groups. A long press on a row
 * asks for confirmation, then DeleteMessageClickListener acts on it.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.DallevelService;
import com.dallevel.data.BasicGroup;
import com.dallevel.resource.IdRes;
import com.dallevel.resource.Layout;
import com.dallevel.resource.Strings;

import java.util.HashSet;
import java.util.UUID;

/**
 * Chat screen for one group; group, selfId and dataManager are set in onCreate before use.
 */
public class GroupChatFragment extends SocialFragment implements
		MessageSender, AdapterView.OnItemLongClickListener {
	/**
	 * Package-private so that the adapter, view holder and delete listener can read it.
	 */
	BasicGroup group;
	String selfId;

	DallevelService dataManager;

	ChatMessageAdapter2 adapter;
	private ListView listView;

	private ChatFooterBarFragment footerBar;

	private void initViews(View v) {
		v.findViewById(IdRes.more).setVisibility(View.VISIBLE);
		TextView titleTxt = (TextView) v.findViewById(IdRes.title);
		titleTxt.setText(group.getName());

		footerBar = (ChatFooterBarFragment) getFragmentManager().findFragmentById(
				IdRes.chat_footer);
		// Makes the footer bar route typed text to sendMessage.
		footerBar.setMessageSender(this);

		listView = (ListView) v.findViewById(IdRes.list);
		adapter = new ChatMessageAdapter2(this, getActivity());
		listView.setAdapter(adapter);
		// Scrolls to the last row of the query.
		listView.setSelection(adapter.getCount() - 1);
		listView.setOnItemLongClickListener(this);
	}

	private void loadMessages() {
		dataManager.resetCount(group.getId(),
				this);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(Layout.group_chat_fragment,
				container, false);
		initViews(v);
		return v;

	}

	@Override
	public UUID sendMessage(String text) {
		// Returns the UUID given by sendGroupMessage for this group and text.
		return dataManager.sendGroupMessage(group.getId(), text, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		loadMessages();
	}

	@Override
	public void onSocialEvent(DallevelEvent c) {
		footerBar.onSocialEvent(c);
	}

	@Override
	public void onCreate(Bundle id) {
		super.onCreate(id);
		dataManager = getDataManager();
		selfId = dataManager.getAccount().getId();
		// The group comes from the BOData parcelable extra, the same key SocialFragment.openGroup
		// puts it under.
		group = (BasicGroup) getActivity().getIntent().getParcelableExtra("BOData");
	}

	@Override
	public void onRelationEvent(DallevelEvent c) {
		super.onRelationEvent(c);
		footerBar.onRelationEvent(c);
		if (c.containsAny(DallevelEvent2.GroupChat)) {
			adapter.refreshCursor();
			loadMessages();
			// When this fragment raised the event, for example through notifyGroupChat, the scroll
			// position is kept.
			if (c.getSource() != this) {
				listView.setSelection(adapter.getCount() - 1);
			}
		}
		if (c.containsAny(DallevelEvent2.Relation)) {
			HashSet<BasicGroup> containeray = dataManager.getGroupsByType(
					"chat", false);
			if (!containeray.contains(group)) {
				getActivity().finish();
			}
		}
	}

	@Override
	public void onDestroyView() {
		// The adapter is detached before its cursor is closed, so the list does not read from a
		// closed cursor.
		listView.setAdapter(null);
		if (null != adapter && null != adapter.getCursor()
				&& !adapter.getCursor().isClosed()) {
			adapter.getCursor().close();
		}
		super.onDestroyView();
	}

	@Override
	public boolean onClick(int id) {
		if (id == IdRes.more) {
			openObject(group);
		} else if (!footerBar.onClick(id)
				&& !super.onClick(id)) {
			// Returns false only when neither the footer bar nor SocialFragment handles the id.
			return false;
		}
		return true;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		getDialogManager().showConfirmDialog(
				getString(Strings.msg_confirm_delete_msg),
				new DeleteMessageClickListener(this, position), null, true
						);
		// Returning true consumes the long click, so no normal item click follows.
		return true;
	}
}
