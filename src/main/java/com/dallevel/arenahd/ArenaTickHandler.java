package com.dallevel.arenahd;

import android.os.Handler;
import android.os.Message;

import com.dallevel.arenahd.util.ScreeningRivalPrefs;

/**
 * Handler for the arena's delayed messages
 */
class ArenaTickHandler extends Handler
{
   final ArenaActivity activity;
   
   /**
    * Constructor
    * @param member - reference to the activity
    */
   ArenaTickHandler(ArenaActivity member)
   {
      activity = member;
   }
   
   /* (non-Javadoc)
    * @see android.os.Handler#dispatchMessage(android.os.Message)
    */
   @Override
   public void dispatchMessage(Message msg)
   {
      // dispatchMessage is overridden, so every message is handled here and handleMessage is never
      // reached.
      switch (msg.what)
      {
         // Message 1 ends the battle wait and moves the view with a right swipe.
         case 1:
            activity.waitingBattle = false;
            activity.onSwipeRight();
            
            // A pending choice is saved once, as player level minus levelLimit. Level 30 with
            // limit 28 stores 2.
            if (activity.pendingEnergyDeduct)
            {
               //Save the pending level setting
               activity.pendingEnergyDeduct = false;
               
               ScreeningRivalPrefs.getInstance().setScreeningRival(
                  activity.gameService.getPlayer().getQuality() - activity.levelLimit);
            }
            
            break;
      }
   }
}
