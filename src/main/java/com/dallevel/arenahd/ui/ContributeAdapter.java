/*
 * Feeds a list view with ArenaStanding rows, each showing a name and four numbers, and reuses row
 * views through a holder kept in the row's tag. The sort listeners reorder the same list and pass
 * it back through setItems, which redraws the rows. Tapping a row's name opens an avatar through
 * the owning dialog's activity.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.ArenaStanding;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class ContributeAdapter extends BaseAdapter {
    private Context context;
    /**
     * Raw list of ArenaStanding entries; setItems swaps the reference in, so the list a sort
     * listener sorts is the one drawn on the next redraw.
     */
    private ArrayList items;
    /**
     * Owning dialog, read by ContributeItemClickListener to reach its activity.
     */
    final HonorsDialog parent;    
    
    public ContributeAdapter(HonorsDialog HonorsDialog, Context ctx) {
        items = new ArrayList();
        parent = HonorsDialog;
        context = ctx;        
    }    

    
    /**
     * Casts without a check; an index outside 0 to getCount()-1 throws from ArrayList.get.
     */
    public ArenaStanding getItemAt(int position) {
        return (ArenaStanding)items.get(position);
    }

    /**
     * Keeps the caller's list by reference and notifies observers, so the list view asks for its
     * rows again.
     */
    public void setItems(ArrayList contributionItems) {
        items = contributionItems;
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
        // The position doubles as the id, so an entry's id changes when the list is re-sorted.
        return (long)i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1 = view;
        if (getCount() != 0) {            
            ContributeViewHolder holder;
            // With no row to reuse, inflate one and find its children once; the padding, the same
            // 140 width on all four number columns and the margins are set only here and carry
            // over to every reuse.
            if (view == null) {
                view1 = View.inflate(context, R.layout.contribute_item, null);                
                holder = new ContributeViewHolder(this);
                holder.goldView = (TextView) view1.findViewById(R.id.gold);
                holder.ironView = (TextView) view1.findViewById(R.id.iron);
                holder.woodView = (TextView) view1.findViewById(R.id.wood);
                holder.stoneView = (TextView) view1.findViewById(R.id.stone);
                holder.nameView = (TextView) view1.findViewById(R.id.name);
                holder.flagView =(ImageView) view1.findViewById(R.id.flag);                
                
                view1.setTag(holder);                
                view1.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);                
                ViewHelper.setFixedSize(holder.goldView, 140, -2);
                ViewHelper.setFixedSize(holder.ironView, 140, -2);
                ViewHelper.setFixedSize(holder.woodView, 140, -2);
                ViewHelper.setFixedSize(holder.stoneView, 140, -2);
                ViewHelper.setRelativeMargins(holder.ironView, 0, 0, BitmapCache.size10, 0);
                ViewHelper.setRelativeMargins(holder.woodView, 0, 0, BitmapCache.size10, 0);
                ViewHelper.setRelativeMargins(holder.stoneView, 0, 0, BitmapCache.size10, 0);
                ViewHelper.setLinearMargins(holder.nameView, BitmapCache.size10, 0, 0, 0);
            } else {
                holder = (ContributeViewHolder)view.getTag();
            }
            ArenaStanding item = getItemAt(i);
            holder.nameView.setText(item.getName());
            // Numbers become text through StringBuilder, so 1500 shows as "1500"; the columns pair
            // gold with getRemaining, iron with getRivalId, wood with getReward and stone with
            // getRewardStage, the same getters the four sort comparators use.
            holder.goldView.setText((new StringBuilder()).append(item.getRemaining()).toString());
            holder.ironView.setText((new StringBuilder()).append(item.getRivalId()).toString());
            holder.woodView.setText((new StringBuilder()).append(item.getReward()).toString());
            holder.stoneView.setText((new StringBuilder()).append(item.getRewardStage()).toString());
            // A new listener is set on each bind, so a reused row opens the avatar of the entry it
            // now shows, not the one it was inflated for.
            holder.nameView.setOnClickListener(new ContributeItemClickListener(this, item));
        }
        return view1;
    }
    

        
    }
