/*
 * Radio-style choice across three check-box images: each click first clears all three, then, by
 * the clicked view's id, checks one and stores its index in slot 0 of the int array (0 strong
 * first, 1 weak first, 2 random).
 */
package com.dallevel.arenahd.ui;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.ViewHelper;

class SortModeSelectListener implements View.OnClickListener {
    final GuildDialogs owner;
    private final ImageView strongBox;
    private final ImageView randomBox;
    private final ImageView weakBox;
    private final int[] modeHolder;

    /**
     * Constructor order is strong, weak, random, which differs from the field declaration order,
     * so callers must pass the images in this parameter order.
     */
    SortModeSelectListener(GuildDialogs master, ImageView imageView, ImageView imageView2, ImageView imageView3, int[] iArr) {
        this.owner = master;
        this.strongBox = imageView;
        this.weakBox = imageView2;
        this.randomBox = imageView3;
        this.modeHolder = iArr;
    }

    @Override
    public void onClick(View v) {
        ViewHelper.setImage(this.strongBox, R.drawable.check_box_0);
        ViewHelper.setImage(this.weakBox, R.drawable.check_box_0);
        ViewHelper.setImage(this.randomBox, R.drawable.check_box_0);
        switch (v.getId()) {
            case R.id.strongFirst:
                ViewHelper.setImage(this.strongBox, R.drawable.check_box_1);
                this.modeHolder[0] = 0;
                return;
            case R.id.weakFirst:
                ViewHelper.setImage(this.weakBox, R.drawable.check_box_1);
                this.modeHolder[0] = 1;
                return;
            case R.id.random:
                ViewHelper.setImage(this.randomBox, R.drawable.check_box_1);
                this.modeHolder[0] = 2;
                return;
            // A click from any other view id leaves all three boxes unchecked and the stored index
            // unchanged.
            default:
                return;
        }
    }
}
