/*
 * Handles a tap on one picker row by updating the adapter's shared selected list and the row's
 * checkbox.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.Iterator;

class AiteItemClickListener implements View.OnClickListener {
  final AiteListAdapter owner;
  private final int index;
  private final ImageView checkBox;
  private final String aite;
  
  AiteItemClickListener(AiteListAdapter owner, int index, ImageView checkBox, String aite) {
    this.owner = owner;
    this.index = index;
    this.checkBox = checkBox;
    this.aite = aite;
  }

  public void onClick(View arg0) {
        // Name rows toggle their own membership; the All row, present only for admins at index 0,
        // takes the else branch.
        if(!owner.view.isAdmin || index != 0){
          boolean found = false;
          // Matching is case-insensitive, as in AiteListAdapter.getView. The first match is
          // removed and its box unchecked; with no match, the name is added.
          for (Iterator iter = owner.selected.iterator(); iter.hasNext();) {
            String element = (String) iter.next();
            if (element.equalsIgnoreCase(aite)) {
              found = true;
              iter.remove();
              ViewHelper.setImage(checkBox, R.drawable.check_box_0);
              break;
            }
          }
          if (!found) {
            owner.selected.add(aite);
            ViewHelper.setImage(checkBox, R.drawable.check_box_1);
          }
          
          // keep the "All" entry in sync with the selection
          if(owner.view.isAdmin){
            if(owner.selected.size()==owner.aites.size()){
              // allCheckBox may now belong to a recycled row showing a name, so it is only redrawn
              // while its tag is still All.
              if (owner.allCheckBox != null
                  && "All".equals(owner.allCheckBox.getTag())) {
                ViewHelper.setImage(owner.allCheckBox,
                    R.drawable.check_box_1);
              }
            }else{
              if (owner.allCheckBox != null
                  && "All".equals(owner.allCheckBox.getTag())) {
                ViewHelper.setImage(owner.allCheckBox,
                    R.drawable.check_box_0);
              }
            }
          }
        }else {
          // If every name is selected, the All row clears the selection; otherwise it selects them
          // all. notifyDataSetChanged then redraws each row's box from the new list.
          if (owner.selected.size() == owner.aites.size()) {
            ViewHelper.setImage(checkBox, R.drawable.check_box_0);
            
            owner.selected.clear();
          } else {
            owner.selected.clear();
            owner.selected.addAll(owner.aites);
          }
          owner.notifyDataSetChanged();
        }
      }
}
