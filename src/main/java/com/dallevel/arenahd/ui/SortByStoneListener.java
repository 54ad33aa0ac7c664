/*
 * Sorts the shared standings list by getRewardStage, largest first, and hands it back to the
 * contribution adapter, which redraws. The stone header is disabled and the other three headers
 * are enabled, marking stone as the active sort column.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

class SortByStoneListener implements View.OnClickListener {
        private final ArrayList items;
        final HonorsDialog parent;        

        SortByStoneListener(HonorsDialog HonorsDialog, ArrayList items) {
            parent = HonorsDialog;
            this.items = items;
        }

        @Override
        public void onClick(View v) {
            parent.stoneView.setEnabled(false);
            parent.ironView.setEnabled(true);    
            parent.woodView.setEnabled(true);
            parent.goldView.setEnabled(true);
            Collections.sort(items, new StoneComparator(this));
            parent.contributionAdapter.setItems(items);            
        }        
    }
