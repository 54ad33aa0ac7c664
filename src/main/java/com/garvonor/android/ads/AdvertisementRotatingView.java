package com.garvonor.android.ads;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of its ads at a time; RotationHandler moves it on to the next.
 */
public class AdvertisementRotatingView extends FrameLayout {
	static final String TAG = "AdvertisementRotatingView";
	int currentIndex = 0;
	List<AdBase> ads = new ArrayList<AdBase>();
	boolean firstAdShown = false;
	AdListener listener = null;

	public AdvertisementRotatingView(Context context) {
		super(context);
	}

	/**
	 * Shows the first ad that can be shown, from start on and wrapping past the end. Returns its
	 * index, or -1 when none can be shown.
	 */
	int showAdFrom(int start) {
		for (int i = 0; i < ads.size(); i++) {
			int index = (start + i) % ads.size();
			if (ads.get(index).showIn(this)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * An ad that timed out gives way to the next one that can be shown.
	 */
	void handleTimeout() {
		int index = showAdFrom(currentIndex + 1);
		if (index >= 0) {
			currentIndex = index;
		}
	}

	/**
	 * Once the ads are known, the first one that can be shown is shown.
	 */
	void onConfigLoaded() {
		int index = showAdFrom(0);
		if (index >= 0) {
			currentIndex = index;
		}
	}
}
