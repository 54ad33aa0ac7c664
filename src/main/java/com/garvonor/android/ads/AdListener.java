package com.garvonor.android.ads;

/**
 * Told once, when an AdvertisementRotatingView first shows an ad.
 */
public interface AdListener {
	void onFirstAdShown();
}
