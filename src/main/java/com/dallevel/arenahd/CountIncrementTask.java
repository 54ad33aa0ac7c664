/*
 * Adds one to the dialog quantity and reposts itself every 100 ms while countText exists.
 */
package com.dallevel.arenahd;

class CountIncrementTask implements Runnable {
    final AbstractShopActivity owner;

    CountIncrementTask(AbstractShopActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        // Keeps repeating until CountTouchListener removes it from the handler.
        if (this.owner.countText != null) {
            this.owner.countText.setText(new StringBuilder(String.valueOf(1 + this.owner.showProfileDialog())).toString());
            owner.handler.postDelayed(this, 100);
        }
    }
}
