package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

/**
 * Listener to stop the rotating animation
 *
 */
class RotateStopListener implements DialogInterface.OnDismissListener
{
   //Reference to the activity
   final BackpackActivity activity;
   
   //The rotating view
   private final RotateView rotateView;
   
   /**
    * Constructor
    * @param member - reference to the activity
    * @param view - the rotating view
    */
   RotateStopListener(BackpackActivity member, RotateView view)
   {
      activity = member;
      // Rotation stops on dismiss, pairing with the start in RotateStartListener.
      rotateView = view;
   }

   /* (non-Javadoc)
    * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
    */
   @Override
   public void onDismiss(DialogInterface d)
   {
      //Stop the rotating
      rotateView.stop();
   }

}
