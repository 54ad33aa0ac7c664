/*
 * Lists the achievements held in the shared DataCache and marks the ones the current player has
 * already earned. Each row is built once, with a holder stored as the view's tag, and is rebound
 * on every call. The player's earned set is fetched from the activity's game service at bind time,
 * so the mark reflects the state when the row is drawn. When the list is non-empty, one extra
 * trailing row is drawn invisible.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.model.RankRequest;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class HonorWallAdapter extends BaseAdapter {

	final HonorWallActivity activity;
	
	/**
	 * The constructor replaces this empty list with the cache's achievement list, used as
	 * returned.
	 */
	ArrayList items = new ArrayList();

	public HonorWallAdapter(HonorWallActivity activity) {
		super();
		this.activity = activity;
		items = DataCache.getInstance().getAchievements();
	}

	/**
	 * Returns null for any position past the list, which is how the trailing blank row is
	 * recognised.
	 */
	public RankRequest getHonorAt(int position) {
		return (position < items.size()) ? (RankRequest)items.get(position) : null;
	}

	// one extra, invisible row after the last achievement
	public int getCount() {
		// Example: 5 achievements give 6 rows, with positions 0 to 4 real and position 5 blank; no
		// achievements give no rows at all.
		return items.isEmpty() ? 0 : items.size() + 1;
	}

	public Object getItem(int position) {
		return getHonorAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		HonorViewHolder holder = null;
		if (view == null) {
			view = View.inflate(this.activity, R.layout.hornor_item, null);
			holder = new HonorViewHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.desText = (TextView) view.findViewById(R.id.des);
			holder.okMark = view.findViewById(R.id.ok);
			view.setTag(holder);
			ViewHelper.setBackgroundWithSize(view.findViewById(R.id.rl_content), R.drawable.bg_honor_list, true);
			ViewHelper.setScaledRelativeMargins(holder.icon, 25, 0, 0, 0);
			ViewHelper.setImage((ImageView) holder.okMark, R.drawable.img_honor_ok);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.rl_txt), BitmapCache.size40 + BitmapCache.size20, 0, BitmapCache.size20, 0);
			ViewHelper.setRelativeMargins(holder.desText, 0, BitmapCache.size10, 0, 0);
		} else {
			holder = (HonorViewHolder) view.getTag();
		}
		RankRequest item = getHonorAt(position);
		if (null != item) {
			view.setVisibility(View.VISIBLE);
			Player3 user = this.activity.gameService.getPlayer();
			holder.icon.setImageBitmap(BitmapCache.loadUiBitmap(item.getMiniImagePath()));
			holder.nameText.setText(item.getKey2());
			holder.desText.setText(item.getDescription());
			// The mark shows when the player's achievement map has this achievement's id as a key.
			// GONE rather than INVISIBLE lets the layout close the gap.
			holder.okMark.setVisibility(user.getAchievements().containsKey(item.getId())
					? View.VISIBLE : View.GONE);
		} else {
			// INVISIBLE keeps the row's height, so the final row acts as blank space beneath the
			// list.
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
