package com.dallevel.arenahd;

import android.graphics.Bitmap;
import android.view.View;

import com.dallevel.arenahd.model.Commodity;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.model.UnknownItemException;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

/**
 * Starts an upgrade only when the player's level reaches the required level of the product's
 * source.
 */
class UpgradeClickListener
    implements android.view.View.OnClickListener
{

    UpgradeClickListener(UpgradeActivity upgradeActivity)
    {
        activity = upgradeActivity;
    }

    public void onClick(View view)
    {
        // While a request is pending, waiting is true and further clicks do nothing.
        if(!activity.waiting)
        {
            Commodity commodity;
            try
            {
                commodity = (new Requirement2(activity.upgrade.getProduct().getKey(), DataCache.getInstance())).getSource();
            }
            catch(UnknownItemException exception)
            {
                // An unknown product key leaves commodity null, and the click then has no effect.
                exception.printStackTrace();
                commodity = null;
            }
            if(commodity != null)
                if(activity.gameService.getPlayer().getLevel() < commodity.getRequiredLevel())
                {
                    activity.showMessage(activity.getString(R.string.txt_err_update_level_no_enough, new Object[] {
                        Integer.valueOf(commodity.getRequiredLevel())
                    }), false);
                } else
                {
                    Bitmap bitmap = BitmapCache.loadUiBitmap(commodity.getMiniImagePath());
                    // The forge animation starts and both buttons are disabled before the request
                    // is sent. Waiting is set last, and the success listener clears it.
                    activity.productPic.setImageBitmap(bitmap);
                    activity.forgeView.start();
                    activity.getConfirmButton().setEnabled(false);
                    activity.gameService.requestUpgrade(activity.upgradeId);
                    activity.upgradeButton.setEnabled(false);
                    activity.waiting = true;
                }
        }
    }

    final UpgradeActivity activity;
}
