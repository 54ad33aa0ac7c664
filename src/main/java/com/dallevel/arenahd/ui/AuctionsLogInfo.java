/*
 * Hosts a list of a Team's bundles. setupUi inflates the layout and creates the adapter, and
 * setData then finds the list, styles it, fills the adapter and attaches an item-click listener.
 * setData looks up the list in the inflated layout, so it works only after construction; each call
 * replaces the items and reattaches the adapter and listener.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.util.BitmapCache;

public class AuctionsLogInfo extends RelativeLayout {
	private ListView logList;
	private AuctionsLogAdapter adapter;
	private Context context;

	public AuctionsLogInfo(Context context) {
		super(context);
		setupUi(context);
	}

	public AuctionsLogInfo(Context context, AttributeSet attr) {
		super(context, attr);
		setupUi(context);
	}

	public AuctionsLogInfo(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		setupUi(context);
	}
	
	private void setupUi(Context context) {
		inflate(context, R.layout.view_aucs_log_info, this);
		this.context = context;
		adapter = new AuctionsLogAdapter(this, this.context);
	}

	public void setData(Team team) {
		logList = (ListView)findViewById(R.id.auction_log_list);
		// The divider height is 4 units converted by BitmapCache.toPixels, and the side padding
		// reuses the shared size10 value.
		logList.setDividerHeight(BitmapCache.toPixels(4));
		logList.setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);

		
		adapter.setItems(team.getBundles());
		logList.setAdapter(adapter);
		logList.setOnItemClickListener(new AuctionsLogItemClickListener(this));
	}
	
	public void setClose(Dialog dialog) {
	}
	
}
