package com.dallevel.arenahd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevel.arenahd.util.BitmapCache;
import com.google.android.gcm.b;
import com.jz.b.GcmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.GameServerStub;

/**
 * The push jobs and the countdowns from the launcher, on the stand-ins: push registered when the
 * main menu opens and its token sent to the game server, a push message shown as a notification
 * while push is on, the settings' push switch; and a countdown ticking on the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends JobsTest {
	private static final String REGISTER = "register YOUR_GCM_SENDER_ID";

	private GameServerStub.Account ann;

	@Before
	public void setUp() throws Exception {
		StoreJobsTest.freshStandIns();
		freshPush();
		ann = servers.game.addAccount("Ann", "secret1", 1);
		host.start(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
		host.settle();
	}

	@After
	public void tearDown() throws Exception {
		StoreJobsTest.freshStandIns();
		freshPush();
	}

	/** The push manager as a new process has it, and the registrar with no calls yet. */
	private static void freshPush() throws Exception {
		StoreJobsTest.clear(GcmManager.class, "preferences");
		StoreJobsTest.clear(GcmManager.class, "listener");
		b.requests.clear();
	}

	private void logIn() throws InterruptedException {
		act("click go_login", "type username Ann", "type psw secret1", "click login");
		for (int i = 0; i < 5 && host.top().getClass() != MainActivity.class; i++)
			host.settle();
		assertEquals(MainActivity.class, host.top().getClass());
	}

	/** The push service's intent, handed to the game's push receiver as the device does. */
	private void deliver(Intent intent) throws InterruptedException {
		Robolectric.buildIntentService(GCMIntentService.class, intent).create().handleIntent();
		host.settle();
	}

	private static Intent registration(String extra, String value) {
		return new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(extra, value);
	}

	private static Intent message(String text) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("TXT", text)
				.putExtra("TS", String.valueOf(System.currentTimeMillis()));
	}

	/** The push tokens that the game sent to the game server, in order. */
	private List<String> tokens() throws Exception {
		List<String> tokens = new ArrayList<String>();
		for (GameServerStub.Call call : new ArrayList<GameServerStub.Call>(servers.game.calls))
			if (call.path.equals("account") && call.act == 2)
				tokens.add(call.ctt.getString("TKN"));
		return tokens;
	}

	private static List<Notification> notifications() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(manager).getAllNotifications();
	}

	/** Taps the check box at the end of the settings' push row. */
	private void tapPushBox() throws InterruptedException {
		host.top().findViewById(R.id.notify).findViewById(R.id.content_box).performClick();
		host.settle();
	}

	private void assertPushBox(int checkBox) {
		ImageView box = (ImageView) host.top().findViewById(R.id.notify).findViewById(R.id.content_box);
		assertSame(BitmapCache.loadUiResource(checkBox), ((BitmapDrawable) box.getDrawable()).getBitmap());
	}

	@Test
	public void pushRegistersAtTheMainMenuAndTheTokenAndMessagesGoWherePushIsOn() throws Exception {
		logIn();
		assertEquals(Arrays.asList(REGISTER), b.requests);
		deliver(registration("registration_id", "reg-1"));
		assertEquals(Arrays.asList("reg-1"), tokens());

		deliver(message("Your mine is full"));
		assertEquals(1, notifications().size());
		Notification shown = notifications().get(0);
		assertEquals("Your mine is full", shadowOf(shown).getContentText());
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());

		// The settings show push on; switching it off unregisters, and the game clears the token.
		act("click info_detail");
		assertEquals(AccountActivity.class, host.top().getClass());
		assertPushBox(R.drawable.check_box_1);
		tapPushBox();
		assertPushBox(R.drawable.check_box_0);
		assertFalse(GcmManager.isEnabled(host.top()));
		assertEquals(Arrays.asList(REGISTER, "unregister"), b.requests);
		deliver(registration("unregistered", "reg-1"));
		assertEquals(Arrays.asList("reg-1", ""), tokens());

		deliver(message("Your mine is full again"));
		assertEquals(1, notifications().size());

		// The settings open again on the saved choice; switching push on registers again.
		for (int i = 0; i < 3 && host.dialog() != null; i++)
			act("back");
		act("back");
		assertEquals(MainActivity.class, host.top().getClass());
		act("click info_detail");
		assertEquals(AccountActivity.class, host.top().getClass());
		assertPushBox(R.drawable.check_box_0);
		tapPushBox();
		assertPushBox(R.drawable.check_box_1);
		assertTrue(GcmManager.isEnabled(host.top()));
		assertEquals(Arrays.asList(REGISTER, "unregister", REGISTER), b.requests);
	}

	@Test
	public void theMainMenuCountsTheExpBuffDown() throws Exception {
		ann.ava.put("BUFF", new JSONArray().put(new JSONObject().put("ID", 2).put("EX", System.currentTimeMillis() + 3600000)));
		logIn();
		TextView left = (TextView) host.top().findViewById(R.id.exp_time);
		assertEquals(View.VISIBLE, host.top().findViewById(R.id.exp_buff).getVisibility());
		String before = left.getText().toString();
		host.waitFor(2200);
		assertNotEquals(before, left.getText().toString());
	}
}
