/*
 * Lists friends as single-choice rows. setItems supplies AvatarRecord entries, setSelectedIndex
 * marks one row, and getSelectedItem returns that row's record. getView draws a checked box on the
 * selected position and an unchecked box elsewhere, and labels each row with the friend's level
 * and name. Rows are reused through a GiftFriendViewHolder stored in the view tag.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

public class GiftFriendAdapter extends BaseAdapter {
	public GiftFriendAdapter(Context context) {
		this.context = context;
	}

	private Context context;

	private ArrayList items = new ArrayList();

	/**
	 * A value of -1 means nothing is selected. getSelectedItem also returns null when the index is
	 * past the end, such as after setItems with a shorter list.
	 */
	private int selectedIndex = -1;

	public AvatarRecord getSelectedItem() {
		return selectedIndex > -1 && selectedIndex < items.size() ? (AvatarRecord) items
				.get(selectedIndex)
				: null;
	}

	public void setSelectedIndex(int selectedIndex) {
		// Choosing the same index again skips the redraw.
		if (this.selectedIndex != selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}
	}

	public void setItems(ArrayList items) {
		// A null list becomes an empty one, so getCount and getView never see null.
		this.items = items == null ? new ArrayList() : items;
		notifyDataSetChanged();
	}

	public AvatarRecord getFriendAt(int position) {
		return position < items.size() ? (AvatarRecord) items.get(position)
				: null;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getFriendAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GiftFriendViewHolder viewHolder;
		if (view == null) {
			view = View.inflate(context, R.layout.gift_friend_item, null);
			viewHolder = new GiftFriendViewHolder(this);
			viewHolder.checkIcon = (ImageView) view.findViewById(R.id.check);
			viewHolder.nameText = (TextView) view.findViewById(R.id.text);
			view.setTag(viewHolder);
			ViewHelper.setRelativeMargins(viewHolder.nameText,
					BitmapCache.size10, 0, 0, 0);
			view.setPadding(0, BitmapCache.size10 / 2, BitmapCache.size20,
					BitmapCache.size10 / 2);
		} else {
			viewHolder = (GiftFriendViewHolder) view.getTag();
		}
		if (selectedIndex == position) {
			ViewHelper.setImage(viewHolder.checkIcon, R.drawable.check_box_1);
		} else {
			ViewHelper.setImage(viewHolder.checkIcon, R.drawable.check_box_0);
		}
		AvatarRecord friend = getFriendAt(position);
		// The level label and the number are joined and formatted into txt_msg_wall_ago, then a
		// space and the name are appended. A missing friend gives an empty label.
		String text = friend != null ? context.getString(
				R.string.txt_msg_wall_ago,
				context.getString(R.string.txt_msg_level)
						+ friend.getLevel())
				+ " " + friend.getName() : "";
		viewHolder.nameText.setText(text);
		return view;
	}

}
