/*
 * Base for ranking adapters over PlayerInfo items, with getView left to subclasses. Rows are keyed
 * by getKey3, and the row whose key equals excludedName is disabled. As in the other rank
 * adapters, one extra row follows the items when showProfileDialog() is true.
 */
package com.dallevel.arenahd;

import android.widget.BaseAdapter;

import com.dallevel.arenahd.model.PlayerInfo;

import java.util.ArrayList;

abstract class SelectableRankAdapter extends BaseAdapter {

	final RankActivity activity;
	protected ArrayList items;
	protected String excludedName;

	public SelectableRankAdapter(RankActivity activity, String excludedName) {
		this.activity = activity;
		this.excludedName = excludedName;
	}

	public final String getKey(int position) {
		return ((PlayerInfo) items.get(position)).getKey3();
	}

	public PlayerInfo getRankItem(int position) {
		return items != null && position < items.size() ? (PlayerInfo) items
				.get(position) : null;
	}

	@Override
	public int getCount() {
		return (items == null ? 0 : items.size())
				+ (activity.showProfileDialog() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return getRankItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Null items disables every row. The row at items.size() is always enabled and its key is
		// never read, so getKey does not index past the list.
		return items != null
				&& (position == items.size() || !getKey(position).equals(
						excludedName));
	}

}
