/*
 * Toggles the settings dialog's first check box, storing its state in the activity's unreadCount
 * as 1 for checked and 0 for unchecked. SaveSettingsClickListener sends the value, and
 * SettingsCloseListener may overwrite it.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageButton;

import com.dallevel.arenahd.util.ViewHelper;

class FirstOptionToggleListener implements android.view.View.OnClickListener {// SettingsDialog
    final SettingsDialogClickListener outter;
    private final ImageButton checkBoxBtn;
    FirstOptionToggleListener(SettingsDialogClickListener settingsDialogClickListener, ImageButton checkBoxBtn) {
        outter = settingsDialogClickListener;
        this.checkBoxBtn = checkBoxBtn;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 1 counts as unchecked, so a click on it sets 1.
        if (outter.activity.unreadCount == 1) {
            outter.activity.unreadCount = 0;
            ViewHelper.setImage(checkBoxBtn, R.drawable.check_box_0);
        } else {
            outter.activity.unreadCount = 1;
            ViewHelper.setImage(checkBoxBtn, R.drawable.check_box_1);
        }
    }
}
