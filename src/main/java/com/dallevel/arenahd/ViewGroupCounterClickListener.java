/*
 * Moves a fixed step from a current count to a total on each click, lowers the remaining count by
 * the same step, and rewrites all three text views. The counts live in one-element arrays passed
 * in at construction, so the creator of the arrays sees every change made here.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.TextView;

class ViewGroupCounterClickListener
    implements android.view.View.OnClickListener
{

    ViewGroupCounterClickListener(ViewGroupActivity viewGroupActivity, int currentCount[], int i, int totalCount[], int remainCount[], TextView currentText, TextView totalText, 
            TextView remainText)
    {
        activity = viewGroupActivity;
        current = currentCount;
        id = i;
        total = totalCount;
        remain = remainCount;
        currentView = currentText;
        totalView = totalText;
        remainView = remainText;
    }

    public void onClick(View view)
    {
        // Clicks are ignored only while current is exactly 0.
        if(current[0] != 0)
        {
            // The step is 100 for id 0 and 10 for ids 12, 13 and 17; for example, id 12 turns
            // current 30, total 0 and remain 50 into 20, 10 and 40. Any other id changes no count
            // but still refreshes the texts.
            switch(id)
            {
            case 0:
                current[0] -= 100;
                total[0] += 100;
                remain[0] -= 100;
                break;

            case 12:
            case 13:
            case 17:
                current[0] -= 10;
                total[0] += 10;
                remain[0] -= 10;
                break;
            }
            currentView.setText(activity.getString(R.string.txt_msg_mine_num, new Object[] {
                Integer.valueOf(current[0])
            }));
            totalView.setText(activity.getString(R.string.txt_msg_mine_num, new Object[] {
                Integer.valueOf(total[0])
            }));
            remainView.setText(activity.getString(R.string.txt_msg_mine_num, new Object[] {
                Integer.valueOf(remain[0])
            }));
        }
    }

    final ViewGroupActivity activity;
    private final int current[];
    private final TextView currentView;
    private final int id;
    private final int remain[];
    private final TextView remainView;
    private final int total[];
    private final TextView totalView;
}
