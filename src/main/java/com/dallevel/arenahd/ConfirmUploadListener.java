/*
 * Confirms a gift from the friend-picker dialog: it sends the chosen item to the friend selected
 * in the adapter and marks the activity as waiting for the gift result.
 */
package com.dallevel.arenahd;

import android.app.Dialog;
import android.view.View;

import com.dallevel.arenahd.model.AvatarRecord;
import com.dallevel.arenahd.model.Purchasable;

class ConfirmUploadListener implements View.OnClickListener {
    final ItemActionActivity activity;
    private final GiftFriendAdapter holder;
    private final Dialog dialog;
    private final Purchasable replay;

    ConfirmUploadListener(final ItemActionActivity itemActionActivity, final GiftFriendAdapter adapter, Dialog giftDialog, Purchasable selected) {
        activity = itemActionActivity;
        holder = adapter;
        dialog = giftDialog;
        replay = selected;
    }

    public void onClick(View view) {
        AvatarRecord avatar = holder.getSelectedItem();
        // With no friend selected, the click does nothing and the dialog stays open.
        if (avatar != null) {
            dialog.dismiss();
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_loading));
            activity.giftSuccessPending = true;
            // The payload is type code, id and a count of 1, joined by colons; for example, type 3
            // and id 42 give "3:42:1".
            activity.gameService.sendGift(avatar.getKey3(),
                    replay.getTypeCode() + ":" + replay.getId() + ":" + 1);
        }
    }
}
