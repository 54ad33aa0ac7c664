/*
 * Pairs a dialog with its view, kept for an ItemActionActivity.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

class DialogHolder {
    Dialog dialog;
    View view;
    final ItemActionActivity activity;

    DialogHolder(final ItemActionActivity itemActionActivity) {
        activity = itemActionActivity;
    }
}
