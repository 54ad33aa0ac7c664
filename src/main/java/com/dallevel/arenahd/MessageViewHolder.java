/*
 * Caches the four child views of one world message row so WorldMessageAdapter can rebind recycled
 * rows without repeated findViewById lookups.
 */
package com.dallevel.arenahd;

import android.widget.ImageButton;
import android.widget.TextView;

class MessageViewHolder {
    TextView titleView;

    TextView contentView;

    ImageButton skinButton;

    ImageButton deleteButton;

    final WorldMessageAdapter adapter;

    public MessageViewHolder(WorldMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
