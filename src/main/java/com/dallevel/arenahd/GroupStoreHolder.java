package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * view holder for a group store item.
 * 
 */
class GroupStoreHolder
{
	/**
	 * Both views are assigned by GroupStoreAdapter.getView right after construction.
	 */
	ImageView icon;
	TextView count;

	final GroupStoreAdapter adapter;

	GroupStoreHolder(GroupStoreAdapter adapter)
	{
		this.adapter = adapter;
	}
}
