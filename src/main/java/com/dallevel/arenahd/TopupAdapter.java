/*
 * Shows the purchase history as list rows. setItems swaps in a new record list and refreshes the
 * list. getCount treats a null list as empty. getView inflates a topup_item row once per recycled
 * view and then fills in the row number, the date and a description that depends on the record's
 * code.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallevel.arenahd.model.PurchaseRecord;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.sql.Date;
import java.util.ArrayList;

/**
 * Adapter for the top up history
 *
 */
public class TopupAdapter extends BaseAdapter
{
   final AccountActivity activity;
   
   /**
    * Starts empty, so the list shows no rows until setItems is called.
    */
   private ArrayList items = new ArrayList();
   
   /**
    * Constructor
    * @param activity - account activity
    */
   public TopupAdapter(AccountActivity activity)
   {
      this.activity = activity;
   }
   
   /**
    * Get the topup at the index
    * @param index - position in the list
    * @return the topup record
    */
   public PurchaseRecord getTopupAt(int index)
   {
      // There is no range check, so the index must be below getCount.
      return (PurchaseRecord) items.get(index);
   }
   
   /**
    * Keeps the caller's list object itself and accepts null, which getCount reports as zero rows.
    */
   public void setItems(ArrayList data)
   {
      items = data;
      notifyDataSetChanged();
   }

   /* (non-Javadoc)
    * @see android.widget.Adapter#getCount()
    */
   @Override
   public int getCount()
   {
      return items == null ? 0 : items.size();
   }

   /* (non-Javadoc)
    * @see android.widget.Adapter#getItem(int)
    */
   @Override
   public Object getItem(int index)
   {
      return getTopupAt(index);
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
      // With no records, the passed view is handed back untouched.
      if (getCount() == 0) return view;
      
      // Padding and margins are applied only when a row is first inflated, and recycled rows keep
      // them.
      if (view == null)
      {
         view = View.inflate(activity.getApplicationContext(), R.layout.topup_item, null);
         view.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
         
         View dateView = view.findViewById(R.id.date);
         dateView.setPadding(BitmapCache.size30, 0, 0, 0);
         ViewHelper.setLinearMargins(view.findViewById(R.id.detail), 0, 0, BitmapCache.size30, 0);
      }
      
      //Get the topup history at the index
      PurchaseRecord item = getTopupAt(index);
      
      //Display the id
      TextView topupId = (TextView) view.findViewById(R.id.topup_id);
      // Rows are numbered from one, so index 0 shows "1".
      topupId.setText(String.valueOf(index + 1));
      
      //Display the date
      TextView dateText = (TextView) view.findViewById(R.id.date);
      // java.sql.Date reads getDate as epoch milliseconds, and its string form is yyyy-mm-dd.
      dateText.setText(new Date(item.getDate()) + "");
      
      //Display the description text
      TextView detailText = (TextView) view.findViewById(R.id.detail);
      
      // Codes below 2 show an amount, the diamonds if positive and otherwise the price. For
      // example, code 1 with 0 diamonds and price 5 shows 5 followed by the text. Codes of 2 and
      // above show a fixed text.
      if (item.getCode() < 2)
      {
         if (item.getDiamond() > 0)
         {
            detailText.setText(item.getDiamond() 
               + activity.getString(R.string.txt_msg_topup_des_d));
         }
         else
         {
            detailText.setText(item.getPrice() 
               + activity.getString(R.string.txt_msg_topup_des));
         }
      }
      else
      {
         detailText.setText(activity.getString(R.string.txt_msg_topup_des2));
      }
      
      return view;
   }

}
