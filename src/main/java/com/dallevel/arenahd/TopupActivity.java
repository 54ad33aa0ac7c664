/*
 * Shows a top-up popup with four options and sends a click to an offer wall, the in-app billing
 * screen or a web page. onCreate sizes and skins the dialog and its four option images.
 * onButtonClick chooses the action from the clicked view's id and then closes the popup. The
 * billing case is the exception: when billing is missing or not ready it shows an error and
 * returns without closing.
 */
package com.dallevel.arenahd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.dallevel.billing.BillingManager;
import com.garvonor.android.ads.TapjoyManager;

public class TopupActivity extends PopupActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topup_activity);
		ImageView diamond = (ImageView) findViewById(R.id.gold_icon);
		diamond.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
		
		View dialog = findViewById(R.id.bg);
		ViewHelper.setFixedSize(dialog, 650, 340);
		ViewHelper.setBackgroundWithSize(dialog, R.drawable.bg_topup,false);
		dialog.setPadding(BitmapCache.size30, BitmapCache.size10, BitmapCache.size30, 0);
		
		ImageView checkout = (ImageView) findViewById(R.id.checkout);
		ImageView paypal = (ImageView) findViewById(R.id.paypal);
		ImageView diam = (ImageView) findViewById(R.id.diamond);
		ImageView gold = (ImageView) findViewById(R.id.gold);

		ViewHelper.setBackgroundWithSize(checkout, R.drawable.game_checkout, true);
		ViewHelper.setBackgroundWithSize(paypal, R.drawable.game_paypal, true);
		ViewHelper.setBackgroundWithSize(diam, R.drawable.free_diamond, true);
		ViewHelper.setBackgroundWithSize(gold, R.drawable.free_gold, true);
		
		ViewHelper.setRelativeMargins(checkout, 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(diam, 0, BitmapCache.size30, 0, 0);
	}

	public void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.gold:
			TapjoyManager.getInstance().showOffers(true);
			break;
		case R.id.diamond:
			TapjoyManager.getInstance().showSecondOffers(true);
			break;
		case R.id.checkout:
			// The null check runs before isSupported. An unsupported or absent manager gets the
			// "support purchase" error. A supported manager that is not yet initialized gets the
			// "not ready" error instead.
			if (BillingManager.getInstance() != null && BillingManager.getInstance().isSupported()) {
				if (BillingManager.getInstance().isInitialized()) {
					startActivity(new Intent(this, BillingActivity.class));
				} else {
					showErrorDialog(getString(R.string.billing_err_not_ready), false);
					// Returning here skips the finish() below, so the popup is not finished while
					// the error dialog shows.
					return;
				}
			} else {
				showErrorDialog(getString(R.string.billing_err_support_purchase), false);
				return;
			}
			break;
		case R.id.paypal:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://gamesite.example/topup")));
			break;
		case R.id.close:
			finish();
			break;
		}
		// Every case that ends in break reaches this line, and so does an id no case matches. The
		// popup therefore closes once an option has been launched.
		finish();
	}

}
