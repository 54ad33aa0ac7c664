/*
 * Lists BillingActivity's CheckoutItem rows and marks each with a bonus badge computed from the
 * host's game-service offers. setItems swaps the whole list and refreshes the view, and getView
 * reuses recycled rows. The badge multiplies a global offer stored under "GLB" with an offer
 * stored under the row's product id. Each offer counts only while the server time lies strictly
 * between its start and end.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.model.Offer;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;

class CheckoutAdapter extends BaseAdapter {
    /**
     * Never null, because the constructor and setItems both replace null with an empty list.
     */
    private ArrayList items;
    final BillingActivity host;

    CheckoutAdapter(BillingActivity billingActivity) {
        this.host = billingActivity;
        this.items = new ArrayList();
    }

    public CheckoutItem itemAt(int i) {
        // Positions past the end give null instead of throwing; getView and
        // CheckoutItemClickListener call methods on the result, so they rely on valid positions.
        return i < this.items.size() ? (CheckoutItem) this.items.get(i) : null;
    }

    public void setItems(ArrayList arrayList) {
        this.items = arrayList == null ? new ArrayList() : arrayList;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return itemAt(i);
    }

    public long getItemId(int i) {
        return (long) i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        CheckoutItem itemAt = itemAt(i);
        View relativeLayout;
        if (view == null) {
            // Only freshly inflated rows are styled; recycled rows keep that styling.
            relativeLayout = (RelativeLayout) RelativeLayout.inflate(this.host, R.layout.checkout_item, null);
            View findViewById = relativeLayout.findViewById(R.id.sale);
            ViewHelper.setBackgroundWithSize(findViewById, R.drawable.bg_topup_rebate, true);
            findViewById.setPadding(0, 0, 0, BitmapCache.size10);
            ViewHelper.setRelativeMargins(relativeLayout.findViewById(R.id.price), 0, BitmapCache.size10, BitmapCache.size10, 0);
        } else {
            relativeLayout = view;
        }
        ViewHelper.setBackgroundWithSize(relativeLayout.findViewById(R.id.bg), itemAt.getBonusPercent(), true);
        TextView textView = (TextView) relativeLayout.findViewById(R.id.sale);
        float f = 1.0f;
        HashMap lookupMap = this.host.gameService.getOffers();
        Offer offer = (Offer) lookupMap.get("GLB");
        Offer offer2 = (Offer) lookupMap.get(itemAt.getProductId());
        // Hidden first so a recycled row never keeps the badge of a previous item.
        textView.setVisibility(View.GONE);
        if (offer != null && offer.getStartTime() < this.host.gameService.getServerTime() && offer.getEndTime() > this.host.gameService.getServerTime()) {
            // A kind equal to BillingActivity.largeTier picks the diamond cost; any other kind
            // picks the gold cost.
            f = ((float) (itemAt.kind == BillingActivity.largeTier ? offer.getDiamondCost() : offer.getGoldCost())) * 1.0f;
        }
        if (offer2 != null && offer2.getStartTime() < this.host.gameService.getServerTime() && offer2.getEndTime() > this.host.gameService.getServerTime()) {
            f *= (float) (itemAt.kind == BillingActivity.largeTier ? offer2.getDiamondCost() : offer2.getGoldCost());
        }
        // The two offers multiply: global cost 2 and product cost 3 give f = 6, shown as "+500%",
        // and global 2 alone gives "+100%". A result of 1 or less, including no active offer,
        // shows no badge.
        if (f > 1.0f) {
            textView.setVisibility(View.VISIBLE);
            textView.setText("+" + ((int) (((f - 1.0f) * 100.0f) + 0.5d)) + "%");
        }
        ((TextView) relativeLayout.findViewById(R.id.price)).setText(itemAt.getPriceText());
        return relativeLayout;
    }
}
