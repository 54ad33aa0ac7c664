/*
 * Starts the long-press repeat on plus or minus by setting repeating and posting the matching task
 * on the shared handler.
 */
package com.dallevel.arenahd;

import android.view.View;

class CountLongClickListener implements View.OnLongClickListener {
    final AbstractShopActivity owner;

    CountLongClickListener(AbstractShopActivity owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        // Both cases return false, leaving the long click unconsumed; any other id starts nothing.
        switch (v.getId()) {
        case R.id.minus:
            this.owner.repeating = true;
            this.owner.handler.post(this.owner.decreaseTask);
            return false;
        case R.id.add:
            this.owner.repeating = true;
            this.owner.handler.post(this.owner.increaseTask);
            break;
        }
        return false;
    }
}
