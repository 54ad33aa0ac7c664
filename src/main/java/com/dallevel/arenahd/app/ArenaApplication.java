/*
 * Application class that wires the game's handlers and runs one-time startup. initialize loads
 * preferences, languages, the bitmap cache and the data cache, then reports readiness to a
 * Handler. The other overrides supply the user-info opener, the main activity class, game URLs
 * looked up in DataCache and the session. The static initialized flag is shared by every call in
 * the process and is set only when the version check and DataCache init both succeed.
 */
package com.dallevel.arenahd.app;

import android.app.Activity;
import android.os.Handler;

import com.dallevel.app.BaseApplication;
import com.dallevel.app.UserActionHandler;
import com.dallevel.arenahd.StartActivity;
import com.dallevel.arenahd.request.AccountManager;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.LineManager;
import com.dallevel.arenahd.request.ModuleSingleton;
import com.dallevel.arenahd.ui.UserInfoOpener;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.DeletePreferences;
import com.dallevel.arenahd.util.FunnyPreferences;
import com.dallevel.arenahd.util.GuidePreferences;
import com.dallevel.arenahd.util.ScreeningRivalPrefs;
import com.dallevel.arenahd.util.SoundPrefs;
import com.dallevel.arenahd.util.Translator;
import com.dallevel.core.DallevelService;
import com.dallevel.data.Identifiable;
import com.dallevel.fragment.SessionProvider;
import com.dallevel.fragment.SocialFragment;
import com.dallevel.net.Md5Util;

import java.util.ArrayList;

public class ArenaApplication extends BaseApplication{
	/**
	 * Passed to Md5Util.setSalt each time getSession runs.
	 */
	private static String appKey = "YOUR_APP_KEY";
	public static boolean initialized = false;

	/**
	 * 返回玩家信息Activity
	 */
	@Override
	public UserActionHandler createUserHandler(Activity arena, SessionProvider vgs) {
		return new UserInfoOpener(arena, vgs);
	}

	@Override
	public SocialFragment createFragment(Activity activity) {
		// Returns null, so callers of createFragment get no SocialFragment from this application.
		return null;
	}

	/**
	 * 根据游戏名称获得游戏网址
	 */
	@Override
	public String buildUrl(String gameName) {
		// Returns the subtitle of the first cached game whose title equals gameName, or null when
		// none matches.
		for (Identifiable identifiable : (ArrayList<Identifiable>) DataCache.getInstance().getGames()) {
			if (identifiable.getTitle().equals(gameName)) {
				return identifiable.getSubtitle();
			}
		}
		return null;
	}


	/**
	 * Runs startup until it succeeds once per process. The handler gets 0 when ready and -1 when
	 * the version check or DataCache init throws; a later call after -1 runs the work again.
	 */
	public void initialize(Handler handler) {
		if (initialized) {
			handler.sendEmptyMessage(0);
		} else {
			// These loads repeat on every call made before a successful run, including a retry
			// after -1.
			LineManager.getInstance().init(this);
			Translator.getInstance().loadLanguages(this);
			SoundPrefs.getInstance().load(this);
			FunnyPreferences.getInstance().load(this);
			DeletePreferences.getInstance().load(this);
			ScreeningRivalPrefs.getInstance().load(this);
			AccountManager.ensurePrefs(this);

			float density = getApplicationContext().getResources().getDisplayMetrics().density;
			BitmapCache.init(ArenaApplication.this, density);
			// Set before DataCache init; ResourceLoader compares record paths against this root to
			// choose between the cache directory and the assets.
			DataCache.setCacheRoot(getFilesDir().getPath());

			GuidePreferences.getInstance().load(this.getApplicationContext());

			try {
				if (!AccountManager.isVersionCurrent(this.getApplicationContext())) {
					AccountManager.saveVersion(this.getApplicationContext());
				}
				DataCache.getInstance().init(this.getApplicationContext(), false);
				// Set before sending 0, so a later call skips straight to the ready message.
				initialized = true;
				handler.sendEmptyMessage(0);
			} catch (Exception ex) {
				ex.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
		}
	}

	@Override
	public void cleanUser() {
		super.cleanUser();
		AccountManager.clearLastLogin(this);
	}

	@Override
	public DallevelService getSession() {
		// The salt is set from appKey before the session is returned.
		Md5Util.setSalt(appKey );
		return ModuleSingleton.pollCompleted();
	}

	@Override
	public Class getMainActivityClass() {
		return StartActivity.class;
	}
}
