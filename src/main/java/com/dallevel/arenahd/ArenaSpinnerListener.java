package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

import com.dallevel.arenahd.model.Player3;
import com.dallevel.arenahd.ui.ItemSelection;

/**
 * Listener to the rival spinner
 *
 */
class ArenaSpinnerListener implements AdapterView.OnItemSelectedListener
{
   //Reference to the activity
   final ArenaActivity activity;
   
   /**
    * Constructor
    * @param member - reference to the activity
    */
   ArenaSpinnerListener(ArenaActivity member)
   {
      activity = member;
   }

   /* (non-Javadoc)
    * @see android.widget.AdapterView.OnItemSelectedListener#onItemSelected(android.widget.AdapterView, android.view.View, int, long)
    */
   @Override
   public void onItemSelected(AdapterView adapter, View view, int index, long id)
   {
      //Get the selected item
      ItemSelection item = activity.rivalList.getSelectedItem();
      // The spinner's current selection is read; the index argument is not used.
      Player3 player = item.item;
      
      //Load the avatar for the player
      activity.avatarView.setAvatarData(player.getSkin(), 
                                 player.getPexCards(), player.getActiveBuffs(), true);
      
      Player3 selectedPlayer = activity.gameService.getPlayer();
      
      //Update the button state
      activity.pkButton.setEnabled(!item.selected && selectedPlayer.getNextFeatureTime() < activity.gameService.getServerTime());
      // Conquest needs relation 1 and the same time check, but ignores item.selected.
      activity.conquestButton.setEnabled(
                   activity.gameService.getPlayer().getConquestState(player) == 1
                   && selectedPlayer.getNextFeatureTime() < activity.gameService.getServerTime());
      
      //Set the name
      activity.nameView.setText(player.getKey2());
      
      //Set the stats
      int[] buffPct = player.getStatBonuses();
      
      // One buffer is reused for all four stats and cleared with setLength(0) between them.
      StringBuffer sb = new StringBuffer();
      
      // "+" marks a positive buff flag. Flags are in the order strength, agility, speed, hp;
      // strength 50 with its flag set shows "50+".
      activity.strengthView.setText(sb.append(player.getStrength())
                                        .append(buffPct[0] > 0 ? "+" : "")
                                        .toString());
      sb.setLength(0);
      // Player3's getSpeed reads the agility stat (AGL) and getAgility the speed (SPD), as the
      // main menu shows them.
      activity.agilityView.setText(sb.append(player.getSpeed())
                                      .append(buffPct[1] > 0 ? "+" : "")
                                      .toString());
      sb.setLength(0);
      activity.speedView.setText(sb.append(player.getAgility())
                                     .append(buffPct[2] > 0 ? "+" : "")
                                     .toString());
      sb.setLength(0);
      activity.hpView.setText(sb.append(player.getHp())
                                  .append(buffPct[3] > 0 ? "+" : "")
                                  .toString());
   }

   /* (non-Javadoc)
    * @see android.widget.AdapterView.OnItemSelectedListener#onNothingSelected(android.widget.AdapterView)
    */
   @Override
   public void onNothingSelected(AdapterView adapter)
   {
      // Only the PK button is disabled here. Conquest keeps its last state.
      activity.pkButton.setEnabled(false);
   }

}
