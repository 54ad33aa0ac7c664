/*
 * Rank list adapter that binds RankEntry rows with a search keyword and a score, and gives each
 * new row a height of 62 converted by BitmapCache.toPixels. When showProfileDialog is true, the
 * final position becomes a collapsed placeholder rather than a data row.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.dallevel.arenahd.model.RankEntry;
import com.dallevel.arenahd.ui.RankItem;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;

class RankListAdapter2 extends SelectableRankAdapter {
	private String keyword;
	final RankActivity activity2;

	public RankListAdapter2(RankActivity activity, String filter) {
		super(activity, filter);
		this.activity2 = activity;
	}
	
	public void setItems(ArrayList list, String keyword) {
		// The list is stored as given, and the keyword goes into every bind until the next call.
		this.items = list;
		this.keyword = keyword;
		notifyDataSetChanged();
	}
	
	public View getView(int position, View view, ViewGroup parent) {
		RankEntry entry = (RankEntry) getRankItem(position);
		RankItem rankItem = (RankItem) view;
		if (rankItem == null) {
			rankItem = new RankItem(this.activity2);
			rankItem.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, BitmapCache.toPixels(62)));
		}
		// the last row is a collapsed placeholder when the activity asks for one
		if (this.activity2.showProfileDialog() && position == getCount() - 1) {
			rankItem.setCollapsed(true);
		} else {
			// A recycled placeholder row is expanded again before binding.
			rankItem.setCollapsed(false);
			// The sixth argument is 1 when the entry's getKey3 equals excludedName; the keyword
			// and score travel with every row.
			rankItem.bind(entry.getRankTitle(), entry.getName(), entry.getLevel(), this.keyword, entry.getScore(), entry.getKey3().equals(this.excludedName) ? 1 : 0, entry.isCrown());
		}
		return rankItem;
	}
}
