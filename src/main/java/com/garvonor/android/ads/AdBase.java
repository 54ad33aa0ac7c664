/*
 * Base for one ad in the rotation: showIn loads it on demand, adds its view to the rotating view,
 * brings it to the front and calls onViewShown.
 */
package com.garvonor.android.ads;

import android.view.View;

public abstract class AdBase {
	static private final String TAG=AdBase.class.getCanonicalName();
	private boolean attached=false;
	protected boolean ready=false;
	private AdListener listener=null;
	protected static boolean initialized=false;

	public void ensureLoaded() {
		if (!ready)  load();
	}

	final synchronized boolean showIn(AdvertisementRotatingView view) {
		ensureLoaded();
		if (ready) {
			View v = createView();
			// The attached flag lets the view be added only once, so later calls only bring it
			// forward again.
			if (!attached) {
				view.addView(v);
				attached = true;
			}
			view.bringChildToFront(v);
			view.invalidate();
			onViewShown();			 
			return true;
		}
		else return false;
	}
	
	protected abstract void load();
	protected abstract void onViewShown();
	protected abstract void hide();
	protected abstract void release();
	protected abstract  View createView();
}
