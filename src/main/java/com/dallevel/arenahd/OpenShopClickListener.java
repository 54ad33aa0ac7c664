/*
 * Starts ShopActivity with extra cat set to 6, unless the current activity already is a
 * ShopActivity. Activities other than MainActivity finish first, so only MainActivity stays behind
 * the shop.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.view.View;

class OpenShopClickListener implements View.OnClickListener {
    final NavigationActivity outter;

    OpenShopClickListener(NavigationActivity navigationActivity) {
        outter = navigationActivity;
    }

    @Override
    public void onClick(View v)
    {
        if(!(outter instanceof ShopActivity)) {
            if(!(outter instanceof MainActivity))
                outter.finish();
            Intent intent = new Intent(outter, ShopActivity.class);
            intent.putExtra("cat", 6);
            outter.startActivity(intent);
        }
    }
};
