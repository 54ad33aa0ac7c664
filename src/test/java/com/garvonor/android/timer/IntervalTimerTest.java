/*
 * Checks IntervalTimer's ticks using real sleeps and the Robolectric main looper, whose queued
 * listener calls run only when the looper is idled. Each test bounds the tick count by the
 * measured run time divided by the interval, plus two. The first test calls start2 twice, checks
 * each tick's arithmetic and checks that no tick arrives after stop. The second starts again right
 * after stop and counts only the ticks from that point.
 */
package com.garvonor.android.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntervalTimerTest {
	@Test
	public void ticksCountDownUntilStopped() throws InterruptedException {
		final List<long[]> ticks = new ArrayList<long[]>();
		IntervalTimer timer = new IntervalTimer(10, 5000L);
		timer.setListener(new CountdownListener() {
			public void onTick(long elapsed, long active, long paused, long remaining) {
				ticks.add(new long[] {elapsed, active, paused, remaining});
			}
		});
		long started = System.currentTimeMillis();
		timer.start2();
		timer.start2();
		Thread.sleep(100);
		timer.stop();
		long ran = System.currentTimeMillis() - started;
		Thread.sleep(30);
		shadowOf(Looper.getMainLooper()).idle();

		int count = ticks.size();
		// With a 10 ms interval and a measured run of, for example, 105 ms, at most 105/10 + 2 =
		// 12 ticks pass; a second tick stream from the repeated start2 would roughly double the
		// count.
		assertTrue(count > 1 && count <= ran / 10 + 2);
		for (long[] tick : ticks) {
			// Each tick must satisfy active = elapsed - paused and remaining = 5000 - active.
			assertEquals(tick[0] - tick[2], tick[1]);
			assertEquals(5000L - tick[1], tick[3]);
		}
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();
		// Idling the looper again after another 50 ms must deliver no further ticks.
		assertEquals(count, ticks.size());
	}

	@Test
	public void aStartRightAfterStopKeepsOneTickThread() throws InterruptedException {
		final int[] ticks = {0};
		IntervalTimer timer = new IntervalTimer(20, 5000L);
		timer.setListener(new CountdownListener() {
			public void onTick(long elapsed, long active, long paused, long remaining) {
				ticks[0]++;
			}
		});
		timer.start2();
		Thread.sleep(50);
		timer.stop();
		timer.start2();
		Thread.sleep(30);
		shadowOf(Looper.getMainLooper()).idle();
		// Ticks from the first run and from the restart are discarded, so only the following 300
		// ms window is counted.
		ticks[0] = 0;
		long started = System.currentTimeMillis();
		Thread.sleep(300);
		timer.stop();
		long ran = System.currentTimeMillis() - started;
		Thread.sleep(30);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(ticks[0] > 1 && ticks[0] <= ran / 20 + 2);
	}
}
