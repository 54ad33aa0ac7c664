/*
 * Once the upgrade finishes, clears the waiting flag, re-enables the close button, opens the forge
 * success screen with the upgraded item's text under extra KEY, and finishes the upgrade activity.
 */
package com.dallevel.arenahd;

import android.content.Intent;

import com.dallevel.arenahd.ui.OnFinishListener;

class UpgradeSuccessListener
    implements OnFinishListener
{

    UpgradeSuccessListener(UpgradeActivity upgradeActivity)
    {
        activity = upgradeActivity;
    }

    public void onAction()
    {
        activity.waiting = false;
        activity.getCloseButton().setEnabled(true);
        Intent intent = new Intent(activity, ForgeSuccessActivity.class);
        intent.putExtra("KEY", activity.upgrade.getUpgradeItem().getText());
        activity.startActivity(intent);
        activity.finish();
    }

    final UpgradeActivity activity;
}
