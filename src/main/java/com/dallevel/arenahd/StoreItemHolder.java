/*
 * Holds one store cell's icon and count views, kept as the cell's tag for reuse by
 * StoreItemAdapter.
 */
package com.dallevel.arenahd;

import android.widget.ImageView;
import android.widget.TextView;

class StoreItemHolder {
    ImageView icon;
    TextView count;
    
    final StoreItemAdapter adapter;
    
    StoreItemHolder(StoreItemAdapter adapter) {
        this.adapter = adapter;
    }
}
