/*
 * Backs a store grid whose cells show a requirement's icon and formatted amount, padded with blank
 * cells to fill at least rows × columns slots and a whole last row. setItems swaps in a new list
 * and refreshes the grid. getView reuses cells through a GroupStoreHolder kept as the view tag,
 * and fills each cell from getStoreItem. Padding cells return null there, so isEnabled marks them
 * disabled and they can't be clicked.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.request.AppUtils;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

/**
 * group store adapter class
 * 
 */
class GroupStoreAdapter extends BaseAdapter
{
	private ArrayList items;

	final ViewGroupActivity activity;

	private int rows;
	private int columns;
	private Context context;

	public GroupStoreAdapter(ViewGroupActivity activity, int rows, int columns,
			Context context)
	{
		this.items = new ArrayList();
		this.activity = activity;
		this.rows = rows;
		this.columns = columns;
		this.context = context;
	}

	public Requirement getStoreItem(int index)
	{
		// Any index at or past the end of the list gives null, which is how padding cells are told
		// apart from real items.
		return index < items.size() ? (Requirement) items.get(index) : null;
	}

	public void setItems(ArrayList items)
	{
		// Keeps the caller's list itself rather than a copy, so later changes to it show only
		// after another refresh.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// With 2 rows and 4 columns, 5 items give 8 cells, while 10 items give ceil(10 / 4) = 3
		// rows of 4, which is 12 cells.
		return items.size() < rows * columns ? rows * columns
				: (int) Math.ceil((float) items.size() / columns) * columns;
	}

	@Override
	public Object getItem(int index)
	{
		return getStoreItem(index);
	}

	@Override
	public long getItemId(int index)
	{
		return index;
	}

	@Override
	public boolean isEnabled(int index)
	{
		return getStoreItem(index) != null;
	}

	@Override
	public View getView(int index, View anView, ViewGroup parent)
	{
		if (this.getCount() == 0)
			return anView;

		View layout;
		GroupStoreHolder holder;
		// A cell is inflated only when there is no view to reuse, and its holder is saved as the
		// tag so that reused cells skip the findViewById lookups.
		if (anView == null)
		{
			layout = (RelativeLayout) RelativeLayout.inflate(this.context,
					R.layout.group_store_item, null);
			holder = new GroupStoreHolder(this);
			holder.icon = (ImageView) layout.findViewById(R.id.icon);
			holder.count = (TextView) layout.findViewById(R.id.cnt);
			layout.setTag(holder);

			// The size is set once per new cell, and reused cells keep it.
			ViewHelper.setFixedSize(holder.icon, 94, 94);
		}
		else
		{
			layout = anView;
			holder = (GroupStoreHolder) layout.getTag();
		}

		Requirement item = getStoreItem(index);
		if (item != null)
		{
			// Kinds 2, 3 and 17 resolve their icon from the item text. On UnknownItemException the
			// icon is cleared, but the count is still set.
			if (item.getKind() == 2
					|| item.getKind() == 3
					|| item.getKind() == 17)
			{
				try
				{
					holder.icon.setImageBitmap(BitmapCache.loadUiBitmap(new Requirement2(
							item.getText(), DataCache.getInstance()).getMiniImagePath()));
				}
				catch (UnknownItemException e)
				{
					e.printStackTrace();
					holder.icon.setImageBitmap(null);
				}
				holder.count.setText(AppUtils.formatCount(item.getAmount()));
			}
			else
			{
				// Outside kinds 2, 3 and 17, id 0 shows the built-in gold icon, and any other id
				// looks up a consumable by that id for its mini image.
				if (item.getId() == 0)
				{
					ViewHelper.setImage(holder.icon, R.drawable.icon_gold_item);
					holder.count.setText(AppUtils.formatCount(item.getAmount()));
				}
				else
				{
					Bitmap icon2 = BitmapCache.loadUiBitmap(DataCache.getInstance()
							.getConsumable(item.getId()).getMiniImagePath());
					holder.icon.setImageBitmap(icon2);
					holder.count.setText(AppUtils.formatCount(item.getAmount()));
				}
			}
		}
		else
		{
			// Padding cells are blanked because a reused view may still hold another item's icon
			// and amount.
			holder.icon.setImageBitmap(null);
			holder.count.setText("");
		}

		return layout;
	}
}
