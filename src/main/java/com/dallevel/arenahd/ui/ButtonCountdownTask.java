/*
 * Runnable that lowers the button's badgeCount by one, then redraws its badge with the value
 * stored at construction.
 */
package com.dallevel.arenahd.ui;

class ButtonCountdownTask implements Runnable {
    final ImgButton button;
    private final int value;

    ButtonCountdownTask(ImgButton btn, int i) {
        button = btn;
        this.value = i;
    }

    @Override
    public void run() {
        ImgButton imgButton = button;
        imgButton.badgeCount--;
        button.updateBadge(this.value);
    }
}
