/*
 * Feeds a list view with Profile entries; each row shows a bracketed time stamp, an icon and a
 * detail line built from the avatar name, the amount and a text resolved from the item. The item's
 * kind and id choose how that text and icon are found: through a Requirement2 built from the
 * item's text and the shared DataCache, through a consumable looked up by id, or a fixed gold
 * string and drawable. Rows are reused through a DonateViewHolder kept in the row's tag. setItems
 * swaps in the list, which SortedListClickListener sorts newest first.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.model.Profile;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

class DonateAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list of Profile entries, replaced by reference in setItems.
     */
    private ArrayList items;
    final HonorsDialog parent;

    public DonateAdapter(HonorsDialog HonorsDialog, Context ctx) {
        items = new ArrayList();
        parent = HonorsDialog;
        context = ctx;        
    }    

    
    /**
     * Casts without a check; an index out of range throws from ArrayList.get.
     */
    public Profile getItemAt(int position) {
        return (Profile)items.get(position);
    }

    public void setItems(ArrayList donateItems) {
        items = donateItems;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        if (getCount() != 0) {            
            DonateViewHolder holder;
            // Inflate and size a row only when none is reused; the 45 by 45 icon size and the
            // margins then hold for every reuse.
            if (view == null) {
                view1 = View.inflate(context, R.layout.donate_item, null);                
                holder = new DonateViewHolder(this);
                holder.iconView = (ImageView) view1.findViewById(R.id.icon);
                holder.dateView = (TextView) view1.findViewById(R.id.date);
                holder.detailView = (TextView) view1.findViewById(R.id.detail); 
            
                view1.setTag(holder);                
                view1.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);                
                ViewHelper.setRelativeMargins(holder.iconView, 0, 0, BitmapCache.size10, 0);
                ViewHelper.setRelativeMargins(holder.detailView, BitmapCache.size10, 0, 0, 0);
                ViewHelper.setFixedSize(holder.iconView, 45, 45);
            } else {
                holder = (DonateViewHolder)view.getTag();
            }
            Profile item = getItemAt(i);
            // Stays empty when no branch resolves a text, and the detail line then gets an empty
            // third argument.
            String detail ="";
            // A recycled row's icon goes, so a row whose item is not found shows none.
            holder.iconView.setImageBitmap(null);
            // A new formatter for each row, using the default locale and time zone; getTimestamp
            // is a number (the comparators compare it with >), so format reads it as epoch
            // milliseconds.
            SimpleDateFormat sdf  = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");             
            String time = sdf.format(item.getTimestamp()); 
            holder.dateView.setText("[" + time +"]  ");
            // Kinds 2, 3 and 17 resolve through a Requirement2; the one-slot array lets the null
            // check below tell whether construction threw.
            if (item.getItem().getKind() == 2 || item.getItem().getKind() == 3 || item.getItem().getKind() == 17) {
                Requirement2[] reqs = new Requirement2[1];
                try {
                    reqs[0] = new Requirement2(item.getItem().getText(), DataCache.getInstance());
                } catch (UnknownItemException e) {                        
                    e.printStackTrace();
                }
                if (reqs[0] != null) {
                    detail = reqs[0].getKey2();                    
                    holder.iconView.setImageBitmap(BitmapCache.loadUiBitmap(reqs[0].getMiniImagePath()));
                }
            }                
            else if (item.getItem().getKind() == 9)  {
                switch(item.getItem().getId()) {
                case 12:
                case 13:
                case 17:                  
                    RestrictedItem consumable = DataCache.getInstance().getConsumable(item.getItem().getId());
                    // A consumable not found leaves the icon cleared and the detail empty rather
                    // than failing.
                    if (consumable != null) {
                        holder.iconView.setImageBitmap(BitmapCache.loadUiBitmap(consumable.getMiniImagePath()));                                                    
                        detail = consumable.getKey2();
                    }
                    break;
                default:
                    Requirement2 r;
                    try {
                        r = new Requirement2(item.getItem().getText(), DataCache.getInstance());                            
                        detail = r.getKey2();                            
                        holder.iconView.setImageBitmap(BitmapCache.loadUiBitmap(r.getMiniImagePath()));
                    }
                    catch(UnknownItemException e) {
                        e.printStackTrace();
                    }
                    break;                    
                }          
            }
            else if (item.getItem().getId() == 0) {
                detail = context.getString(R.string.txt_msg_gold);                
                ViewHelper.setImage(holder.iconView, R.drawable.icon_gold_item);
            }
            else {
                Requirement2 r;
                try {
                    r = new Requirement2(item.getItem().getText(), DataCache.getInstance());
                    detail = r.getKey2();                    
                    holder.iconView.setImageBitmap(BitmapCache.loadUiBitmap(r.getMiniImagePath()));
                }                    
                catch (UnknownItemException e) {
                    e.printStackTrace();
                }                                                
            }
            // Fills the format resource with avatar name, amount and detail in that order; an item
            // that could not be resolved still shows its avatar name and amount.
            holder.detailView.setText(context.getString(R.string.txt_msg_donate_detail, item.getAvatar().getName(), item.getItem().getAmount(),detail));
            }
            
        return view1;
        }
    

        
    }
