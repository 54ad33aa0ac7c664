/*
 * Toggles the settings dialog's second check box, flipping the activity's boolean unusedFlag and
 * showing check_box_1 when it is true. SettingsDialogClickListener seeds the flag from the
 * player's isMann. SaveSettingsClickListener sends it as 1 or 0, and SettingsCloseListener
 * restores it.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageButton;

import com.dallevel.arenahd.util.ViewHelper;

class SecondOptionToggleListener implements android.view.View.OnClickListener {// SettingsDialog
    final SettingsDialogClickListener outter;
    private final ImageButton checkBoxBtn2;

    SecondOptionToggleListener(SettingsDialogClickListener settingsDialogClickListener, ImageButton checkBoxBtn2) {
        outter = settingsDialogClickListener;
        this.checkBoxBtn2 = checkBoxBtn2;
    }

    @Override
    public void onClick(View v) {
        if (outter.activity.unusedFlag) {
            outter.activity.unusedFlag = false;
            ViewHelper.setImage(checkBoxBtn2, R.drawable.check_box_0);
        } else {
            outter.activity.unusedFlag = true;
            ViewHelper.setImage(checkBoxBtn2, R.drawable.check_box_1);
        }
    }
}
