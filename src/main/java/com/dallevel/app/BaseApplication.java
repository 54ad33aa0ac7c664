/*
 * Abstract Application base that sets up the shared tools when the process starts and leaves the
 * session, fragments, user handlers, URL building and the main activity class to subclasses.
 * onCreate first initialises account preferences, because the tablet check that picks the bitmap
 * density reads them. It then starts the bitmap loader, the worker pool, the databases and two
 * cache directories. The icon and profile paths are static and stay null until onCreate has run.
 * Activities reach the session through getSession.
 */
package com.dallevel.app;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import com.dallevel.core.DallevelEvent2;
import com.dallevel.core.DallevelService;
import com.dallevel.fragment.SessionProvider;
import com.dallevel.fragment.SocialFragment;
import com.dallevel.tools.AccountPrefs;
import com.dallevel.tools.AppConfig;
import com.dallevel.tools.BitmapLoader;
import com.dallevel.tools.FileCache;
import com.dallevel.tools.DallevelDatabase;
import com.dallevel.tools.UserCacheDatabase;
import com.dallevel.tools.WorkerPool;

import java.io.File;
import java.util.HashSet;

public abstract class BaseApplication extends Application {
	private static String appIconPath;
	private static String profilePath;
	private HashSet cachedKeys;

	public BaseApplication() {
		this.cachedKeys = new HashSet();
	}

	public static final String getProfilePath() {
		return profilePath;
	}

	public static final String getAppIconPath() {
		return appIconPath;
	}

	public abstract UserActionHandler createUserHandler(Activity activity, SessionProvider fragprovider);

	public abstract SocialFragment createFragment(Activity activity);

	public abstract String buildUrl(String value);

	@Override
	@TargetApi(14)
	public void onCreate() {
		AccountPrefs.init(getApplicationContext());

		// Tablets pass 160 and other devices pass 320 as the bitmap density, so AccountPrefs.init
		// above must run first.
		int density = AccountPrefs.getInstance().isTablet() ? 160 : 320;
		BitmapLoader.init(getApplicationContext(), density, getDataRoot());

		WorkerPool.init(getApplicationContext(), 8);

		DallevelDatabase.init(getApplicationContext());

		// The icon directory sits under the persistent files directory, while the profile
		// directory below sits under the cache directory, which the system may clear.
		appIconPath = getFilesDir() + File.separator + "appicon";
		FileCache.init(getApplicationContext(), "appicon", appIconPath);

		profilePath = getCacheDir() + File.separator + "profile";
		FileCache.ensureDirectory(profilePath);

		AppConfig.setAppId("");
		UserCacheDatabase.init(getApplicationContext());
	}

	public String getDataRoot() {
		return getApplicationInfo().dataDir;
	}

	public void cleanUser() {
	}

	public void notifyActivityReady(Activity activity, Handler handler) {
		// Signals readiness by sending message code 0 to the caller's handler.
		handler.sendEmptyMessage(0);
	}

	public abstract DallevelService getSession();

	public void notifyMatchVersion() {
		getSession().dispatchEvent(DallevelEvent2.MatchVersionDone, this);
	}

	public abstract Class getMainActivityClass();
}
