/*
 * Sorts the shared standings list by getRemaining, largest first, and hands it back to the
 * contribution adapter, which redraws. The gold header is disabled and the other three headers are
 * enabled, marking gold as the active sort column.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

class SortByGoldListener implements View.OnClickListener {
        private final ArrayList items;
        final HonorsDialog parent;        

        SortByGoldListener(HonorsDialog HonorsDialog, ArrayList items) {
            parent = HonorsDialog;
            this.items = items;
        }

        @Override
        public void onClick(View v) {
            parent.goldView.setEnabled(false);
            parent.stoneView.setEnabled(true);
            parent.ironView.setEnabled(true);    
            parent.woodView.setEnabled(true);            
            Collections.sort(items, new GoldComparator(this));
            parent.contributionAdapter.setItems(items);            
        }        
    }
