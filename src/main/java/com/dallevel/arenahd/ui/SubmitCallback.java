/*
 * Re-enables the add-message button; SubmitMsgListener passes it to startCountdown after a send.
 */
package com.dallevel.arenahd.ui;

class SubmitCallback extends ActionCallback2 {
  final SubmitMsgListener owner;
  
  SubmitCallback(SubmitMsgListener owner) {
    this.owner = owner;
  }

  @Override
  public void execute() {
    owner.owner.view.addMsgButton.setEnabled(true);
  }
}
