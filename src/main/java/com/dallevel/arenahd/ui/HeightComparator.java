/*
 * Orders asset paths by the pixel height of the bitmaps they load, shortest first.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;

import com.dallevel.arenahd.util.BitmapCache;

import java.util.Comparator;

class HeightComparator implements Comparator {
	final AvatarView avatarView;

	HeightComparator(AvatarView avatarView) {
		this.avatarView = avatarView;
	}

	public int compareHeight(String url1, String url2) {
		Bitmap bmp1 = BitmapCache.loadAsset(url1);
		Bitmap bmp2 = BitmapCache.loadAsset(url2);
		// Both bitmaps are loaded through the cache on each comparison; the result is negative
		// when the first is shorter.
		return bmp1.getHeight() - bmp2.getHeight();
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareHeight((String) object1, (String) object2);
	}
}
