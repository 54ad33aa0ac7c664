/*
 * Tracks time over a fixed duration: start2 launches a thread that posts one tick per interval to
 * TickHandler, which works out elapsed, active and remaining time for the listener. The thread and
 * stop share lock, so stop wakes a waiting thread, which then exits.
 */
package com.garvonor.android.timer;

import android.os.Handler;

public class IntervalTimer { 
	// 0 = stopped, 1 = running, 2 = paused
	byte state=0;
	int interval = 1000;
	long startTime = 0;
	private long pauseStart = 0;
	long pausedTotal=0;
	
	long activeTime=0;
	long remainingTime=0;
	long elapsedTime=0; 
	long duration=0;
	Object lock=new Object();
	CountdownListener listener=null;
	Handler  handler = new TickHandler(this);
	// The tick thread that start2 launched last; an older one exits when it sees another here.
	volatile TickRunnable runner=null;
	
	public IntervalTimer(int interval , long duration) {
		this.interval = interval;
		this.duration = duration;
	}
	
	public void start2() {
		// A call while the timer is not stopped is ignored.
		if(this.state==0){
			pausedTotal=pauseStart=0;
			startTime = System.currentTimeMillis();
			state = 1;
			runner = new TickRunnable(this);
			new Thread(runner).start();
		} 
	}
	
	public void setListener(CountdownListener listener ) {
		this.listener = listener;
	}

	public void stop() {
		synchronized (lock) {
			this.state = 0;
			lock.notify();
		}
	}
 	  
	
	
}
