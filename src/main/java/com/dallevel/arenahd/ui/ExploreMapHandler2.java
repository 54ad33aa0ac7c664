/*
 * Handler that turns map messages into actions on the explore map view. Codes below 257 record the
 * move end type when smooth movement is on, or otherwise stop the move at once. Code 257 stops the
 * refresh loop and notifies the move listener, code 258 reports the pending step, and code 3
 * places a walker sprite at the cursor.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

class ExploreMapHandler2 extends Handler {
	final CopyOfExploreMapView mapView;

	ExploreMapHandler2(CopyOfExploreMapView copyOfExploreMapView) {
		super();
		mapView = copyOfExploreMapView;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// When smooth, the code is recorded and still handled by the switch below, so any code
		// under 257 other than 3 ends in stopMove.
		if (msg.what < 257) {
			if (mapView.smooth) {
				mapView.moveEndType = msg.what;

			} else {
				mapView.stopMove();
				return;
			}
		}
		switch (msg.what) {
		case 257:
			mapView.animator.stopLoop();
			if (mapView.moveListener != null) {
				mapView.moveListener.onSwipeDown();
			}
			break;
		case 258:
			if (mapView.moveListener != null) {
				mapView.moveListener.onStep(mapView.pendingStep);
			}
			break;

		case 3:
			mapView.startTime = System.currentTimeMillis();
			mapView.state = 2;
			Bitmap bmp1 = BitmapCache
					.loadResource(R.drawable.img_fb_add_eng);
			// Half the sprite's size is used as its draw offset, which centers the walker on the
			// cursor.
			mapView.walker = new MapSprite2(mapView, bmp1, 0, mapView.cursor.x,
					mapView.cursor.y, bmp1.getWidth(), bmp1.getHeight());
			mapView.walker.offsetX = mapView.walker.width / 2;
			mapView.walker.offsetY = mapView.walker.height / 2;
			break;

		default: // cancel move action
			mapView.stopMove();
			break;
		}
	}
}
