/*
 * Steps the host dialog's count down or up by one per tap, clamped to minCount and maxCount, and
 * shows it in countText.
 */
package com.dallevel.arenahd.ui;

import android.view.View;

import com.dallevel.arenahd.R;

class QuantityClickListener implements View.OnClickListener {
	QuantityClickListener(GuildAuctionDialog guildauctiondialog) {
		super();
		host = guildauctiondialog;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.minus:
			host.count--;
			host.count = host.count > host.minCount ? host.count
					: host.minCount;
			host.countText.setText((new StringBuilder(String
					.valueOf(host.count))).toString());
			break;
		case R.id.add:
			host.count++;
			// Example: with maxCount 10, a tap at 10 gives 11, which is clamped back to 10.
			host.count = host.count > host.maxCount ? host.maxCount : host.count;
			host.countText.setText((new StringBuilder(String
					.valueOf(host.count))).toString());
			break;
		}
	}

	final GuildAuctionDialog host;
}
