/*
 * Selects option 0 of a two-radio pair by writing 0 into the shared one-element selection array
 * and swapping the two radio images.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.util.ViewHelper;

class RadioSelectZeroListener implements View.OnClickListener {
    
    final MineActivity activity;
    
    private final int[] selection;
    
    private final int level;
    
    private final int[] requirements;
    
    private final ImageView firstRadio;
    
    private final ImageView secondRadio;
    
    RadioSelectZeroListener(MineActivity parent, int[] selections, int lvl, int[] reqs, ImageView one, ImageView two) {
        activity = parent;
        selection = selections;
        level = lvl;
        requirements = reqs;
        firstRadio = one;
        secondRadio = two;
    }

    public void onClick(View v) {
        // Acts only if option 0 is not already chosen and level is at least requirements[0]. For
        // example, level 2 with requirements {3, 8} is ignored. On success the first radio gets
        // game_radio_1 and the second gets game_radio_0.
        if (selection[0] != 0 && level >= requirements[0]) {
            selection[0] = 0;
            ViewHelper.setImage(firstRadio, R.drawable.game_radio_1);
            ViewHelper.setImage(secondRadio, R.drawable.game_radio_0);
        }
    }
}
