/*
 * Inverts the flag in slot 0 of the shared boolean array on each click and sets the check-box
 * image to check_box_1 or check_box_0 to reflect it.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

class FlagToggleListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final ImageView checkBox;
    /**
     * Only element 0 is used, and the same array object is kept for the listener's lifetime.
     */
    private final boolean[] flagHolder;

    FlagToggleListener(GuildDialogs master, boolean[] zArr, ImageView imageView) {
        this.owner = master;
        this.flagHolder = zArr;
        this.checkBox = imageView;
    }

    @Override
    public void onClick(View v) {
        boolean[] zArr = this.flagHolder;
        zArr[0] = !zArr[0];
        ViewHelper.setImage(this.checkBox, this.flagHolder[0] ? R.drawable.check_box_1 : R.drawable.check_box_0);
    }
}
