package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A view holder for the result flag and text
 *
 */
class ResultViewHolder
{
   //Reference to the adapter
   final ResultAdapter adapter;
   
   //The flag view and name text
   ImageView flagImage;
   /**
    * Both views stay null until ResultAdapter fills them in when it inflates a row.
    */
   TextView nameText;
   
   /**
    * Constructor
    * @param member - reference to the adapter
    */
   ResultViewHolder(ResultAdapter member)
   {
      adapter = member;
   }
}
