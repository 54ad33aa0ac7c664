/*
 * Sends the text typed in a dialog as a world message. Empty text is ignored silently, and text
 * with a bad word shows an error with the dialog left open; otherwise the dialog closes, a
 * submitting message appears and a send request goes out.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.request.AppUtils;

class SubmitMessageListener implements View.OnClickListener {
    final NavigationActivity activity;
    private final Dialog dialog;
    private final EditText inputText;

    SubmitMessageListener(NavigationActivity activity, EditText et, Dialog dialog) {
        this.activity = activity;
        inputText = et;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String msg = inputText.getText().toString();
        // The comparison is exact, so text made only of spaces passes here.
        if (msg.equals(""))
            return;

        if (AppUtils.containsBadWord(msg)) {
            activity.showErrorDialog(activity.getString(R.string.txt_error_cannot_contais_dirty_word), false);
            return;
        }
        dialog.dismiss();
        activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
        // Looked up before the premium check. Premium players send directly; others send only if
        // this bag item exists, with its raw value attached. If neither holds, no send call is
        // made.
        Requirement2 req = activity.gameService.getPlayer().findBagItem(9, 23);
        if (activity.gameService.getPlayer().isPremium())
            activity.gameService.sendWorldMessage(msg);
        else if (req != null)
            activity.gameService.sendWorldMessageWithItem(msg, req.getRaw());
    }
}
