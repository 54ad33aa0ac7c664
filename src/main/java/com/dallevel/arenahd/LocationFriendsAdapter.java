/*
 * Lists players for the friends screen's location view. setFriends copies the given PlayerInfo
 * entries into the adapter's own list, skipping any entry whose key3 equals the current player's
 * key5. getView binds each entry's name, level and status icon. When the activity's current
 * location code is ALL or OTHER, it also shows the entry's country name. Rows are recycled through
 * a LocationFriendViewHolder stored as the view's tag.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.CountryList;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.arenahd.model.PlayerInfo;

import java.util.ArrayList;

class LocationFriendsAdapter extends BaseAdapter {
	final FriendsActivity activity;
	/**
	 * Owned by the adapter; setFriends refills it in place rather than swapping in the caller's
	 * list.
	 */
	ArrayList friends;

	public LocationFriendsAdapter(FriendsActivity friendsactivity) {
		friends = new ArrayList();
		activity = friendsactivity;
	}

	public PlayerInfo getFriend(int i) {
		return (PlayerInfo) friends.get(i);
	}

	/**
	 * Clears the list before copying, so each call fully replaces the previous contents, and an
	 * empty argument leaves the adapter with no rows.
	 */
	public void setFriends(ArrayList arraylist) {
		friends.clear();
		for (int i = 0; i < arraylist.size(); i++)
			if (!((PlayerInfo) arraylist.get(i)).getKey3().equals(activity.gameService.getPlayer().getKey5()))
				friends.add((PlayerInfo) arraylist.get(i));

		notifyDataSetChanged();
	}

	public int getCount() {
		return friends.size();
	}

	public Object getItem(int i) {
		return getFriend(i);
	}

	public long getItemId(int i) {
		return i;
	}

	/**
	 * A null view is inflated and sized once. A recycled view reuses the holder from its tag.
	 * Every call then rebinds the status icon, name, level and location from getFriend(i).
	 */
	public View getView(int i, View view, ViewGroup viewgroup) {
		LocationFriendViewHolder holder;
		View subView = view;
		if (subView == null) {
			subView = View.inflate(activity.getApplicationContext(),
					R.layout.location_friend_item, null);
			holder = new LocationFriendViewHolder(this);
			holder.nameView = (TextView) subView.findViewById(R.id.name);
			holder.levelView = (TextView) subView.findViewById(R.id.lv);
			holder.onlineStatus = (ImageView) subView
					.findViewById(R.id.online_stat);
			holder.locationView = (TextView) subView
					.findViewById(R.id.tv_location);
			holder.crownIcon = (ImageView) subView.findViewById(R.id.icon_crown);
			subView.setTag(holder);
			subView.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
			ViewHelper.setFixedSize(subView.findViewById(R.id.h_v), -1, 60);
			ViewHelper.setFixedSize(holder.levelView, 90, -2);
			ViewHelper.setRelativeMargins(holder.levelView, BitmapCache.size10,
					0, 0, 0);
			ViewHelper.setRelativeMargins(holder.locationView,
					BitmapCache.size20, 0, BitmapCache.size20, 0);
			ViewHelper.setFixedSize(holder.crownIcon, 32, 32);
		} else {
			holder = (LocationFriendViewHolder) subView.getTag();
		}	
		// A last login of zero or less clears the status icon.
		long l = getFriend(i).getLastLogin();
		if (l > 0) {
			Bitmap bitmap = BitmapCache.loadTintedStatus(TimeFormat
					.getAgeBucket(l));
			holder.onlineStatus.setImageBitmap(bitmap);
		} else {
			holder.onlineStatus.setImageDrawable(null);
		}
		holder.nameView.setText(getFriend(i).getName());
		holder.levelView.setText((new StringBuilder()).append("[")
				.append(activity.getString(R.string.txt_msg_level))
				.append(getFriend(i).getLevel()).append("]").toString());
		// For any other location code the location text is INVISIBLE rather than GONE, so the row
		// keeps the same layout.
		if (activity.currentLocation.getCode().equals("ALL")
				|| activity.currentLocation.getCode().equals("OTHER")) {
			holder.locationView.setVisibility(View.VISIBLE);
			holder.locationView.setText(CountryList.findByCode(
					getFriend(i).getLocation()).getName());
		} else {
			holder.locationView.setVisibility(View.INVISIBLE);
		}
		return subView;
	}
}
