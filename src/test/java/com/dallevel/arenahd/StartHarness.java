package com.dallevel.arenahd;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.SocialApiStub;

/**
 * The start command (not a test): starts the server stand-ins, then the app from its launcher
 * through the real ArenaApplication, and does the host's part: it starts each activity that the app
 * asks for and runs the main looper, printing each screen's class and visible texts and saving a
 * PNG of it under target/screens/. -Dstart=ClassName starts that activity instead of the launcher;
 * -Dsteps=N bounds the screens followed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {
	/** Points the app at the stand-ins on this machine. */
	public static SocialApiStub startServers() throws IOException {
		SocialApiStub social = new SocialApiStub().start();
		System.setProperty("social.server.url", social.url());
		// No game server runs here yet: its line points at a closed port of this machine.
		System.setProperty("game.server.url", "http://127.0.0.1:9/");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		return social;
	}

	/** Runs the main looper until the app starts another activity or the time is up. */
	public static Intent runUntilNextActivity(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) return next;
			Thread.sleep(20);
		}
		return null;
	}

	@Test
	public void start() throws Exception {
		SocialApiStub social = startServers();
		String start = System.getProperty("start", "SplashActivity");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				Class.forName(start.contains(".") ? start : "com.dallevel.arenahd." + start));
		int steps = Integer.getInteger("steps", 4);
		try {
			for (int i = 0; intent != null && i < steps; i++) {
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
				shadowOf(Looper.getMainLooper()).idle();
				show(i + "-" + intent.getComponent().getShortClassName().replace(".", ""), controller.get());
				intent = runUntilNextActivity(10000);
				if (intent == null) show(i + "-" + controller.get().getClass().getSimpleName() + "-settled", controller.get());
			}
		} finally {
			social.stop();
		}
	}

	static void show(String step, Activity activity) throws IOException {
		String name = activity.getClass().getSimpleName();
		StringBuilder texts = new StringBuilder();
		View root = activity.getWindow().getDecorView();
		collectTexts(root, texts);
		System.out.println("== screen " + step + ": " + name + (activity.isFinishing() ? " (finishing)" : ""));
		System.out.println("   texts: " + texts);
		save(root, step);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			StringBuilder dialogTexts = new StringBuilder();
			collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
			System.out.println("   dialog: " + dialogTexts);
			save(dialog.getWindow().getDecorView(), step + "-dialog");
		}
	}

	static void collectTexts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
		}
	}

	static void save(View root, String name) throws IOException {
		int width = root.getWidth(), height = root.getHeight();
		if (width == 0 || height == 0) {
			width = 960;
			height = 640;
			root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, width, height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("   saved " + file.getPath());
	}
}
