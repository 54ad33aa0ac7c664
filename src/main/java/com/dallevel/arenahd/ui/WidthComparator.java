/*
 * Orders asset paths by the pixel width of the bitmaps they load, narrowest first.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Bitmap;

import com.dallevel.arenahd.util.BitmapCache;

import java.util.Comparator;

class WidthComparator implements Comparator {
	final AvatarView avatarView;

	WidthComparator(AvatarView avatarView) {
		this.avatarView = avatarView;
	}

	public int compareWidth(String url1, String url2) {
		Bitmap bmp1 = BitmapCache.loadAsset(url1);
		Bitmap bmp2 = BitmapCache.loadAsset(url2);
		// Both bitmaps are fetched from the cache on each comparison; a negative result means the
		// first is narrower.
		return bmp1.getWidth() - bmp2.getWidth();
	}

	@Override
	public int compare(Object object1, Object object2) {
		return compareWidth((String) object1, (String) object2);
	}
}
