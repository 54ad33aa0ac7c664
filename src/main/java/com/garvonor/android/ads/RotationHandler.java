/*
 * Runs the steps of an AdvertisementRotatingView on this handler's thread: message 1001 moves to
 * the next ad, wrapping to index zero after the last, and 1002 and 1003 go to handleTimeout and
 * onConfigLoaded.
 */
package com.garvonor.android.ads;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RotationHandler extends Handler {
	final AdvertisementRotatingView view;

	RotationHandler(AdvertisementRotatingView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1001) {
			int prev = view.currentIndex;
			view.currentIndex++;
			if (view.currentIndex >= view.ads.size())
				view.currentIndex = 0;

			// index of the ad actually shown, negative if none could be shown
			int probe = view.showAdFrom(view.currentIndex);
			if (probe >= 0) {
				// The previous ad is hidden only when a different ad object takes over, so one
				// instance listed twice stays visible.
				if (probe != prev) {
					AdBase prev_ad = view.ads.get(prev);
					AdBase new_ad = view.ads.get(probe);
					if (new_ad != prev_ad)
						prev_ad.hide();					 
				}
				view.currentIndex = probe;
				if (!view.firstAdShown) {
					view.firstAdShown = true;
					if (view.listener != null)
						view.listener.onFirstAdShown();
				}
				
				
			}
		} else if (msg.what == 1002) {
			Log.d(AdvertisementRotatingView.TAG, "adview timeout!");
			view.handleTimeout();
		} else if (msg.what == 1003) {
			Log.d(AdvertisementRotatingView.TAG, "ad config loaded!");
			view.onConfigLoaded();
		}

	}
}
