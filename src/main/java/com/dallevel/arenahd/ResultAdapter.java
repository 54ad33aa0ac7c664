package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

/**
 * Adapter for the auto fight results
 *
 */
class ResultAdapter extends BaseAdapter
{
   //Reference to the activity
   final ArenaActivity activity;
   
   //Battle results data
   private ArrayList results = new ArrayList();
   
   /**
    * Constructor
    * @param member - reference to the activity
    */
   ResultAdapter(ArenaActivity member)
   {
      activity = member;
   }
   
   /**
    * Get the result at the index
    * 
    * @param index - position in the list
    * @return the result, or null if out of range
    */
   public ArenaResult getResultAt(int index)
   {
      // An index at or past the size gives null. A negative index makes ArrayList.get throw.
      return index < results.size() ? (ArenaResult) results.get(index) : null;
   }
   
   /**
    * Set the results data
    * 
    * @param data - battle results data
    */
   public void setResults(ArrayList data) 
   {
      // Null becomes an empty list, so getCount never sees null.
      results = data == null ? new ArrayList() : data;
      notifyDataSetChanged();
   }

   /* (non-Javadoc)
    * @see android.widget.Adapter#getCount()
    */
   @Override
   public int getCount()
   {
      return results.size();
   }

   /* (non-Javadoc)
    * @see android.widget.Adapter#getItem(int)
    */
   @Override
   public Object getItem(int index)
   {
      return getResultAt(index);
   }

   /* (non-Javadoc)
    * @see android.widget.Adapter#getItemId(int)
    */
   @Override
   public long getItemId(int index)
   {
      return index;
   }

   /* (non-Javadoc)
    * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
    */
   @Override
   public View getView(int index, View view, ViewGroup parent)
   {
      ResultViewHolder holder;
      
      // Layout setup and the holder are created once per inflated row and kept in its tag.
      if (view == null)
      {
         view = View.inflate(activity, R.layout.auto_result_item, null);
         
         view.setPadding(
               BitmapCache.size20, BitmapCache.size20, BitmapCache.size20, BitmapCache.size20); 
         
         holder = new ResultViewHolder(this);
         holder.flagImage = (ImageView) view.findViewById(R.id.res_flag);
         holder.nameText = (TextView) view.findViewById(R.id.des);
         
         ViewHelper.setRelativeMargins(
                     holder.nameText, BitmapCache.size10, 0, 0, 0);
         
         view.setTag(holder);
      }
      else
      {
         // Relies on every recycled row having come from this adapter, carrying a
         // ResultViewHolder.
         holder = (ResultViewHolder) view.getTag();
      }
      
      ArenaResult result = getResultAt(index);
      
      // The win icon shows only when the report says win; otherwise the lose icon shows.
      ViewHelper.setImage(holder.flagImage, 
                  result.opponent.getContent().isWin() ? 
                        R.drawable.icon_guild_war_win : R.drawable.icon_guild_war_lose);
      
      // The leading space separates the name from the flag.
      holder.nameText.setText(" " + result.name);
      
      // A new listener on every bind, so a recycled row replays its current result.
      view.setOnClickListener(new ResultClickListener(this, result));
      
      return view;
   }

}
