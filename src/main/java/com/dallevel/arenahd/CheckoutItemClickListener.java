/*
 * Starts a purchase of the tapped row's product id through the host's payment object, looking the
 * position up in the host's adapter; when payment is null the tap does nothing.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.widget.AdapterView;

class CheckoutItemClickListener implements AdapterView.OnItemClickListener {
    final BillingActivity host;

    CheckoutItemClickListener(BillingActivity billingActivity) {
        this.host = billingActivity;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        if (this.host.payment != null) {
            this.host.payment.purchase(this.host, this.host.adapter.itemAt(i).getProductId());
        }
    }
}
