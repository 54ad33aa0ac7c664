/*
 * Sorts the shared standings list by getRivalId, largest first, and hands it back to the
 * contribution adapter, which redraws. The iron header is disabled and the other three headers are
 * enabled, marking iron as the active sort column.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

class SortByIronListener implements View.OnClickListener {
        private final ArrayList items;
        final HonorsDialog parent;        

        SortByIronListener(HonorsDialog HonorsDialog, ArrayList items) {
            parent = HonorsDialog;
            this.items = items;
        }

        @Override
        public void onClick(View v) {
            parent.ironView.setEnabled(false);
            parent.woodView.setEnabled(true);
            parent.goldView.setEnabled(true);
            parent.stoneView.setEnabled(true);            
            Collections.sort(items, new IronComparator(this));
            parent.contributionAdapter.setItems(items);            
        }        
    }
