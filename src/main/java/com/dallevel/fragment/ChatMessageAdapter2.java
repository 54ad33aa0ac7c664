/*
 * Cursor adapter over one group's messages, queried from the database instance for the fragment's
 * selfId. Column indexes are looked up once and reused. newView inflates a row and creates its
 * ChatMessageViewHolder, which stores itself as the view tag that bindView reads back.
 * refreshCursor runs the query again and swaps the result in through changeCursor, which closes
 * the old cursor.
 */
package com.dallevel.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.dallevel.resource.Layout;
import com.dallevel.tools.DallevelDatabase;

class ChatMessageAdapter2 extends CursorAdapter {
	final GroupChatFragment outer;
	private boolean columnsBound = false;
	private int idColumn;
	private int uidColumn;
	private int nameColumn;
	private int msgColumn;
	private int tsColumn;

	public ChatMessageAdapter2(GroupChatFragment ob,
			Context context) {
		// The query runs in the constructor, so outer.selfId and outer.group must already be set;
		// GroupChatFragment sets them in onCreate, before onCreateView builds this adapter.
		super(context, DallevelDatabase.getInstance(
				ob.selfId).queryGroupMessages(ob.group
				.getId()), false);
		this.outer = ob;
	}

	private void bindColumns(Cursor cursor) {
		// The cached indexes stay valid across refreshCursor, because every cursor comes from the
		// same queryGroupMessages call and has the same columns.
		if (!columnsBound) {
			this.idColumn = cursor
					.getColumnIndexOrThrow("_id");
			this.uidColumn = cursor
					.getColumnIndexOrThrow("uid");
			this.nameColumn = cursor
					.getColumnIndexOrThrow("name");
			this.msgColumn = cursor
					.getColumnIndexOrThrow("msg");
			this.tsColumn = cursor
					.getColumnIndexOrThrow("ts");
			this.columnsBound = true;
		}
	}
	
	/**
	 * Moves the adapter's current cursor to position and reads its _id; DeleteMessageClickListener
	 * calls it with the long-pressed row.
	 */
	public int getMessageId(int position) {
		Cursor cur = getCursor();
		cur.moveToPosition(position);
		bindColumns(cur);
		return cur.getInt(idColumn);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		bindColumns(cursor);
		String msg = cursor.getString(msgColumn);
		long ts = cursor.getLong(tsColumn);
		String id = cursor.getString(uidColumn);
		String name = cursor.getString(nameColumn);
		
		View retView = View.inflate(outer.getActivity(),
				Layout.group_chat_msg, null);
		ChatMessageViewHolder vh = new ChatMessageViewHolder(this, retView);
		// newView binds the row itself, so the holder is filled before the view is returned.
		vh.bind(msg, ts, id, name);

		return retView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindColumns(cursor);
		String msg = cursor.getString(msgColumn);
		long ts = cursor.getLong(tsColumn);
		String id = cursor.getString(uidColumn);
		String name = cursor.getString(nameColumn);
		
		((ChatMessageViewHolder) view.getTag()).bind(msg, ts, id, name);
	}

	/**
	 * 重新查询聊天记录。
	 */
	public void refreshCursor() {
		changeCursor(DallevelDatabase.getInstance(
				outer.selfId).queryGroupMessages(outer.group.getId()));
	}
}
