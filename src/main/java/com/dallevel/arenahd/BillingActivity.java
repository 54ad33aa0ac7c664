/*
 * Runs the top-up store: a grid of purchasable products plus a countdown to the end of the nearest
 * sale. onCreate gets the BillingManager, builds one CheckoutItem per SKU that has a matching
 * product, and starts a one-second IntervalTimer. Each onTick calls showProfileDialog, which
 * updates the countdown text from the end time stored in saleTimeView's tag. onSwipeDown
 * recomputes that end time from gameService's offers, and the timer is stopped in onDestroy.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dallevel.arenahd.model.Offer;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.TimeFormat;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.billing.BillingManager;
import com.dallevel.billing.ProductInfo;
import com.garvonor.android.timer.CountdownListener;
import com.garvonor.android.timer.IntervalTimer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;

public class BillingActivity extends BaseActivity
  implements CountdownListener
{
  /**
   * Icons are picked by SKU position, so the list holds at most 8 SKUs before the index runs past
   * the array.
   */
  public static final int[] topupIcons = { R.drawable.topup_2, R.drawable.topup_3, 
    R.drawable.topup_4, R.drawable.topup_5, 
    R.drawable.topup_6, R.drawable.topup_7, 
    R.drawable.topup_8, R.drawable.topup_9 };

  /**
   * SKUs at positions 0 to 4 use smallTier and later ones use largeTier.
   */
  static int smallTier = 0;
  static int largeTier = 1;
  protected BillingManager payment;
  private IntervalTimer countdown;
  CheckoutAdapter adapter;
  private TextView saleTimeView;
  private long saleEndTime;

  /**
   * When a set saleEndTime has passed, it is zeroed and the sale is recomputed. The tag then holds
   * the current sale end: while time remains, the text shows end minus server time; once it runs
   * out, onSwipeDown hides the view or moves to the next sale.
   */
  private void showProfileDialog()
  {
    if ((this.saleEndTime > 0L) && 
      (this.saleEndTime < gameService.getServerTime())) {
      this.saleEndTime = 0L;
      onSwipeDown();
    }

    if (this.saleTimeView.getTag() != null) {
      long tag = ((Long)this.saleTimeView.getTag()).longValue();
      long remain = tag - gameService.getServerTime();
      if (remain > 0L) {
        this.saleTimeView.setVisibility(View.VISIBLE);
        this.saleTimeView.setTag(Long.valueOf(tag));
        this.saleTimeView.setText(getString(R.string.txt_msg_topup_sale_time, 
          TimeFormat.formatDuration(remain, Boolean.valueOf(true))));
      } else {
        onSwipeDown();
      }
    }
  }

  /**
   * Redraws the product grid, then finds the earliest end among running offers that have a diamond
   * or gold cost above 1.0 and a future end time. Offers starting after the server time are kept
   * apart and never count toward the end time.
   */
  private void onSwipeDown()
  {
    this.adapter.notifyDataSetChanged();

    long endAt = 0L;
    long startAt = 0L;

    // earliest end among running sales, earliest start among upcoming ones
    for (Offer offer : (Collection<Offer>) gameService.getOffers().values()) {
      if (offer.getStartTime() > gameService.getServerTime()) {
        if ((startAt != 0L) && (startAt <= offer.getStartTime())) continue;
        startAt = offer.getStartTime(); continue;
      }
      if (((offer.getDiamondCost() > 1.0F) || (offer.getGoldCost() > 1.0F)) && 
        (offer.getEndTime() > gameService.getServerTime()) && 
        ((endAt == 0L) || (offer.getEndTime() < endAt)))
        endAt = offer.getEndTime();
    }
    new GregorianCalendar(2015, 9, 10, 0, 0);
    long d;
    // With a sale still running, the view shows the remaining time and its tag stores the end time
    // for showProfileDialog. With no sale, the tag is cleared, which stops the per-tick updates.
    if ((d = endAt - gameService.getServerTime()) > 0L) {
      this.saleTimeView.setVisibility(View.VISIBLE);
      this.saleTimeView.setTag(Long.valueOf(endAt));

      this.saleTimeView.setText(getString(R.string.txt_msg_topup_sale_time, 
        TimeFormat.formatDuration(d, Boolean.valueOf(true))));
    } else {
      this.saleTimeView.setVisibility(View.GONE);
      this.saleTimeView.setTag(null);
    }

  }

  @Override
  public void onTick(long remain, long days, long hours, long minutes)
  {
    showProfileDialog();
  }

  /**
   * Stops the timer so that no tick calls showProfileDialog after the activity is gone.
   */
  @Override
  protected void onDestroy()
  {
    if (this.countdown != null) {
      this.countdown.stop();
    }
    super.onDestroy();
  }

  /**
   * Passes the activity result on to the BillingManager when one was obtained.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if (this.payment != null)
      this.payment.onActivityResult(requestCode, resultCode, data);
  }

  public void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.close:
      finish();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    // Without a BillingManager the screen closes at once, before any layout is set.
    this.payment = BillingManager.getInstance();
    if (this.payment == null) {
      finish();
      return;
    }

    setContentView(R.layout.checkout_activity);

    GridView lv = (GridView)findViewById(R.id.lv);
    this.saleTimeView = ((TextView)findViewById(R.id.sale_time));
    this.adapter = new CheckoutAdapter(this);
    lv.setAdapter(this.adapter);
    lv.setOnItemClickListener(new CheckoutItemClickListener(this));

    ArrayList products = this.payment.getProducts();
    ArrayList data = new ArrayList();
    ArrayList skus = this.payment.getSkus();
    int skuCount = skus.size();
    // Items follow the SKU order, not the product order. A SKU with no matching product is
    // skipped, but its position still picks the icon and tier of the ones after it.
    for (int i = 0; i < skuCount; i++) {
      String sku = (String)skus.get(i);
      for (ProductInfo pi : (ArrayList<ProductInfo>) products)
      {
        if (pi.sku.equals(sku)) {
          data.add(new CheckoutItem(this, pi, topupIcons[i], 
            i < 5 ? smallTier : 
            largeTier));

          break;
        }
      }
    }

    this.adapter.setItems(data);

    onSwipeDown();

    // Each tick reaches onTick through this activity, which is set as the listener.
    this.countdown = new IntervalTimer(1000, 0L);
    this.countdown.setListener(this);
    this.countdown.start2();
    View w = findViewById(R.id.bg);

    ViewHelper.setBackgroundWithSize(w, R.drawable.bg_topup, true);
    w.setPadding(BitmapCache.size20, BitmapCache.size20, BitmapCache.size20, BitmapCache.size20);

    lv.setHorizontalSpacing(BitmapCache.size10);
    lv.setVerticalSpacing(BitmapCache.size20);
    lv.setPadding(0, BitmapCache.size20, 0, 0);
  }
}
