/*
 * Drives login requests through DallevelService against a local social API server and checks both
 * what is sent and how the reply is reported. setUp starts the server, points the
 * social.server.url property at it, clears saved credentials and sets the signing salt to the app
 * key. The listener sorts events into errors from onSocialEvent and events from onRelationEvent.
 * Each test calls sendEncodedText and then awaitRequestEnd, which runs the main looper until a
 * RequestEnd event appears. The end event's source type carries the status: null on success, the
 * server's error for an unknown account, and Network when nothing listens.
 */
package com.dallevel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.dallevel.core.DallevelEvent;
import com.dallevel.core.DallevelEventListener;
import com.dallevel.core.DallevelService;
import com.dallevel.core.RequestEvent;
import com.dallevel.net.request.LoginRequest;
import com.dallevel.resource.Strings;
import com.dallevel.tools.AccountPrefs;

import java.math.BigInteger;
import java.net.ServerSocket;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.SocialApiStub;

/**
 * A platform request against the social API stand-in: what it signs and sends, and how the reply
 * becomes its status, reported on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
	/**
	 * Used both as Md5Util's salt and as the suffix hashed into the expected pwd and csign values.
	 */
	private static final String APP_KEY = "test-app-key";

	private SocialApiStub server;
	private DallevelService service;
	private final List<DallevelEvent> events = new ArrayList<DallevelEvent>();
	/**
	 * Filled by onSocialEvent; each failure test expects exactly one entry here.
	 */
	private final List<DallevelEvent> errors = new ArrayList<DallevelEvent>();

	@Before
	public void setUp() throws Exception {
		server = new SocialApiStub().start();
		System.setProperty("social.server.url", server.url());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AccountPrefs.init(app);
		// Clears credentials left by an earlier test, so the login test's check of saved
		// credentials sees only its own login.
		AccountPrefs.getInstance().clearCredentials();
		Md5Util.setSalt(APP_KEY);
		service = new DallevelService() {
			@Override
			public String getSessionToken() {
				// The login test expects this token to be sent as the appid parameter.
				return "af";
			}
		};
		service.addListener(new DallevelEventListener() {
			public void onSocialEvent(DallevelEvent event) {
				errors.add(event);
			}

			public void onRelationEvent(DallevelEvent event) {
				events.add(event);
			}

			public boolean isActive() {
				return false;
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("social.server.url");
		server.stop();
	}

	@Test
	public void loginSendsSignedParametersAndEndsWithoutStatus() throws Exception {
		// The stored password is md5(password + app key), the same value the login test expects
		// the client to send as pwd.
		server.addAccount("bob", md5("secret" + APP_KEY));

		service.sendEncodedText("bob", "secret");
		DallevelEvent end = awaitRequestEnd();

		Map<String, String> sent = server.lastParams("acc/login");
		assertEquals("bob", sent.get("name"));
		assertEquals(md5("secret" + APP_KEY), sent.get("pwd"));
		assertEquals("af", sent.get("appid"));
		assertEquals("android", sent.get("os"));
		// The expected csign is rebuilt by concatenating ver, name, os, deviceid, pwd, appid,
		// nonce and ts in that order, then the app key, and hashing the result; the generated
		// values are read back from the sent parameters.
		assertEquals(md5(sent.get("ver") + "bob" + "android" + sent.get("deviceid") + sent.get("pwd") + "af"
				+ sent.get("nonce") + sent.get("ts") + APP_KEY), sent.get("csign"));

		assertTrue(end.getSource() instanceof LoginRequest);
		// A successful request ends with a null source type; only the failure tests expect a
		// status here.
		assertNull(end.getSourceType());
		assertTrue(errors.isEmpty());
		assertEquals("bob", service.getAccount().getName());
		assertNotNull(service.getAccount().getTicket());
		assertEquals("bob", AccountPrefs.getInstance().getCredentials().getName());
	}

	@Test
	public void serverErrorCodeBecomesTheRequestStatus() throws Exception {
		service.sendEncodedText("nobody", "secret");
		DallevelEvent end = awaitRequestEnd();

		// An account the server does not know must end with a status whose message is
		// err_userNotExists, and the same request must also reach onSocialEvent.
		assertEquals(Strings.err_userNotExists, end.getSourceType().getMessageResId());
		assertEquals(1, errors.size());
		assertSame(end.getSource(), errors.get(0).getSource());
		assertNull(service.getAccount().getTicket());
	}

	@Test
	public void unreachableServerIsANetworkFailure() throws Exception {
		// Binding port 0 picks a free port, and closing it leaves nothing listening there, so the
		// connection is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// Overrides the url set in setUp; tearDown clears the property in both cases.
		System.setProperty("social.server.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");

		service.sendEncodedText("bob", "secret");
		DallevelEvent end = awaitRequestEnd();

		assertSame(RequestStatus.Network, end.getSourceType());
		assertEquals(1, errors.size());
	}

	private DallevelEvent awaitRequestEnd() throws InterruptedException {
		// Runs up to 500 rounds of 10 ms, about five seconds; each round idles the main looper so
		// pending events are delivered, then scans every collected event.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (DallevelEvent event : events)
				if (event.containsAny(RequestEvent.RequestEnd))
					return event;
			Thread.sleep(10);
		}
		throw new AssertionError("no RequestEnd");
	}

	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, digest));
	}
}
