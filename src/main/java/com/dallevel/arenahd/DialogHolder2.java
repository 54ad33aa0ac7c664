/*
 * Groups a Dialog with a View for an AbstractShopActivity; package code assigns both fields
 * directly.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DialogHolder2 {
    Dialog dialog;
    final AbstractShopActivity host;
    View anchorView;

    DialogHolder2(AbstractShopActivity abstractShopActivity) {
        this.host = abstractShopActivity;
    }
}
