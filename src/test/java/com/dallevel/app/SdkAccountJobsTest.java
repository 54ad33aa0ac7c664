/*
 * Robolectric tests that drive the SDK's login screen through JobsTest's host and act scripts
 * against servers.social. Each test starts MainActivity, clicks, types or changes server state,
 * then checks the top activity, the saved credentials, toast text, or whether another user sees
 * the push socket open.
 */
package com.dallevel.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dallevel.app.activity.DebugActivity;
import com.dallevel.app.activity.MainActivity;
import com.dallevel.arenahd.JobsTest;
import com.dallevel.arenahd.R;
import com.dallevel.arenahd.StartActivity;
import com.dallevel.net.Md5Util;
import com.dallevel.tools.AccountPrefs;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The SDK's account jobs from its login screen, on the social stand-in: sign up, log in (saved,
 * typed, Facebook), the debug screen, the resource check; the push socket and its badge; with the
 * error statuses they show.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkAccountJobsTest extends JobsTest {
	/** The password "secret" as the client sends it (the session sets the key it is hashed with). */
	private static String secret() {
		((BaseApplication) RuntimeEnvironment.getApplication()).getSession();
		// getSession is called only for its side effect; hashing before it would use whatever key
		// Md5Util held, and the stored and sent passwords would not match.
		return Md5Util.hashWithAppKey("secret");
	}

	private void startLogin() throws InterruptedException {
		host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		// settle lets the new activity finish its queued work, such as a login with saved
		// credentials, before any assertion.
		host.settle();
	}

	/** bob, with the password "secret", saved on this device as after a login. */
	private void savedBob() {
		servers.social.addAccount("bob", secret());
		// The same hash is registered on the server and saved on the device, so a login with saved
		// credentials succeeds.
		AccountPrefs.getInstance().saveCredentials("bob", secret(), 6);
	}

	private static java.util.Map<String, String> params(String... pairs) {
		java.util.Map<String, String> map = new java.util.HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2)
			map.put(pairs[i], pairs[i + 1]);
		return map;
	}

	private boolean shown(int id) {
		// isShown is false when the view or any ancestor is not visible.
		return host.top().findViewById(id).isShown();
	}

	private String tip() {
		// Reads the text of the msg view inside the most recent toast's custom layout.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.msg)).getText().toString();
	}

	/** Whether the stand-in sees the user's push socket open, as another user reads it. */
	private boolean online(String name) throws Exception {
		// A state of 1 is OnlineState.Normal's wire value; any other value counts as offline.
		return servers.social.as("carol", "rel/viewuser", Collections.singletonMap("did", "@" + name))
				.getJSONObject("info").getInt("state") == 1;
	}

	@Test
	public void quickSignUpOpensTheGameAndItsPushSocket() throws Exception {
		startLogin();
		assertEquals(true, shown(R.id.signup));
		assertEquals(false, shown(R.id.loading_txt));
		act("click signup");
		assertEquals(StartActivity.class, host.top().getClass());
		// The first guest account created on a fresh server is named "guest1".
		assertEquals("guest1", AccountPrefs.getInstance().getCredentials().getName());
		assertEquals(true, online("guest1"));
	}

	@Test
	public void savedCredentialsLogInAtOnce() throws Exception {
		savedBob();
		startLogin();
		assertEquals(StartActivity.class, host.top().getClass());
		assertEquals("bob", servers.social.lastParams("acc/login").get("name"));
		// The password goes to the server only as its hash.
		assertEquals(secret(), servers.social.lastParams("acc/login").get("pwd"));
	}

	@Test
	public void typedPasswordLogsInAfterAWrongOne() throws Exception {
		servers.social.addAccount("bob", secret());
		startLogin();
		act("click login", "type name bob", "type password nope", "click login");
		assertEquals(string(R.string.err_passwordIncorrect), tip());
		// Only the password is typed again; the name field keeps its earlier value.
		act("type password secret", "click login");
		assertEquals(StartActivity.class, host.top().getClass());
	}

	@Test
	public void anUnknownNameShowsItsTip() throws Exception {
		startLogin();
		act("click login", "type name nobody", "type password secret", "click login");
		assertEquals(string(R.string.err_userNotExists), tip());
		// The login dialog stays open after the error.
		assertEquals(true, host.dialog().isShowing());
	}

	@Test
	public void aNetworkErrorOffersRetry() throws Exception {
		savedBob();
		// With the server unreachable, the saved-credential login fails and leaves a retry button.
		// Once the server is up again, retry completes the login and opens the push socket.
		act("server social down");
		startLogin();
		assertEquals(true, shown(R.id.btn_retry));
		act("server social up", "click btn_retry");
		assertEquals(StartActivity.class, host.top().getClass());
		assertEquals(true, online("bob"));
	}

	@Test
	public void facebookOpensNoSessionAndSendsNothing() throws Exception {
		startLogin();
		act("click facebook");
		assertEquals(MainActivity.class, host.top().getClass());
		assertEquals(true, shown(R.id.facebook));
		// lastParams is null when no request to that path was ever made.
		assertNull(servers.social.lastParams("ext/fb/login"));
	}

	@Test
	public void theResourceCheckRunsAfterLogin() throws Exception {
		// The property is set before the activity starts and cleared in finally, so later tests do
		// not see it.
		System.setProperty("social.server.reshash", "r1");
		try {
			savedBob();
			TextView status = (TextView) host.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class))
					.findViewById(R.id.loading_txt);
			host.settle();
			assertEquals(StartActivity.class, host.top().getClass());
			assertEquals(string(R.string.gj_txt_msg_matching_version), status.getText().toString());
		} finally {
			System.clearProperty("social.server.reshash");
		}
	}

	@Test
	public void theDebugScreenSwitchesTheLineAndClearsTheUser() throws Exception {
		savedBob();
		startLogin();
		host.start(new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class));
		host.settle();
		assertEquals("bob", text(R.id.cur_user));
		String line = text(R.id.cur_line);
		act("click Switch line");
		// Switching the line changes the shown line and clears the saved credentials. A new login
		// screen then offers sign-up again, with the last name prefilled in the login form.
		assertEquals(false, line.equals(text(R.id.cur_line)));
		assertEquals(false, AccountPrefs.getInstance().hasCredentials());
		act("click Close");
		startLogin();
		assertEquals(true, shown(R.id.signup));
		act("click login");
		assertEquals("bob", text(R.id.name));
	}

	@Test
	public void aDroppedSocketReconnects() throws Exception {
		savedBob();
		startLogin();
		assertEquals(true, online("bob"));
		// Idle for 31 s: the client pings, the pong keeps the socket open past the 45 s close.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		// The real wait lets the ping and its reply cross the socket thread before the looper is
		// idled again.
		host.waitFor(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
		assertEquals(true, online("bob"));
		servers.social.drop("bob");
		// After the server drops the socket it reports the user offline; within 5 s the client has
		// connected again.
		host.waitFor(500);
		assertEquals(false, online("bob"));
		host.waitFor(5000);
		assertEquals(true, online("bob"));
		// What comes after the reconnect arrives, counted for the unread badge.
		servers.social.as("ann", "rel/sendmsg", params("did", "@bob", "type", "1", "payload", "hi"));
		host.settle();
		// Exactly one unread message is counted, none from before the reconnect.
		assertEquals(1, ((BaseApplication) RuntimeEnvironment.getApplication()).getSession().totalUnread());
	}

	@Test
	public void anotherLoginMovesThePushSocketToItsAccount() throws Exception {
		servers.social.addAccount("bob", secret());
		startLogin();
		act("click signup");
		// The guest name is read back instead of assumed.
		String guest = AccountPrefs.getInstance().getCredentials().getName();
		assertEquals(true, online(guest));
		host.start(new Intent(RuntimeEnvironment.getApplication(), DebugActivity.class));
		host.settle();
		act("click Clean user", "click Close");
		startLogin();
		act("click login", "type name bob", "type password secret", "click login");
		assertEquals(StartActivity.class, host.top().getClass());
		assertEquals(true, online("bob"));
		// Only the new account's push socket stays open; the guest's is gone.
		assertEquals(false, online(guest));
	}

	@Test
	public void theRelationSearchsLogoutCodeReturnsToTheLoginMenu() throws Exception {
		startLogin();
		act("click signup", "start com.dallevel.arenahd.RelationActivity", "tap tab 180 30",
				"type search_name *#afchongzhi", "click btn_search");
		assertEquals(MainActivity.class, host.top().getClass());
		assertEquals(true, shown(R.id.signup));
		assertEquals(false, AccountPrefs.getInstance().hasCredentials());
	}

	@Test
	public void bindingFacebookOnTheAccountCentreOpensNoSession() throws Exception {
		startLogin();
		act("click signup", "start com.dallevel.app.activity.DallevelAccountActivity", "click bind_facebook");
		assertEquals(string(R.string.txt_bind_facebook), text(R.id.facebook_txt));
		assertEquals(true, host.top().findViewById(R.id.bind_facebook).isEnabled());
		// The button stays enabled with its unbound label, and no bind request reaches the server.
		assertNull(servers.social.lastParams("ext/fb/bind"));
	}

	@Test
	public void theUnreadBadgeShowsWhenAMessageArrives() throws Exception {
		startLogin();
		act("click signup", "peer bob rel/relation", "start com.dallevel.arenahd.RelationActivity", "tap tab 180 30",
				"type search_name bob", "click btn_search");
		assertEquals(false, shown(R.id.dallevel_msg));
		// A message from another user makes the badge appear, showing the count "1".
		act("peer carol rel/sendmsg did=@guest1 type=1 payload=hi");
		assertEquals(true, shown(R.id.dallevel_msg));
		assertEquals("1", text(R.id.dallevel_msg));
	}
}
