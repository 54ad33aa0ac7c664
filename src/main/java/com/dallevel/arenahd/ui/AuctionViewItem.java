/*
 * Shows one auction record in an inflated row layout and keeps its remaining time current.
 * bindAuction fills the title, seller, icon, price and last bidder from a Team record, stores the
 * end timestamp and a ServerRequests clock, then starts an IntervalTimer whose ticks reach onTick.
 * On each tick, while ticking is set, refreshCountdown takes the end time minus the server time
 * and writes it out through formatTime and padTwoDigits. bindAuction must run before any tick,
 * because refreshCountdown reads the clock and end-time view that it sets; stopCountdown halts the
 * timer.
 */
package com.dallevel.arenahd.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.AuctionBid;
import com.dallevel.arenahd.model.Team;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;
import com.garvonor.android.timer.CountdownListener;
import com.garvonor.android.timer.IntervalTimer;

import java.util.ArrayList;

/**
 * View of a single auction.
 */
public class AuctionViewItem extends RelativeLayout implements CountdownListener {
	private TextView endTimeView; //end time textView
	private long endTime; //end time measured in milliseconds
	private Context context;
	/**
	 * Source of server time, set in bindAuction and read on every countdown refresh, so it stays
	 * null until an auction is bound.
	 */
	private ServerRequests clock;
	private IntervalTimer countdownTimer;
	
	/**
	 * Gates onTick so the countdown only refreshes once bindAuction has set it to true.
	 */
	boolean ticking;
	
	public AuctionViewItem(Context context) {
		super(context);
		setupUi(context);
	}

	public AuctionViewItem(Context context, AttributeSet attr) {
		super(context, attr);
		setupUi(context);
	}

	public AuctionViewItem(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		setupUi(context);
	}
	
	/**
	 * Every constructor comes here, so each instance inflates its layout and sets its margins
	 * once; the context kept here resolves strings later.
	 */
	private void setupUi(Context context) {
		inflate(context, R.layout.view_item_auction, this);
		ImageView iv = ((ImageView)findViewById(R.id.auction_gold_icon));
		iv.setImageBitmap(BitmapCache.loadSpriteCell(R.drawable.icon_40_40, 4));
		this.context = context;
		ViewHelper.setRelativeMargins(findViewById(R.id.rl_title), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_close), 0, 0, BitmapCache.size20, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_seller), BitmapCache.size50, 0, BitmapCache.size50, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_current_bid_info), 0, BitmapCache.size20, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_icon), 0, 0, BitmapCache.size10, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_gold_icon), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_current_price), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_end_time_info), 0, BitmapCache.size10, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_end_time), BitmapCache.size10, 0, 0, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_last_bid_name), BitmapCache.size10, 0, BitmapCache.size50, 0);
		ViewHelper.setRelativeMargins(findViewById(R.id.auction_lats_bid_info), 0, BitmapCache.size10, 0, 0);
	}
	
	/**
	 * Splits milliseconds into hours, minutes and seconds: 3,723,000 ms gives 1 h, 2 min, 3 s and
	 * "01:02:03". Hours are not wrapped, so 100 hours print as "100:00:00".
	 */
	public String formatTime(long millis) {
		final int seconds = (int) (millis / 1000 % 60);
		final int minutes = (int) (millis / 1000 / 60 % 60);
		final int hours = (int) (millis / 1000 / 60 / 60);
	
		final StringBuilder timeText = new StringBuilder();
		timeText.append(padTwoDigits(hours));
		timeText.append(":");
		timeText.append(padTwoDigits(minutes));
		timeText.append(":");
		timeText.append(padTwoDigits(seconds));
	
		return timeText.toString();
	}
	
	/**
	 * Updates the time left until the auction ends.
	 */
	public void refreshCountdown() {
		// A negative remainder means the end has passed, so the time-over text is shown instead of
		// a clock.
		long timeLeft = endTime - clock.getServerTime();
		if (timeLeft < 0) {
			endTimeView.setText(context.getString(R.string.txt_error_auction_time_over));
		}else {
			endTimeView.setText(formatTime(timeLeft));
		}
	}

	@Override
	public void onTick(long l, long interval, long n, long remainder) {
		if (ticking) {
			refreshCountdown();
		}
	}

	/**
	 * Bind an auction record to the view, setting up views as needed.
	 */
	public void bindAuction(Team auc, ServerRequests clock) {
		this.clock = clock;
		
		TextView title = ((TextView)findViewById(R.id.auction_name));
		title.setText(auc.getTargetName());
		
		TextView seller = ((TextView)findViewById(R.id.auction_seller));
		seller.setText(context.getString(R.string.txt_seller_by, auc.getName()));
		
		Bitmap icon = BitmapCache.loadUiBitmap(auc.getTargetIcon());
		ImageView iconView = (ImageView)findViewById(R.id.auction_icon);
		iconView.setImageBitmap(icon);
		
		TextView gold = ((TextView)findViewById(R.id.auction_current_price));
		gold.setText(auc.getPrice()+ "");
		
		TextView endView = (TextView)findViewById(R.id.auction_end_time);
		// The span is not clamped here; an auction already over gives negative fields, which
		// padTwoDigits turns into "00:00:00".
		endView.setText(formatTime(auc.getTimestamp() - clock.getServerTime()));
		
		endTimeView = endView;
		
		endTime = auc.getTimestamp();
		ticking = true;
		// A new timer is built on each bind, and its ticks come back to onTick through the
		// listener set next.
		countdownTimer = new IntervalTimer(1000, 0L);
		countdownTimer.setListener(this);
		countdownTimer.start2();

		TextView bidderView = (TextView)findViewById(R.id.auction_last_bid_name);
		// The bundle list is read as bids with the newest last, so only the last entry's bidder
		// name is shown; an empty list shows the no-bid text.
		int i = auc.getBundles().size();
		if (i > 0) {
			ArrayList historys = auc.getBundles();
			AuctionBid bid = (AuctionBid)historys.get(historys.size()-1);
			bidderView.setText(bid.getBidderName());
		}else {
			bidderView.setText(context.getString(R.string.txt_auction_no_bid));
		}
	}
	
	/**
	 * Values 1 to 9 get a leading zero, 10 and above print unchanged, and 0 or any negative value
	 * gives "00".
	 */
	public String padTwoDigits(final long l) {
		if (l < 10 && l > 0) {
			return "0" + String.valueOf(l);
		} else if (l >= 10) {
			return String.valueOf(l);
		} else {
			return "00";
		}
	}
	
	/**
	 * Does nothing before an auction is bound, since the timer is only created in bindAuction.
	 */
	public void stopCountdown() {
		if (countdownTimer != null) {
			countdownTimer.stop();
		}
	}
	
	public void setCloseDialog(Dialog dialog) {
		// Clicks on the close view go to a listener that holds both this item and the dialog.
		findViewById(R.id.auction_close).setOnClickListener(new AuctionItemCloseListener(this, dialog));
	}
}
