/*
 * Item click handler for the helper list that moves the adapter's selection to the tapped
 * position; the adapter's setSelected then redraws every row.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

class HelperItemClickListener implements AdapterView.OnItemClickListener {

	private final HelperListAdapter helperAdapter;
	final RegionActivity activity;
	
	HelperItemClickListener(RegionActivity activity, HelperListAdapter adapter) {
		this.activity = activity;
		this.helperAdapter = adapter;
	}
	
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		this.helperAdapter.setSelected(position);
	}

}
