/*
 * Routes messages to the ExploreMapView's movement state. Codes below 257 end the move through
 * notifyMoveEnd when the map is not moving, and otherwise are recorded in moveEndType. Code 3 then
 * starts a flyer sprite at the player's position, and 257 and 258 forward completion and progress
 * to the map's move listener.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

class ExploreMapHandler extends Handler {
	final ExploreMapView map;

	ExploreMapHandler(ExploreMapView exploreMapView) {
		super();
		map = exploreMapView;
	}

	@Override
	public void dispatchMessage(Message msg) {
		// Every code under 257, 3 included, passes this gate, so code 3 creates the flyer only
		// while the map is moving.
		if (msg.what < 257) {
			if (!map.moving) {
				map.notifyMoveEnd();
				return;
			} else {
				map.moveEndType = msg.what;
			}
		}
		switch (msg.what) {
		case 3:
			map.moveStartTime = System.currentTimeMillis();
			map.moveState = 2;
			Bitmap helper = BitmapCache.loadResource(R.drawable.img_fb_add_eng);
			map.flyer = new MapSprite(map, helper, 0,
					map.player.x, map.player.y, helper.getWidth(), helper.getHeight());
			map.flyer.pivotX = map.flyer.width / 2;
			map.flyer.pivotY = map.flyer.height / 2;
			break;
		case 257:
			if (map.moveListener != null)
				map.moveListener.onComplete();
			break;
		case 258:
			if (map.moveListener != null)
				map.moveListener.onProgress(map.lastReportedStep);
			break;
		// While the map is moving, codes under 257 other than 3 reach this line, as do all codes
		// above 258.
		default:
			map.notifyMoveEnd();
		}
	}

}
