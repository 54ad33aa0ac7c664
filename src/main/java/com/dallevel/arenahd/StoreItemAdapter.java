/*
 * Backs a store grid of requirement cells, each showing an icon and a formatted amount. The grid
 * is padded with blank, disabled cells to at least rows × columns slots and a whole last row. It
 * inflates the same group_store_item cell layout as GroupStoreAdapter and reuses cells through a
 * StoreItemHolder stored as the view tag. setItems replaces the list and triggers a redraw, after
 * which getView fills each cell from getStoreItem.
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

class StoreItemAdapter extends BaseAdapter{

    private ArrayList items;

    final ViewGroupActivity activity;

    private Context context;
    private int rows;
    private int columns;

    public StoreItemAdapter(ViewGroupActivity activity, int rows, int columns, Context context) {
        this.items = new ArrayList();
        this.activity = activity;
        this.rows = rows;
        this.columns = columns;
        this.context = context;
    }

    public Requirement getStoreItem(int position) {
        // Positions at or past the end of the list return null, and that null marks a padding cell
        // for both isEnabled and getView.
        return position < items.size() ? (Requirement)items.get(position) : null;
    }

    public void setItems(ArrayList items) {
        // Stores the given list itself, not a copy, so later edits to it appear only after another
        // notifyDataSetChanged.
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        // With 3 rows and 5 columns, 7 items give 15 cells, and 16 items give ceil(16 / 5) = 4
        // rows of 5, which is 20 cells.
        return items.size() < rows * columns ? rows * columns : (int)Math.ceil((float)items.size() / columns) * columns;
    }

    public Object getItem(int position) {
        return getStoreItem(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Padding cells report disabled, so the grid does not treat them as clickable.
        return getStoreItem(position) != null;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.getCount() == 0)
            return convertView;

        View layout;
        StoreItemHolder holder;
        // New cells are inflated only when there is no view to reuse, and the holder tag lets
        // reused cells skip the findViewById lookups.
        if (convertView == null) {
            layout = (RelativeLayout)RelativeLayout.inflate(this.context, R.layout.group_store_item, null);
            holder = new StoreItemHolder(this);
            holder.icon = (ImageView)layout.findViewById(R.id.icon);
            holder.count = (TextView)layout.findViewById(R.id.cnt);
            layout.setTag(holder);

            ViewHelper.setFixedSize(holder.icon, 94, 94);
        } else {
            layout = convertView;
            holder = (StoreItemHolder)layout.getTag();
        }

        Requirement item = getStoreItem(position);
        if (item != null) {
            // Kinds 2, 3 and 17 build their icon from the item text. An UnknownItemException
            // clears the icon but the amount is still shown.
            if (item.getKind() == 2 ||
                    item.getKind() == 3 ||
                    item.getKind() == 17) {

				try {
					holder.icon.setImageBitmap(BitmapCache.loadUiBitmap(new Requirement2(
							item.getText(),DataCache.getInstance()).getMiniImagePath()));
				} catch (UnknownItemException e) {
					e.printStackTrace();
					holder.icon.setImageBitmap(null);
				}

                holder.count.setText(AppUtils.formatCount(item.getAmount()));
            } else {
                // For other kinds, id 0 uses the built-in gold drawable, and any other id fetches
                // that consumable from DataCache for its mini image.
                if (item.getId() ==  0) {
                    ViewHelper.setImage(holder.icon, R.drawable.icon_gold_item);
                    holder.count.setText(AppUtils.formatCount(item.getAmount()));
                } else {
                    Bitmap icon = BitmapCache.loadUiBitmap(DataCache.getInstance().getConsumable(item.getId()).getMiniImagePath());
                    holder.icon.setImageBitmap(icon);
                    holder.count.setText(AppUtils.formatCount(item.getAmount()));
                }
            }
        } else {
            // A reused view may still show an earlier item, so padding cells clear both the icon
            // and the count.
            holder.icon.setImageBitmap(null);
            holder.count.setText("");
        }

        return layout;
    }
}
