/*
 * Feeds the kingdom screen's champion list. setChampions swaps in a whole list of RankEntry2
 * entries and refreshes the view. getView fills a champion_item row, either newly inflated or
 * recycled, through a view holder. Each row shows the champion's mini skin image, name, level and
 * contest number, and its picture gets a click listener bound to that champion.
 */
package com.dallevel.arenahd;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.model.RankEntry2;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

class KingdomChampionAdapter extends BaseAdapter {
   
   final KingdomActivity activity;
   private Context context;
   /**
    * This is a raw list. Entries are cast to RankEntry2 when read, so any other element type fails
    * with ClassCastException in getChampion.
    */
   private ArrayList champions = new ArrayList();
   
   public KingdomChampionAdapter(KingdomActivity activity, Context context){
      this.activity = activity;
      this.context = context;
   }
   
   public RankEntry2 getChampion(int index){
      return (RankEntry2) champions.get(index);
   }

   /**
    * The list is kept by reference, not copied. Passing null makes the next getCount throw
    * NullPointerException.
    */
   public void setChampions(ArrayList champions) {
      this.champions = champions;
      notifyDataSetChanged();
   }

   @Override
   public int getCount() {
      return champions.size();
   }

   @Override
   public Object getItem(int position) {
      return getChampion(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // With no items, the recycled view is handed back unchanged, and it may be null.
      if (getCount() == 0) {
         return convertView;
      }
      
      View view = convertView;
      
      KingdomChampionViewHolder holder;
      
      // Only a new row is inflated, padded by size20 on every side and given a holder stored as
      // its tag. A recycled row reuses the holder from its tag, so findViewById runs once per row.
      if (view == null) {
         view = View.inflate(context, R.layout.champion_item, null);
         view.setPadding(BitmapCache.size20, BitmapCache.size20, BitmapCache.size20, BitmapCache.size20);
         
         holder = new KingdomChampionViewHolder(this);
         
         holder.picture = (ImageView) view.findViewById(R.id.champion_pic);
         holder.name = (TextView) view.findViewById(R.id.name);
         holder.level = (TextView) view.findViewById(R.id.lv);
         holder.contestId = (TextView) view.findViewById(R.id.contestId);
         
         ViewHelper.setRelativeMargins(holder.picture, 0, 0, BitmapCache.size20, 0);
         view.setTag(holder);
      } else {
         holder = (KingdomChampionViewHolder) view.getTag();
      }
      
      RankEntry2 champion = getChampion(position);
      
      // The skin is looked up in DataCache by the champion's skin value, and its mini image path
      // is loaded through BitmapCache.
      holder.picture.setImageBitmap(BitmapCache.loadUiBitmap(DataCache.getInstance().getSkin(champion.getSkin(), true).getMiniImagePath()));
      holder.name.setText(champion.getName());
      // A resource label is put before each value. The level label is followed directly by the
      // number, for example the label then 12. The contest label gets a space before the owner id.
      holder.level.setText(context.getString(R.string.txt_msg_level) + "" + champion.getLevel());
      holder.contestId.setText(context.getString(R.string.txt_msg_contest_no) + " " + champion.getOwnerId());
      // A new listener is set on every bind, so a recycled picture opens the champion it now
      // shows, not the one bound before.
      holder.picture.setOnClickListener(new KingdomChampionClickListener(this, champion));
      
      return view;
   }
}
