/*
 * Turns each tick into times for the listener: started 5000 ms ago with 1000 ms paused and a 10000
 * ms duration, it reports 4000 active and 6000 remaining.
 */
package com.garvonor.android.timer;

import android.os.Handler;
import android.os.Message;

class TickHandler extends Handler {
	final IntervalTimer owner;
	TickHandler(IntervalTimer timer) {
		owner = timer;
	}
	@Override
	public void handleMessage(Message msg)
	{
		owner.elapsedTime = System.currentTimeMillis() - owner.startTime;
		owner.activeTime = owner.elapsedTime - owner.pausedTotal;
		owner.remainingTime = owner.duration - owner.activeTime;
		synchronized (owner) {
			owner.listener.onTick(owner.elapsedTime, owner.activeTime, owner.pausedTotal, owner.remainingTime);					
		}
		
		 
	}
	 
}
