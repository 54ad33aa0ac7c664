/*
 * Sorts the shared standings list by getReward, largest first, and hands it back to the
 * contribution adapter, which redraws. The wood header is disabled and the other three headers are
 * enabled, marking wood as the active sort column.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

class SortByWoodListener implements View.OnClickListener {
        private final ArrayList items;
        final HonorsDialog parent;        

        SortByWoodListener(HonorsDialog HonorsDialog, ArrayList items) {
            parent = HonorsDialog;
            this.items = items;
        }

        @Override
        public void onClick(View v) {
            parent.woodView.setEnabled(false);
            parent.ironView.setEnabled(true);    
            parent.goldView.setEnabled(true); 
            parent.stoneView.setEnabled(true);          
            Collections.sort(items, new WoodComparator(this));
            parent.contributionAdapter.setItems(items);            
        }        
    }
