/*
 * Backs an Android list with MailMessage entries. setItems keeps only entries whose render for the
 * activity is non-null, sorts them newest first with ItemComparator and tells the list to redraw.
 * getView fills a GuildMailView for each row from getItemAt.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dallevel.arenahd.ViewGroupActivity;
import com.dallevel.arenahd.model.MailMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class GameListAdapter extends BaseAdapter {
	private ArrayList items;
	private ViewGroupActivity activity;

	public GameListAdapter(ViewGroupActivity ctx) {
		this.items = new ArrayList();
		this.activity = ctx;
	}

	public MailMessage getItemAt(int position) {
		if (position < this.items.size()) {
			return (MailMessage) this.items.get(position);
		}
		return null;
	}

	public void setItems(ArrayList views) {
		// A null list is treated as empty, so the adapter is cleared and still notified.
		if (views == null) {
			views = new ArrayList();
		}
		this.items.clear();
		Iterator i = views.iterator();
		while (i.hasNext()) {
			MailMessage n = (MailMessage) i.next();
			// only keep entries that can be rendered for this activity
			if (n.render(activity) == null) {
				continue;
			}
			this.items.add(n);
		}
		// Sorting runs after filtering, so only renderable entries are ordered, larger dates
		// first.
		Collections.sort(items, new ItemComparator(this));
		notifyDataSetChanged();
	}

	public int getCount() {
		int count = this.items.size();
		return count;
	}

	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Row ids are positions, so they change whenever setItems reorders the entries.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GuildMailView gameOnlineView =null;		
		// A recycled row is cast to GuildMailView, so every recycled view passed in must be one of
		// those.
		if (convertView == null) {
			gameOnlineView= new GuildMailView(this.activity);
		}
		else
		{
			gameOnlineView=(GuildMailView)convertView;
		}  

		MailMessage resource = getItemAt(position);
		if (resource != null) {
			gameOnlineView.setData(resource);
		}
		return gameOnlineView;
	}
}
