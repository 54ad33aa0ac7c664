/*
 * Drives the app's launch under Robolectric, with StartHarness starting servers before each test
 * and stopping them after it. The first test builds SplashActivity, waits up to ten seconds for
 * the activity it starts next, and checks the target screen, its login extra, the init flag and a
 * skin read back from DataCache. The second test points the application's assets at a zip holding
 * a truncated info.dat through BrokenDataApplication's static field. It expects no next activity
 * and the data error dialog, then clears the field and clicks retry so the init runs again on the
 * bundled assets and the launch goes on.
 */
package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.widget.TextView;

import com.dallevel.arenahd.app.ArenaApplication;
import com.dallevel.arenahd.request.DataCache;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start from the launcher: SplashActivity runs ArenaApplication.initialize on the bundled data
 * and goes on to the login screen; when the data fail, the error dialog shows and retry runs the
 * init again.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Created in setUp and stopped in tearDown, so each test gets its own servers.
	 */
	private StartHarness.Servers servers;

	@Before
	public void setUp() throws Exception {
		servers = StartHarness.startServers();
	}

	@After
	public void tearDown() throws Exception {
		servers.stop();
	}

	@Test
	public void startLoadsTheDataAndOpensTheLoginScreen() throws Exception {
		// setup() takes the activity through create, start and resume. The test reads a null
		// result from runUntilNextActivity as the splash having started nothing within the given
		// milliseconds.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Intent next = StartHarness.runUntilNextActivity(10000);

		assertNotNull("the splash screen went nowhere", next);
		assertEquals(EnterGameActivity.class.getName(), next.getComponent().getClassName());
		// The false default makes this check fail when the splash leaves the extra out, not only
		// when it sets it to false.
		assertTrue(next.getBooleanExtra("loginavatar", false));
		assertTrue(ArenaApplication.initialized);
		// A skin found by id 3 shows that DataCache was filled from the bundled data, not just
		// created.
		assertEquals(3, DataCache.getInstance().getSkin(3, false).getId());
	}

	/** The app whose data are those of a broken download until the test mends them. */
	public static class BrokenDataApplication extends ArenaApplication {
		/**
		 * Read on every getAssets call, so a test can switch between the broken zip and the
		 * bundled assets without rebuilding the app; null selects the bundled ones.
		 */
		static AssetManager brokenAssets;

		@Override
		public Context getApplicationContext() {
			// Each call returns a new wrapper around the real application context.
			return new ContextWrapper(super.getApplicationContext()) {
				@Override
				public AssetManager getAssets() {
					return brokenAssets != null ? brokenAssets : super.getAssets();
				}

				@Override
				public Context getApplicationContext() {
					// Returning the wrapper itself keeps code that asks this context for its
					// application context on the overriding getAssets, instead of reaching the
					// real application's assets.
					return this;
				}
			};
		}
	}

	@Test
	@Config(application = BrokenDataApplication.class)
	public void brokenDataShowTheErrorAndRetryRunsTheInitAgain() throws Exception {
		// The zip holds one entry under assets/, and its JSON is cut off after the first skin's
		// name, so reading info.dat from it cannot give a complete skin list.
		File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("assets/AllInOne/info.dat"));
		out.write("{\"Skin\":[{\"name\":\"1\"".getBytes("UTF-8"));
		out.close();
		// AssetManager is built and given the zip by reflection because neither the constructor
		// nor addAssetPath is public API. After the call, the zip's assets/ entries read as
		// assets.
		AssetManager broken = AssetManager.class.newInstance();
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(broken, zip.getPath());
		BrokenDataApplication.brokenAssets = broken;

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Three seconds is enough to see that the start stopped; any intent here means the launch
		// went on with the broken data.
		assertNull("the start went on with broken data", StartHarness.runUntilNextActivity(3000));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The message is read from the dialog's tv_err view and compared with the resource text,
		// so the check holds whatever the language.
		assertEquals(splash.getString(R.string.txt_error_data_initial_failed),
				((TextView) dialog.findViewById(R.id.tv_err)).getText().toString());
		assertTrue(!ArenaApplication.initialized);

		// The field is cleared before the click, so the retried init reads the bundled assets.
		// Skin 1 found afterwards comes from the full data, since the truncated entry also began
		// with a skin named "1".
		BrokenDataApplication.brokenAssets = null;
		splash.retryView.performClick();
		Intent next = StartHarness.runUntilNextActivity(10000);
		assertNotNull("retry did not go on", next);
		assertEquals(EnterGameActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, DataCache.getInstance().getSkin(1, false).getId());
	}
}
