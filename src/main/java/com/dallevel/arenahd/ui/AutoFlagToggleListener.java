/*
 * Flips the boolean held in slot 0 of a caller-supplied array on every click and swaps the
 * check-box image to match, so any holder of the same array sees the new value.
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

class AutoFlagToggleListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final ImageView checkBox;
    /**
     * Only index 0 is read or written; the array is never replaced.
     */
    private final boolean[] flagHolder;

    AutoFlagToggleListener(GuildDialogs master, boolean[] zArr, ImageView imageView) {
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
