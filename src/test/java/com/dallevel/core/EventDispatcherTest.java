package com.dallevel.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.dallevel.net.Md5Util;
import com.dallevel.tools.AccountPrefs;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.SocialApiStub;

/**
 * The service's request queue: requests run one at a time, and each one's end reaches the
 * listeners before the next one starts.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
	private SocialApiStub server;

	@Before
	public void setUp() throws Exception {
		server = new SocialApiStub().start();
		System.setProperty("social.server.url", server.url());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		AccountPrefs.init(app);
		Md5Util.setSalt("test-app-key");
	}

	@After
	public void tearDown() throws Exception {
		System.clearProperty("social.server.url");
		server.stop();
	}

	@Test
	public void queuedRequestWaitsUntilTheFirstHasEnded() throws Exception {
		final List<String> seen = new ArrayList<String>();
		DallevelService service = new DallevelService() {
			@Override
			public String getSessionToken() {
				return "af";
			}
		};
		service.addListener(new DallevelEventListener() {
			public void onSocialEvent(DallevelEvent event) {
				seen.add("Err");
			}

			public void onRelationEvent(DallevelEvent event) {
				if (event.containsAny(RequestEvent.RequestEnd))
					seen.add("RequestEnd " + server.calls.size());
			}

			public boolean isActive() {
				return false;
			}
		});

		service.sendEncodedText("first", "secret");
		service.sendEncodedText("second", "secret");
		for (int i = 0; i < 100 && server.calls.size() < 1; i++)
			Thread.sleep(10);
		// The first reply is in, but until the UI thread handles it the second stays queued.
		Thread.sleep(200);
		assertEquals(1, server.calls.size());

		for (int i = 0; i < 500 && seen.size() < 4; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(2, server.calls.size());
		assertEquals("first", server.calls.get(0).params.get("name"));
		assertEquals("second", server.calls.get(1).params.get("name"));
		// Each (unknown) account fails with Err, then ends; the second call follows the first end.
		assertEquals("[Err, RequestEnd 1, Err, RequestEnd 2]", seen.toString());
	}
}
