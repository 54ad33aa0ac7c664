/*
 * Holds one contribute row's child views, so ContributeAdapter looks them up once at inflation and
 * reads them back from the row's tag when the row is reused.
 */
package com.dallevel.arenahd.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ContributeViewHolder {
        TextView goldView;
        TextView ironView;
        TextView woodView;
        TextView stoneView;
        TextView nameView;
        ImageView flagView;        
        final ContributeAdapter parent;

        ContributeViewHolder(ContributeAdapter view) {            
                parent = view;                
            }
    }
