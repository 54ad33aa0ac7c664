/*
 * Switches the honors dialog to the contribute tab: it shows that panel, hides the donate panel,
 * and disables the contribute tab while enabling donate, so only the other tab can be clicked.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

class ShowPanelListener implements View.OnClickListener {
        final HonorsDialog parent;

        ShowPanelListener(HonorsDialog HonorsDialog) {
            parent = HonorsDialog;
        }

        @Override
        public void onClick(View v) {
            parent.contentContribute.setVisibility(View.VISIBLE);
            parent.contentDonate.setVisibility(View.INVISIBLE);
            parent.tabContribute.setEnabled(false);
            parent.tabDonate.setEnabled(true);
        }        
    }
