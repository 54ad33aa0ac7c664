package com.dallevel.arenahd;

import android.content.DialogInterface;

import com.dallevel.arenahd.ui.RotateView;

/**
 * Listener to start the rotating animation
 *
 */
class RotateStartListener implements DialogInterface.OnShowListener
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
   RotateStartListener(BackpackActivity member, RotateView view)
   {
      activity = member;
      // Rotation starts when the dialog shows. RotateStopListener stops it on dismiss.
      rotateView = view;
   }

   /* (non-Javadoc)
    * @see android.content.DialogInterface.OnShowListener#onShow(android.content.DialogInterface)
    */
   @Override
   public void onShow(DialogInterface dialog)
   {
      //Start the rotating
      rotateView.start();
   }

}
