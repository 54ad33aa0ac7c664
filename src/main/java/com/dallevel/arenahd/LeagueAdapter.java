/*
 * Shows league tiers as list rows built from ProgressInfo items. Each row takes its background
 * from a fixed table by position and its icon from the skin named by the item's stage value, with
 * the stage name as title. A tap on a row reports the item's key and position through the
 * ValueListener given to setListener, which is read at click time.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.ProgressInfo;
import com.dallevel.arenahd.model.ValueListener;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class LeagueAdapter extends BaseAdapter {
	
	final GuildLeagueActivity activity;
	private LayoutInflater inflater = null;
	/**
	 * Six row backgrounds indexed directly by list position, so position 0 uses the first and
	 * position 5 the last; the list is expected to hold no more than six items.
	 */
	private int[] backgrounds = {
		R.drawable.league_a_back,
		R.drawable.league_b_back,
		R.drawable.league_c_back,
		R.drawable.league_d_back,
		R.drawable.league_e_back,
		R.drawable.league_f_back,
	};
	
	private Context context;
	private ArrayList items;

	ValueListener listener;
	
	public LeagueAdapter(GuildLeagueActivity activity, Context context, ArrayList items) {
		super();
		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	public void setListener(ValueListener listener) {
		this.listener = listener;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.league_item, null);			
			// The first background is applied with sizing once at inflation, and
			// setBackgroundResource below swaps in the drawable for the row's position on each
			// bind.
			ViewHelper.setBackgroundWithSize(view.findViewById(R.id.league_top_bg), R.drawable.league_a_back, true);
			ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.league_top_icon), 26, 0, 0, 0);
			ViewHelper.setScaledRelativeMargins(view.findViewById(R.id.rl_txt), 10, 0, 140, 0);
			ViewHelper.setRelativeMargins(view.findViewById(R.id.tv_no1), 0, BitmapCache.size20, 0, 0);
		}
		ProgressInfo item = (ProgressInfo) getItem(position);
		String id = item.getKey();
		RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.league_top_bg);
		// Set on every bind because a recycled row may come from another position.
		rl.setBackgroundResource(backgrounds[position]);
		
		ImageView imgTop = (ImageView) view.findViewById(R.id.league_top_icon);
		// The stage value is used as a skin key in DataCache, and that skin's mini image is loaded
		// through BitmapCache.
		imgTop.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(item.getStageValue(), true).getMiniImagePath()));
		
		TextView titleName = (TextView) view.findViewById(R.id.league_top_name);
		titleName.setText(item.getStageName());
		
		// A new listener on every bind replaces the one a recycled row held, so a tap always
		// reports this row's key and position.
		view.setOnClickListener(new LeagueItemClickListener(this, id, position));
		return view;
	}

}
