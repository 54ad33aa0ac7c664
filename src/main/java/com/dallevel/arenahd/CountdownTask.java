/*
 * Self-repeating UI task that writes one less than host.showProfileDialog(), clamped to at least
 * 1, into countText every 100 ms, and stops once countText is null.
 */
package com.dallevel.arenahd;

class CountdownTask implements Runnable {
    final AbstractShopActivity host;

    CountdownTask(AbstractShopActivity abstractShopActivity) {
        this.host = abstractShopActivity;
    }

    public void run() {
        int i;
        if (this.host.countText != null) {
            // A return of 5 shows 4; returns of 1 or 0 both show 1.
            i = this.host.showProfileDialog() - 1;
            AbstractShopActivity abstractShopActivity = this.host;
            StringBuilder stringBuilder = new StringBuilder();
            if (i < 1) {
                i = 1;
            }
            abstractShopActivity.countText.setText(stringBuilder.append(i).toString());
            this.host.handler.postDelayed(this, 100);
        }
    }
}
