package com.dallevel.arenahd.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The game client's request queue: one request runs at a time; the next queued one starts only
 * once the reply of the running one has been handed back on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
	private final List<String> started = new ArrayList<String>();

	/** A request whose reply comes when the test releases it. */
	private class HeldRequest extends BaseRequest {
		final String name;
		final CountDownLatch running = new CountDownLatch(1);
		final CountDownLatch release = new CountDownLatch(1);

		HeldRequest(String name) {
			this.name = name;
		}

		@Override
		protected void buildParams(JSONObject params) {
			synchronized (started) {
				started.add(name);
			}
			running.countDown();
			try {
				release.await(5, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			response = "{\"MAIN\":{},\"HB\":{}}";
		}
	}

	@Before
	public void setUp() {
		ServerRequests.init(RuntimeEnvironment.getApplication());
		BaseRequest.requestThread = null;
	}

	@Test
	public void secondRequestWaitsForTheReplyOfTheFirst() throws Exception {
		ServerRequests client = ServerRequests.getInstance();
		HeldRequest first = new HeldRequest("first");
		HeldRequest second = new HeldRequest("second");

		client.enqueue(first);
		client.enqueue(second);
		assertTrue(first.running.await(5, TimeUnit.SECONDS));
		Thread.sleep(200);
		assertEquals(1, started.size());

		first.release.countDown();
		Thread thread = BaseRequest.requestThread;
		if (thread != null) {
			thread.join(5000);
		}
		// The reply of the first is handled on the main looper, which starts the second.
		assertEquals(1, started.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(second.running.await(5, TimeUnit.SECONDS));
		assertEquals("first", started.get(0));
		assertEquals("second", started.get(1));
		second.release.countDown();
	}
}
