/*
 * Switches the honors dialog to the donate tab and fills its list. With no cached wishlist, or
 * when the honor manager says one is needed, it shows a loading message and calls requestAction
 * with 128 for the dialog's player; otherwise it sorts the cached wishlist newest first and gives
 * it to the donate adapter.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.PlayerProfile;

import java.util.ArrayList;
import java.util.Collections;

class SortedListClickListener implements View.OnClickListener {
        private final PlayerProfile source;
        final HonorsDialog parent;        

        SortedListClickListener(HonorsDialog HonorsDialog, PlayerProfile source) {
            parent = HonorsDialog;
            this.source = source;
        }

        @Override
        public void onClick(View v) {
            parent.contentDonate.setVisibility(View.VISIBLE);
            parent.contentContribute.setVisibility(View.INVISIBLE);
            parent.tabContribute.setEnabled(true);
            parent.tabDonate.setEnabled(false);
            // Reload from the server unless a cached list is present and still valid
            if (source.getWishlist() == null || parent.honorManager.needsRefresh()) {
                parent.activity.showLoadingMessage(parent.activity.getString(R.string.txt_msg_loading));
                parent.honorManager.requestAction(parent.playerName, 128);                             
            }
            else {
                // Sorts the cached list in place, so the source's own wishlist keeps the new
                // order.
                ArrayList resultList = source.getWishlist();
                Collections.sort(resultList, new WishlistTimeComparator(this));
                parent.donateAdapter.setItems(resultList);
            }
            // Set after either branch, so the list has its adapter even while a request is
            // pending.
            parent.donateList.setAdapter(parent.donateAdapter);
        }        
    }
