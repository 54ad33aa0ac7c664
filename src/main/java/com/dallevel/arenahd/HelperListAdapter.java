/*
 * Lists helper avatars by name and level for RegionActivity and tracks one selected row, drawn on
 * the dark background while the others get the light one. HelperItemClickListener changes the
 * selection through setSelected, and RegionConfirmListener reads it through getSelected.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class HelperListAdapter extends BaseAdapter {
	
	/**
	 * Starts at the first row, so getSelected returns entry 0 before any tap.
	 */
	private int selectedIndex = 0;
	private ArrayList entries;
	final RegionActivity activity;
	
	HelperListAdapter(RegionActivity activity, ArrayList entries) {
		this.activity = activity;
		// The caller's list reference is kept, not copied, so later changes to it appear on the
		// next redraw.
		this.entries = entries;
	}
	
	public AvatarRecord getSelected() {
		return (AvatarRecord) entries.get(selectedIndex);
	}
	
	public void setSelected(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}
	
	public AvatarRecord getEntry(int position) {
		return (AvatarRecord) entries.get(position);
	}
	
	public int getCount() {
		return entries.size();
	}
	
	public Object getItem(int position) {
		return getEntry(position);
	}
	
	public long getItemId(int position) {
		return position;
	}
	
	public View getView(int position, View view, ViewGroup parent) {
		// With no entries, the given view is returned untouched.
		if (!isEmpty()) {
			AvatarRecord entry = getEntry(position);
			// Padding, sizes, the head icon and the margins are set only when a row is first
			// inflated; later binds change only the text and background.
			if (view == null) {
				view = View.inflate(this.activity, R.layout.helper_item, null);
				view.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
				ViewHelper.setFixedSize(view.findViewById(R.id.h_v), ViewGroup.LayoutParams.WRAP_CONTENT, 60);
				ViewHelper.setImage((ImageView) view.findViewById(R.id.flag), R.drawable.icon_friend_head);
				ViewHelper.setRelativeMargins(view.findViewById(R.id.name), BitmapCache.size10, 0, 0, 0);
				ViewHelper.setRelativeMargins(view.findViewById(R.id.lv), 0, 0, BitmapCache.size40, 0);
			}
			TextView nameView = (TextView) view.findViewById(R.id.name);
			TextView levelView = (TextView) view.findViewById(R.id.lv);
			nameView.setText(entry.getName());
			levelView.setText(this.activity.getString(R.string.txt_msg_level) + entry.getLevel());
			// setSelected calls notifyDataSetChanged, so every visible row runs this check again
			// after a tap.
			view.setBackgroundColor(this.activity.getResources().getColor((position == selectedIndex) ? R.color.dark_bg : R.color.light_bg));
		}
		return view;
	}
}
