package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.RankEntry2;

/**
 * Opens the champion's page (the activity's showMessage opens the avatar of a key) when its picture is tapped.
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
      adapter.activity.showMessage(champion.getKey3());
   }
}
