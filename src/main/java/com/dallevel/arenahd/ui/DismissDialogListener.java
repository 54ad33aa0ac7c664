/*
 * Click handler that closes the dialog passed to its constructor when the view it is set on is
 * tapped.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
        
        private final Dialog dialog;
        final HonorsDialog parent;

        DismissDialogListener(HonorsDialog HonorsDialog, Dialog dialog) {
            parent = HonorsDialog;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {            
            dialog.dismiss();
        }        
    }
