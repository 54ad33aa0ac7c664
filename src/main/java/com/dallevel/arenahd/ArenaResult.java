package com.dallevel.arenahd;

import com.dallevel.arenahd.request.ResultEntry;

/**
 * Arena battle result
 *
 */
class ArenaResult
{
   //Reference to the activity
   final ArenaActivity activity;
   
   //The opponent name
   String name;
   
   //The battle report
   ResultEntry opponent;
   
   /**
    * Constructor
    */
   public ArenaResult(ArenaActivity member, String n, ResultEntry e)
   {
      activity = member;
      name = n;
      // The report supplies the win flag and the replay timestamp.
      opponent = e;
   }
}
