/*
 * Holds one donate row's icon, date and detail views, so DonateAdapter finds them once and reads
 * them back from the row's tag when the row is reused.
 */
package com.dallevel.arenahd.ui;

import android.widget.ImageView;
import android.widget.TextView;

class DonateViewHolder {
        ImageView iconView;
        TextView dateView;
        TextView detailView;        
        final DonateAdapter parent;

        DonateViewHolder(DonateAdapter view) {            
                parent = view;                
            }
    }
