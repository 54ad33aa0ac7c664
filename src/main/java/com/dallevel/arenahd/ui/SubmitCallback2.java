/*
 * Callback that, when its action fires, re-enables rightView and descIcon on the GuildDialogs
 * behind its NameSubmitListener.
 */
package com.dallevel.arenahd.ui;

class SubmitCallback2 extends ActionCallback {
    final NameSubmitListener owner;

    SubmitCallback2(NameSubmitListener slot) {
        this.owner = slot;
    }

    @Override
    public void onAction() {
        this.owner.owner.rightView.setEnabled(true);
        this.owner.owner.descIcon.setEnabled(true);
    }
}
