/*
 * Lists prison entries, one row per Player3, with a name, a level, a tax value, a status icon and
 * a countdown. The adapter shares activity.countdownTexts with the activity. setItems and
 * removeItem reallocate that array to the new list size, and getView then stores each row's time
 * TextView at its index. This gives the activity a per-index handle on each countdown it shows.
 * Rows are inflated once with fixed sizes and margins and are refilled through a PrisonItemHolder
 * tag.
 */
package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

/**
 * adapter for the prison item list
 * 
 */
class PrisonItemAdapter extends BaseAdapter
{
	private ArrayList items;

	final ViewGroupActivity activity;

	public PrisonItemAdapter(ViewGroupActivity activity)
	{
		this.items = new ArrayList();
		this.activity = activity;
	}

	public void removeItem(int number)
	{
		// Removing an entry shifts the later entries down one index, so the countdown array is
		// rebuilt empty rather than left pointing at wrong rows, and it is refilled as getView
		// runs again.
		this.items.remove(number);
		activity.countdownTexts = new TextView[this.items.size()];
		notifyDataSetChanged();
	}

	public void setItems(ArrayList items)
	{
		this.items = items;
		activity.countdownTexts = new TextView[this.items.size()];
		notifyDataSetChanged();
	}

	public Player3 getEntry(int index)
	{
		return (Player3) this.items.get(index);
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int index)
	{
		return getEntry(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public View getView(int index, View anView, ViewGroup parent)
	{
		PrisonItemHolder item;

		if (anView == null)
		{
			anView = View.inflate(activity.getApplicationContext(),
					R.layout.prison_item, null);

			ImageView goldIcon = (ImageView) anView.findViewById(R.id.gold_icon);
			// This image does not depend on the entry, so it is set only once, when the row is
			// created.
			goldIcon.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
			PrisonItemHolder item1 = new PrisonItemHolder(this);
			item1.name = (TextView) anView.findViewById(R.id.name);
			item1.level = (TextView) anView.findViewById(R.id.lv);
			item1.icon = (ImageView) anView.findViewById(R.id.online_stat);
			item1.time = (TextView) anView.findViewById(R.id.time);
			item1.gold = (TextView) anView.findViewById(R.id.gold);
			anView.setTag(item1);

			anView.setPadding(BitmapCache.size10, BitmapCache.size10,
					BitmapCache.size10, BitmapCache.size10);
			ViewHelper.setFixedSize(anView.findViewById(R.id.baseline), 1, 60);
			ViewHelper.setFixedSize(item1.level, 90, -2);
			ViewHelper.setRelativeMargins(item1.level, BitmapCache.size10, 0, 0, 0);
			ViewHelper.setFixedSize(item1.time, 200, -2);
			ViewHelper.setRelativeMargins(item1.gold, 0, 0, BitmapCache.size40, 0);
			item = item1;
		}
		else
		{
			item = (PrisonItemHolder) anView.getTag();
		}

		Player3 item2 = getEntry(index);

		long t = item2.getLastSeen();
		// When lastSeen is zero or negative the status icon is cleared.
		if (t > 0)
		{
			// A positive lastSeen is mapped by TimeFormat.getAgeBucket to a bucket, and the status
			// icon is tinted for that bucket.
			Bitmap icon = BitmapCache.loadTintedStatus(TimeFormat.getAgeBucket(t));
			item.icon.setImageBitmap(icon);
		}
		else
		{
			item.icon.setImageBitmap(null);
		}
		item.name.setText(item2.getKey2());
		item.level.setText("["
				+ activity.getString(R.string.txt_msg_level) + item2.getQuality() + "]");
		item.gold.setText(item2.getGtaxRate() + "");
		// The countdown is the entry's present timestamp minus the current server time, so 5000
		// minus 3800 passes 1200 to formatCountdown.
		item.time.setText(activity.formatCountdown(item2.getPresentTimestamp()
				- activity.gameService.getServerTime()));
		// This needs countdownTexts to be sized for the current list, which setItems and
		// removeItem ensure, or the write throws ArrayIndexOutOfBoundsException.
		activity.countdownTexts[index] = item.time;

		return anView;
	}
}
