/*
 * Supplies list rows that each show an icon cut from a shared sprite sheet next to its count,
 * backed by a list of ItemCount entries that setItems replaces wholesale. Each row's views are
 * found once and kept in a holder stored as the view's tag.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class AttrItemAdapter extends BaseAdapter {

	Context context;
	ArrayList items = new ArrayList();

	public AttrItemAdapter(Context c) {
		context = c;
	}

	/**
	 * Returns null instead of throwing for positions at or past the end; a negative position still
	 * reaches get and throws.
	 */
	public ItemCount getItemAt(int position) {
		return position < items.size() ? (ItemCount) items.get(position) : null;
	}

	public void setItems(ArrayList goods) {
		// A null list becomes an empty one so getCount never dereferences null; the passed list
		// itself is kept, not copied.
		items = goods == null ? new ArrayList() : goods;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AttrItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.attr_item, null);
			holder = new AttrItemHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			// The 36 by 36 icon size is set only when a row is first inflated; recycled rows keep
			// it.
			ViewHelper.setFixedSize(holder.icon, 36, 36);
			holder.num = (TextView) convertView.findViewById(R.id.num);

			convertView.setTag(holder);
		} else {
			holder = (AttrItemHolder) convertView.getTag();
		}

		ItemCount item = getItemAt(position);
		if (item != null) {
			holder.icon.setImageBitmap(BitmapCache.loadSpriteCell(
					R.drawable.icon_40_40, item.iconId));
			holder.num.setText(new StringBuilder(String.valueOf(item.count))
					.toString());
		}
		return convertView;
	}
}
