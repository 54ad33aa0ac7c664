/*
 * Keeps the four views of one champion row, found once at inflation, so a recycled row can be
 * rebound without searching again.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class KingdomChampionViewHolder {

   ImageView picture;
   TextView name;
   TextView level;
   TextView contestId;
   
   final KingdomChampionAdapter adapter;
   
   KingdomChampionViewHolder(KingdomChampionAdapter adapter){
      this.adapter = adapter;
   }
}
