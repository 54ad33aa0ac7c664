/*
 * Caches one cell's icon, count and order views, stored as the cell's tag for reuse.
 */
package com.dallevel.arenahd;

import android.widget.TextView;

import com.dallevel.arenahd.ui.CDView;

class ViewHolder {
    CDView icon;
    TextView count;
    TextView order;
    final BackpackAdapter adapter;
    ViewHolder(BackpackAdapter adapter) {
        this.adapter = adapter;
    }
}
