/*
 * Pairs a billing ProductInfo with two ints: one that CheckoutAdapter uses as the row's background
 * resource, and a kind compared with BillingActivity.largeTier to choose between diamond and gold
 * offer costs.
 */
package com.dallevel.arenahd;

import com.dallevel.billing.ProductInfo;

class CheckoutItem {
    private int bonusPercent;
    private ProductInfo product;
    final BillingActivity host;
    int kind;

    public CheckoutItem(BillingActivity billingActivity, ProductInfo productInfo, int i, int i2) {
        this.host = billingActivity;
        this.product = productInfo;
        this.bonusPercent = i;
        this.kind = i2;
    }

    public String getPriceText() {
        return this.product.title;
    }

    public String getProductId() {
        return this.product.sku;
    }

    public int getBonusPercent() {
        return this.bonusPercent;
    }
}
