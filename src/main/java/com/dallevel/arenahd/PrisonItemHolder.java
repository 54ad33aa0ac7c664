/*
 * Holds one prison row's views, kept as the row's tag so that reused rows skip the findViewById
 * lookups.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class PrisonItemHolder
{
	TextView name;
	TextView level;
	ImageView icon;
	TextView time;
	TextView gold;

	final PrisonItemAdapter adapter;

	public PrisonItemHolder(PrisonItemAdapter adapter)
	{
		this.adapter = adapter;
	}
}
