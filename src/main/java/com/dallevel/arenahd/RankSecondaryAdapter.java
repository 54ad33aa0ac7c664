/*
 * Feeds money ranking rows into RankItem views, binding rank, name, subtitle, money and crown
 * flag. One extra collapsed row is added when showProfileDialog() is true.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallevel.arenahd.model.MoneyRankEntry;
import com.dallevel.arenahd.ui.RankItem;

import java.util.ArrayList;

class RankSecondaryAdapter extends BaseAdapter {
	final RankActivity activity;
	protected ArrayList items;
	private String subtitle;

	RankSecondaryAdapter(RankActivity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList data, String subtitle) {
		items = data;
		this.subtitle = subtitle;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The row count is the item count plus one for the collapsed row, with null items counting
		// as zero.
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
		MoneyRankEntry item = (MoneyRankEntry) getItem(position);
		RankItem rankItem = (RankItem) convertView;
		if (rankItem == null) {
			rankItem = new RankItem(activity);
		}
		// The collapsed row is never bound, since getItem gives null for it.
		if (activity.showProfileDialog()
				&& (items == null || position == items.size())) {
			rankItem.setCollapsed(true);
		} else {
			rankItem.setCollapsed(false);
			rankItem.bind(item.getRank(), item.getName(), -1, subtitle,
					item.getMoney(), 0, item.isCrown());
		}
		return rankItem;
	}

}
