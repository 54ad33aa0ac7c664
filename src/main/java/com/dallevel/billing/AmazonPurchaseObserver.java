/*
 * When a(boolean) is called, it logs the negated flag and sets supported to true whatever the flag
 * is. It then calls y.b and starts the product query.
 */
package com.dallevel.billing;

import android.content.Context;
import android.util.Log;

import com.amazon.a.a.a_2;
import com.amazon.a.a.y;

class AmazonPurchaseObserver extends a_2 {
	final AmazonBilling outer;

	public AmazonPurchaseObserver(AmazonBilling outer, Context context) {
		super(context);

		this.outer = outer;
	}

	@Override
	public void a(boolean flag) {
		Log.i("amazon-inapp", "" + (!flag));
		outer.supported = true;
		if (outer.supported) {
			y.b();
			outer.queryProducts();
		}
	}

}
