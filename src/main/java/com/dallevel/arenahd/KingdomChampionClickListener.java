package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.RankEntry2;

/**
 * Shows the champion's description through the adapter's activity when its picture is tapped.
 */
class KingdomChampionClickListener implements View.OnClickListener{

   final KingdomChampionAdapter adapter;
   private final RankEntry2 champion;
   
   KingdomChampionClickListener(KingdomChampionAdapter adapter, RankEntry2 champion){
      this.adapter = adapter;
      this.champion = champion;
   }
   
   @Override
   public void onClick(View v) {
      adapter.activity.showMessage(champion.getDescription());
   }
}
