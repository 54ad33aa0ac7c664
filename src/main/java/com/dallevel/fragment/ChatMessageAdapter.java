/*
 * Adapts the chat messages stored for the current account and the fragment's chat partner to the
 * message list. Each query goes to the database instance for the account id. The constructor turns
 * off auto-requery, so new rows appear only when reloadCursor swaps in a fresh query. Column
 * indices are looked up once and cached, and each row is bound through a ChatMessageHolder kept in
 * the view's tag.
 */
package com.dallevel.fragment;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import com.dallevel.R;
import com.dallevel.tools.DallevelDatabase;

class ChatMessageAdapter extends CursorAdapter {

	final ChatFragment owner;
	private boolean columnsResolved = false;
	private int idColumn;
	private int msgColumn;
	private int sendColumn;
	private int tsColumn;

	public ChatMessageAdapter(ChatFragment owner, Context context) {
		super(context, DallevelDatabase
				.getInstance(
						owner.getDataManager()
								.getAccount().getId())
				.queryChatMessages(
						owner.chatUser.getId()), false);
		this.owner = owner;
	}

	/**
	 * The indices are cached from the first cursor, which holds because every cursor comes from
	 * the same query; a missing column throws.
	 */
	private void resolveColumns(Cursor cursor) {
		if (!columnsResolved) {
			idColumn = cursor.getColumnIndexOrThrow("_id");
			sendColumn = cursor.getColumnIndexOrThrow("send");
			msgColumn = cursor.getColumnIndexOrThrow("msg");
			tsColumn = cursor.getColumnIndexOrThrow("ts");
			columnsResolved = true;
		}
	}

	public int getItemIdAt(int position) {
		Cursor cursor = getCursor();
		cursor.moveToPosition(position);
		resolveColumns(cursor);
		return cursor.getInt(idColumn);
	}

	public void reloadCursor() {
		// changeCursor closes the previous cursor before the list rebinds.
		changeCursor(DallevelDatabase
				.getInstance(
						owner.getDataManager()
								.getAccount().getId())
				.queryChatMessages(
						owner.chatUser.getId()));
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		resolveColumns(cursor);
		boolean send = cursor.getInt(sendColumn) != 0;
		String msg = cursor.getString(msgColumn);
		long ts = cursor.getLong(tsColumn);
		((ChatMessageHolder) view.getTag()).bindMessage(msg, ts, send);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		resolveColumns(cursor);
		boolean send = cursor.getString(sendColumn).equals("true");
		String msg = cursor.getString(msgColumn);
		long ts = cursor.getLong(tsColumn);
		View view = View.inflate(owner.getActivity(), R.layout.chat_msg,
				null);
		new ChatMessageHolder(this, view).bindMessage(msg, ts, send);
		return view;
	}
}
