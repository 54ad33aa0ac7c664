package com.garvonor.android.timer;

/**
 * Receives the ticks of an IntervalTimer on the handler's thread.
 */
public interface CountdownListener {
	void onTick(long elapsed, long active, long paused, long remaining);
}
