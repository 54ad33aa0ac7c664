/*
 * Sends the composed message when the confirm button is tapped, after rejecting empty text and
 * text that AppUtils flags.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.AppUtils;

class SubmitMsgListener implements View.OnClickListener {
  final AddMsgListener owner;
  private final EditText content;
  private final Dialog dialog;
  private final int[] flag;
  
  SubmitMsgListener(AddMsgListener owner, EditText content, Dialog dialog, int[] topFlag) {
    this.owner = owner;
    this.content = content;
    this.dialog = dialog;
    this.flag = topFlag;
  }

  @Override
  public void onClick(View arg0) {
    final String contentStr = content.getText().toString();
    // Empty text does nothing and leaves the dialog open. Flagged text shows an error and also
    // keeps the dialog open so it can be edited.
    if (!contentStr.equals("")) {
      if (AppUtils.containsBadWord(contentStr)){
        owner.view.activity.showErrorDialog(owner.view.context.getString(R.string.txt_error_cannot_contais_dirty_word), false);
      }else{
        // mentionedNames is refreshed from the final text before it is passed to sendMessage.
        owner.view.parseMentions(contentStr);
        dialog.dismiss();
        owner.view.activity.showLoadingMessage(owner.view.context
            .getString(R.string.txt_msg_submitting));
        // initState carries the private choice and flag[0] the pin choice, both set by the toggle
        // listeners.
        owner.view.groupData.sendMessage(owner.view.groupId, contentStr, owner.view.initState, flag[0], owner.view.mentionedNames);
        owner.view.scrollPosition = -1;
        owner.view.addMsgButton.startCountdown(5, 1000, true, new SubmitCallback(this));
      }
    }
  }
}
