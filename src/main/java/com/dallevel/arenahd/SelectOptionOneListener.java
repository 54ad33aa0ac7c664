/*
 * Picks option one in a two-way choice. It writes 1 into the shared selection array and swaps the
 * check box images so only option one looks checked. It then disables option one's button and
 * enables option zero's, so the chosen option can't be picked twice.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.util.ViewHelper;

class SelectOptionOneListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final int[] selection;
    private final ImageView optionZeroBox;
    private final ImageView optionOneBox;
    private final View optionZeroButton;
    private final View optionOneButton;

    /**
     * Takes optionOneButton before optionZeroButton, the reverse of SelectOptionZeroListener. The
     * fields are assigned by name, so callers must pass the buttons in this order.
     */
    SelectOptionOneListener(ViewGroupActivity activity, int[] selection,
                            ImageView optionZeroBox, ImageView optionOneBox,
                            View optionOneButton, View optionZeroButton) {
        this.activity = activity;
        this.selection = selection;
        this.optionZeroBox = optionZeroBox;
        this.optionOneBox = optionOneBox;
        this.optionZeroButton = optionZeroButton;
        this.optionOneButton = optionOneButton;
    }

    @Override
    public void onClick(View view) {
        this.selection[0] = 1;
        ViewHelper.setImage(this.optionZeroBox, R.drawable.check_box_0);
        ViewHelper.setImage(this.optionOneBox, R.drawable.check_box_1);
        this.optionOneButton.setEnabled(false);
        this.optionZeroButton.setEnabled(true);
    }
}
