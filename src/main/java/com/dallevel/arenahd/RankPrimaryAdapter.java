/*
 * Feeds honor ranking rows into RankItem views, binding each entry's rank, name, subtitle, honor
 * value and crown flag. When RankActivity.showProfileDialog() is true, one extra collapsed row
 * follows the entries. RankItemClickListener maps a tap on that row to onSwipeDown.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallevel.arenahd.model.HonorRankEntry;
import com.dallevel.arenahd.ui.RankItem;

import java.util.ArrayList;

class RankPrimaryAdapter extends BaseAdapter {

	final RankActivity activity;
	protected ArrayList items;
	private String subtitle;

	RankPrimaryAdapter(RankActivity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList items, String subtitle) {
		this.items = items;
		this.subtitle = subtitle;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 20 items with showProfileDialog true give 21 rows, and null items with the flag
		// false give 0.
		return (items == null ? 0 : items.size())
				+ (activity.showProfileDialog() ? 1 : 0);
	}

	@Override
	public Object getItem(int position) {
		return items != null && position < items.size() ? items.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HonorRankEntry item = (HonorRankEntry) getItem(position);
		RankItem rankItem = (RankItem) convertView;
		if (rankItem == null) {
			rankItem = new RankItem(activity);
		}
		// The collapsed row is the one past the last item, or position 0 when items is null.
		// getItem returns null for it, so item is not read there.
		if (activity.showProfileDialog()
				&& (items == null || position == items.size())) {
			rankItem.setCollapsed(true);
		} else {
			rankItem.setCollapsed(false);
			rankItem.bind(item.getRank(), item.getName(), -1,
					subtitle, item
							.getHonor(), 0, item.isCrown());
		}
		return rankItem;
	}

}
