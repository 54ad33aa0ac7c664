/*
 * Countdown callback set by ConfirmSubmitCodeListener. When it runs, it re-enables the activity's
 * operationButton, which it reaches through both outer links.
 */
package com.dallevel.arenahd;

import com.dallevel.arenahd.ui.ActionCallback2;

class ReenableButtonCallback extends ActionCallback2 {
    final ConfirmSubmitCodeListener outer;

    ReenableButtonCallback(ConfirmSubmitCodeListener outer) {
        this.outer = outer;
    }

    @Override
    public void execute() {
        this.outer.outer.activity.operationButton.setEnabled(true);
    }
}
