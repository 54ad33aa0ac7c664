/*
 * Submits an item against its requirements. It closes any open item panel, then checks every
 * requirement in the item's set. It shows a toast listing the requirement keys if any one is
 * unmet, and otherwise sends the item's raw value to the service with the value 10.
 */
package com.dallevel.arenahd;

import android.view.View;

import com.dallevel.arenahd.model.ItemRequirementSet;
import com.dallevel.arenahd.model.Purchasable;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.Iterator;

class SubmitClickListener implements View.OnClickListener {
    final ItemActionActivity activity;
    private final Purchasable item;

    SubmitClickListener(final ItemActionActivity itemActionActivity, Purchasable selected) {
        activity = itemActionActivity;
        item = selected;
    }

    public void onClick(View view) {
        if (activity.itemPanel != null) {
            activity.itemPanel.dialog.dismiss();
        }
        // A Requirement2 is replaced by its source set; any other item must itself be an
        // ItemRequirementSet.
        ItemRequirementSet selected = (ItemRequirementSet) (item instanceof Requirement2 ? ((Requirement2) item).getSource() : item);
        String s = "";
        int satisfied = 1;
        Iterator iterator = selected.getItems().iterator();
        while (iterator.hasNext()) {
            Requirement2 req = (Requirement2) iterator.next();
            // Keys are joined with no separator, so "A" and "B" give "AB". All keys go into the
            // message, not only the unmet ones.
            s = s + req.getKey2();
            if (!activity.gameService.meetsRequirement(req.getSource())) {
                // Once any requirement fails, the flag stays 0, and the loop still collects the
                // remaining keys.
                satisfied = 0;
            }
        }
        if (satisfied == 0) {
            String msg = activity.getString(R.string.txt_error_need_requirement, s);
            ViewHelper.showToast(activity, msg);
        } else {
            activity.showLoadingMessage(activity.getString(R.string.txt_msg_submitting));
            // The submit path needs item to be a Requirement2, because it sends that object's raw
            // value.
            Requirement2 req = (Requirement2) item;
            activity.gameService.submitItem(req.getRaw(), 10);
        }
    }
}
