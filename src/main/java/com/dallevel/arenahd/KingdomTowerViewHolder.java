/*
 * Keeps the icon, the name, the attribute grid and that grid's adapter for one tower row, so a
 * recycled row can be rebound directly.
 */
package com.dallevel.arenahd;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

class KingdomTowerViewHolder {
   
   ImageView icon;
   TextView name;
   GridView attrGrid;
   AttrItemAdapter attrAdapter;
   
   final KingdomTowerAdapter adapter; 
   
   KingdomTowerViewHolder(KingdomTowerAdapter adapter){
      this.adapter = adapter;
   }
}
