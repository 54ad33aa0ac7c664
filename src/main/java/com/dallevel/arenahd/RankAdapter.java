/*
 * Feeds RankItem rows from a list of BoardEntry records and adds one trailing placeholder row
 * whenever the activity's showProfileDialog returns true. getCount and getView each read that flag
 * on their own, so the placeholder lines up only if the answer stays the same between the two
 * calls.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallevel.arenahd.model.BoardEntry;
import com.dallevel.arenahd.ui.RankItem;

import java.util.ArrayList;

class RankAdapter extends BaseAdapter {
	protected String filter;
	private ArrayList items = new ArrayList();
	final RankActivity activity;
	
	public RankAdapter(RankActivity activity, String filter) {
		this.activity = activity;
		this.filter = filter;
	}
	
	public BoardEntry getEntry(int position) {
		return (position < this.items.size()) ? (BoardEntry) this.items.get(position) : null;
	}
	
	public void setItems(ArrayList list) {
		// Null becomes an empty list, so getCount and getEntry never work on null.
		this.items = ((list == null) ? new ArrayList() : list);
		notifyDataSetChanged();
	}
	
	public int getCount() {
		// one extra placeholder row at the end when the activity asks for it
		return this.items.size() + (this.activity.showProfileDialog() ? 1 : 0);
	}

	public Object getItem(int position) {
		return getEntry(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		BoardEntry entry = getEntry(position);
		RankItem rankItem = (RankItem) view;
		if (rankItem == null) {
			rankItem = new RankItem(this.activity);
		}
		// Example: with 10 entries and the flag set, the count is 11, getEntry(10) returns null,
		// and position 10 becomes the collapsed placeholder.
		if (this.activity.showProfileDialog() && position == this.items.size()) {
			rankItem.setCollapsed(true);
		} else {
			// A recycled row may have been the collapsed placeholder, so it is expanded explicitly
			// before binding.
			rankItem.setCollapsed(false);
			if (entry != null)
				rankItem.bind(entry.getTitle(), entry.getName(), entry.getLevel(), null, 0, entry.getKey3().equals(this.filter) ? 1 : 0, entry.isCrown());
		}
		return rankItem;
	}
}
