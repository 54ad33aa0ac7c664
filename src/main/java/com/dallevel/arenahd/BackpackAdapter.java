/*
 * Supplies a grid of backpack slots to an adapter-backed view. getCount pads the grid to at least
 * rows times columns cells and rounds up to whole rows. getView inflates or recycles a cell, keeps
 * its subviews in a ViewHolder tag, and fills it from the item at that position or clears it for
 * an empty slot. Each filled cell gets a CooldownTask so its CDView can show the remaining
 * cooldown.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.ui.CDView;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class BackpackAdapter extends BaseAdapter {

    private ArrayList<Purchasable> items = new ArrayList<Purchasable>();
    private int rows,
                columns;
    private int itemBackground;
    private boolean showOrder;
    private Context context;


    public BackpackAdapter(int aRows, int aColumns, Context aContext, int aItemBackground, boolean aShowOrder) {
        rows = aRows;
        columns = aColumns;
        context = aContext;
        itemBackground = aItemBackground;
        showOrder = aShowOrder;
    }

    public BackpackAdapter(Context context) {
        // Default grid is 6 rows by 5 columns, so 30 slots, with order numbers hidden.
        this(6, 5, context, R.drawable.backpack_item_bg, false);
    }

    public Purchasable getItemAt(int position) {
        // Positions past the list are padding slots and return null, which getView and isEnabled
        // treat as empty.
        return (position < items.size()) ? items.get(position) : null;
    }

    /**
     * The list is kept by reference, so later outside changes need another notifyDataSetChanged.
     */
    public void setItems(ArrayList<Purchasable> slim) {
        items = slim;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 5 columns and 30 minimum slots, 12 items give 30, and 33 items give 5*ceil(6.6)=35,
        // leaving two empty slots in the last row; the float cast keeps the fraction for ceil.
        return (items.size() < rows*columns) ? (rows * columns) : columns * (int) Math.ceil(items.size() / (float) columns);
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
        Purchasable item = getItemAt(position);

        View ret;
        ViewHolder holder;

        if (convertView == null) {
            ret = RelativeLayout.inflate (context, R.layout.backpack_item, null);

            holder = new ViewHolder(this);
            holder.icon = (CDView)ret.findViewById(R.id.icon);
            ViewHelper.setFixedSize(holder.icon, 94, 94);
            holder.count = (TextView) ret.findViewById(R.id.cnt);
            holder.order = (TextView) ret.findViewById(R.id.order);

            // Storing the holder as the tag lets recycled views skip findViewById.
            ret.setTag(holder);
        } else {
            ret = convertView;
            holder = (ViewHolder) ret.getTag();
        }

        if (item != null) {
            Bitmap bmp = BitmapCache.loadAsset(item.getMiniImagePath());
            holder.icon.setImageBitmap(bmp);
            if (showOrder)
                holder.order.setText((position + 1) + "");

            // Only Requirement2 items carry an amount, and it is shown only when above one.
            if(item instanceof Requirement2) {
                int count = ((Requirement2)item).getAmount();
                if (count > 1)
                    holder.count.setText(count + "");
                else
                    holder.count.setText("");
            } else {
                holder.count.setText("");
            }


            /* set the cooldown stuff */
            holder.icon.setDuration(item.getDuration());
            // A new task is bound on every call, so the cooldown tracks the item now at this
            // position.
            holder.icon.setCD(new CooldownTask(this, item));

        } else {
            // Every field is cleared because a recycled view may still show a previous item.
            holder.icon.setImageBitmap(null);
            holder.icon.setCD(null);
            holder.count.setText("");
            holder.order.setText("");
        }

        return ret;
    }

    @Override
    public boolean isEnabled(int position) {
        // Padding slots cannot be selected.
        return getItemAt(position) != null;
    }
}
