/*
 * Keeps the child views of one shop row so ShopGoodsAdapter can refill a recycled row without
 * looking them up again.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ShopItemViewHolder {

    final ShopGoodsAdapter adapter;
    ImageView icon, priceIcon;
    TextView nameView, priceView, nativePriceView, levelView;
    View priceLayout;

    ShopItemViewHolder(ShopGoodsAdapter adapter) {
        this.adapter = adapter;
    }
}
