/*
 * Picks option zero in a two-way choice. It writes 0 into the shared selection array, shows option
 * zero checked and option one unchecked, then disables option zero's button and enables option
 * one's. SubmitSelectedTargetListener reads 0 as "use the target's main group" when it is given
 * the same array.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.util.ViewHelper;

class SelectOptionZeroListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final int[] selection;
    private final ImageView optionZeroBox;
    private final ImageView optionOneBox;
    private final View optionZeroButton;
    private final View optionOneButton;

    SelectOptionZeroListener(ViewGroupActivity activity, int[] selection,
                             ImageView optionZeroBox, ImageView optionOneBox,
                             View optionZeroButton, View optionOneButton) {
        this.activity = activity;
        this.selection = selection;
        this.optionZeroBox = optionZeroBox;
        this.optionOneBox = optionOneBox;
        this.optionZeroButton = optionZeroButton;
        this.optionOneButton = optionOneButton;
    }

    @Override
    public void onClick(View view) {
        this.selection[0] = 0;
        ViewHelper.setImage(this.optionZeroBox, R.drawable.check_box_1);
        ViewHelper.setImage(this.optionOneBox, R.drawable.check_box_0);
        this.optionZeroButton.setEnabled(false);
        this.optionOneButton.setEnabled(true);
    }
}
