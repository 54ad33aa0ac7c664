package com.dallevel.tools.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dallevel.app.BaseApplication;
import com.dallevel.net.Gender;
import com.dallevel.tools.BitmapLoader;

import java.io.File;

/**
 * A user's or a group's picture. The picture is either the id of an uploaded one, kept in the
 * profile directory, or the name of a built-in one under the assets' "profile" folder; without
 * one the default drawable shows.
 */
public class ProfileView extends ImageView {
	private int defaultDrawableResourceId;

	public ProfileView(Context context) {
		super(context);
	}

	public ProfileView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProfileView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDefaultDrawableResourceId(int resId) {
		defaultDrawableResourceId = resId;
	}

	/**
	 * cacheBitmap keeps the decoded picture in BitmapLoader's memory cache.
	 */
	public void setAvatar(String avatar, boolean cacheBitmap) {
		Bitmap bitmap = null;
		if (avatar != null && avatar.length() > 0) {
			File uploaded = new File(BaseApplication.getProfilePath(), avatar);
			bitmap = BitmapLoader.loadBitmap(uploaded.exists() ? uploaded.getPath()
					: "profile" + File.separator + avatar, cacheBitmap);
		}
		if (bitmap != null) {
			setImageBitmap(bitmap);
		} else if (defaultDrawableResourceId != 0) {
			setImageResource(defaultDrawableResourceId);
		} else {
			setImageDrawable(null);
		}
	}

	/**
	 * The gender is kept as the image level, so a level-list drawable can mark it.
	 */
	public void setGender(Gender gender) {
		setImageLevel(gender.code);
	}
}
