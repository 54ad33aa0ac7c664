/*
 * Each click moves one step of a resource from a source counter to a target counter, adds that
 * step to a running total, and shows all three counters. The counters are one-element arrays held
 * by reference, so the caller that built them sees every change.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.TextView;

class ResourceExchangeListener implements View.OnClickListener {
    final ViewGroupActivity activity;
    private final int mode;
    private final int[] sourceCounter;
    private final int[] targetCounter;
    private final int[] totalCounter;
    private final TextView targetView;
    private final TextView sourceView;
    private final TextView totalView;

    ResourceExchangeListener(ViewGroupActivity activity, int mode,
                             int[] sourceCounter, int[] targetCounter, int[] totalCounter,
                             TextView targetView, TextView sourceView, TextView totalView) {
        this.activity = activity;
        this.mode = mode;
        this.sourceCounter = sourceCounter;
        this.targetCounter = targetCounter;
        this.totalCounter = totalCounter;
        this.targetView = targetView;
        this.sourceView = sourceView;
        this.totalView = totalView;
    }

    @Override
    public void onClick(View v) {
        // 0: gold, 12: wood, 13: iron, 17: stone
        switch (this.mode) {
            // Iron, wood and stone move in steps of 10 and need at least 10 in the source. For
            // example, a source of 25 goes to 15, then to 5, and a third click returns early.
            case 13:
                if (this.sourceCounter[0] >= 10) {
                    this.targetCounter[0] += 10;
                    this.sourceCounter[0] -= 10;
                    this.totalCounter[0] += 10;
                } else {
                    return;
                }
                break;
            case 12:
            case 17:
                if (this.sourceCounter[0] >= 10) {
                    this.targetCounter[0] += 10;
                    this.sourceCounter[0] -= 10;
                    this.totalCounter[0] += 10;
                } else {
                    return;
                }
                break;
            // Gold moves in steps of 100, so a source of 150 becomes 50. Any source under 100
            // returns without touching the counters or the views.
            case 0:
                if (this.sourceCounter[0] >= 100) {
                    this.targetCounter[0] += 100;
                    this.sourceCounter[0] -= 100;
                    this.totalCounter[0] += 100;
                } else {
                    return;
                }
                break;
        }
        // Reached after a successful step, or for a mode outside the four cases. In that second
        // case the counters are unchanged, but the three views are still refreshed.
        this.targetView.setText(this.activity.getString(
                R.string.txt_msg_mine_num, this.targetCounter[0]));
        this.sourceView.setText(this.activity.getString(
                R.string.txt_msg_mine_num, this.sourceCounter[0]));
        this.totalView.setText(this.activity.getString(
                R.string.txt_msg_mine_num, this.totalCounter[0]));
    }
}
