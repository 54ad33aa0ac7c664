/*
 * List adapter for contest ranking rows. It holds a list of RankEntry2 entries supplied by
 * setChampions, and for each row it shows a skin thumbnail, name, level and owner id. Rows are
 * recycled through a ChampionViewHolder kept in the view tag. Each bind attaches a new
 * ChampionClickListener to the picture, so a tap reports the entry currently shown in that row.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.RankEntry2;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class ChampionListAdapter extends BaseAdapter {
	final ContestActivity activity;
	private Context context;
	/**
	 * Starts empty, so getCount returns 0 until setChampions is called.
	 */
	private ArrayList champions = new ArrayList();

	public ChampionListAdapter(ContestActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public RankEntry2 getChampion(int index) {
		return (RankEntry2) this.champions.get(index);
	}

	public void setChampions(ArrayList champions) {
		// The caller's list is kept by reference. notifyDataSetChanged makes the list view rebind
		// its rows.
		this.champions = champions;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.champions.size();
	}

	@Override
	public Object getItem(int position) {
		return getChampion(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no entries, returns convertView unchanged, which may be null.
		if (getCount() == 0) {
			return convertView;
		}

		ChampionViewHolder holder;
		View view;
		// Padding, the picture margin and the holder are set only on inflation. Recycled views
		// keep them from that first pass.
		if (convertView == null) {
			view = View.inflate(this.context, R.layout.champion_item,
					null);
			view.setPadding(BitmapCache.size20, BitmapCache.size20,
					BitmapCache.size20, BitmapCache.size20);
			holder = new ChampionViewHolder(this);
			holder.picture = ((ImageView) view
					.findViewById(R.id.champion_pic));
			holder.nameView = ((TextView) view.findViewById(R.id.name));
			holder.levelView = ((TextView) view.findViewById(R.id.lv));
			holder.contestIdView = ((TextView) view
					.findViewById(R.id.contestId));
			ViewHelper.setRelativeMargins(holder.picture, 0, 0,
					BitmapCache.size20, 0);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ChampionViewHolder) view.getTag();
		}
		RankEntry2 item = getChampion(position);
		// Every field is rebound on each call, so a recycled row never keeps the previous entry's
		// picture or text.
		holder.picture.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance()
				.getSkin(item.getSkin(), true).getMiniImagePath()));
		holder.nameView.setText(item.getName());
		holder.levelView.setText(this.context.getString(R.string.txt_msg_level)
				+ item.getLevel());
		holder.contestIdView.setText(this.context
				.getString(R.string.txt_msg_contest_no)
				+ " "
				+ item.getOwnerId());
		// A new listener replaces the old one on each bind, so a tap on a recycled row goes to the
		// entry now at this position.
		holder.picture.setOnClickListener(new ChampionClickListener(this, item));
		return view;
	}
}
