/*
 * Toggles the owner's focusState between 1 and 0 and shows the matching check-box image;
 * ConfirmSubmitListener reads focusState from its owner to pick the flag it submits.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

class CheckBoxToggleListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final ImageView checkBox;

    CheckBoxToggleListener(GuildDialogs master, ImageView imageView) {
        this.owner = master;
        this.checkBox = imageView;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 1, including an unset 0, counts as unchecked and becomes 1.
        if (this.owner.focusState == 1) {
            this.owner.focusState = 0;
            ViewHelper.setImage(this.checkBox, R.drawable.check_box_0);
            return;
        }
        this.owner.focusState = 1;
        ViewHelper.setImage(this.checkBox, R.drawable.check_box_1);
    }
}
