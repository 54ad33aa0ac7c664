package com.dallevel.arenahd;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.CityInfo;
import com.dallevel.arenahd.util.CountryList;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;

/**
 * Adapter for the locations
 *
 */
public class LocationAdapter extends BaseAdapter
{
   //The owner activity
   final AccountActivity activity;
   
   //The country locations
   private ArrayList locations = CountryList.getCountries();
   
   /**
    * Constructor
    * @param activity - account activity
    */
   public LocationAdapter(AccountActivity activity)
   {
      this.activity = activity;
   }
   
   /**
    * Get the currently selected location
    */
   public CityInfo getCurrentLocation()
   {
      // locationIndex is a row position, so it goes through the same row-to-entry mapping.
      return getLocationAt(activity.locationIndex);
   }
   
   /**
    * Get the location at the index, skipping the "Other" row at index 20
    */
   public CityInfo getLocationAt(int index)
   {
      // Row 20 is the extra "Other" row, so rows above it shift down by one. For example, row 21
      // reads list entry 20. Row 20 itself also reads entry 20.
      return (CityInfo) locations.get(index > 20 ? index - 1 : index);
   }

   /* (non-Javadoc)
    * @see android.widget.Adapter#getCount()
    */
   @Override
   public int getCount()
   {
      // One row more than the list holds, for the "Other" row. For example, 30 countries give 31
      // rows.
      return locations.size() + 1;
   }

   /* (non-Javadoc)
    * @see android.widget.Adapter#getItem(int)
    */
   @Override
   public Object getItem(int index)
   {
      return getLocationAt(index);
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
      // A null or TextView convertView is not reused. A fresh location_item row is inflated, and
      // padding and margin are set only here.
      if (view == null || view instanceof TextView)
      {
         view = View.inflate(activity.getApplicationContext(), R.layout.location_item, null);
         view.setPadding(BitmapCache.size10, BitmapCache.size10, BitmapCache.size10, BitmapCache.size10);
         
         ViewHelper.setRelativeMargins(view.findViewById(R.id.country), BitmapCache.size20, 0, 0, 0);
      }
      
      //Locate the views to initialise
      ImageView select = (ImageView) view.findViewById(R.id.select);
      TextView country = (TextView) view.findViewById(R.id.country);
      TextView other = (TextView) view.findViewById(R.id.other);
      
      //Set the location text
      country.setText(getLocationAt(index).getName());
      
      // Row 20 shows only the "Other" label. The country text set above stays hidden.
      if (index == 20)
      {
         //Hide the select mark for the "Other" item
         view.setBackgroundColor(Color.TRANSPARENT);
         select.setVisibility(View.GONE);
         country.setVisibility(View.GONE);
         other.setVisibility(View.VISIBLE);
      }
      else 
      {
         view.setBackgroundResource(R.drawable.location_item_bg);
         
         // The selected row's check box is kept on the activity and replaced whenever that row is
         // bound again.
         if (activity.locationIndex == index)
         {
            //Set the check box for the selected location
            ViewHelper.setImage(select, R.drawable.check_box_1);
            activity.placeholderIcon = select;
         }
         else
         {
            //Set the check box for others
            ViewHelper.setImage(select, R.drawable.check_box_0);
         }
         
         // Visibility is reset on every bind because a recycled row may last have shown "Other".
         select.setVisibility(View.VISIBLE);
         country.setVisibility(View.VISIBLE);
         other.setVisibility(View.GONE);
      }
      
      return view;
   }

}
