package com.garvonor.android.timer;

class TickRunnable implements Runnable {
	final IntervalTimer owner;
	TickRunnable(IntervalTimer timer ) {
		owner = timer;
	}
	/**
	 * Posts one tick per interval while running, blocks until notified while paused, and exits on
	 * any other state, or once a later start2 has launched another thread.
	 */
	public void run() {
		while (true) {					 						
				synchronized (owner.lock) {							
					if(owner.runner!=this){
						return;
					}
					if(owner.state==1){								
						try {
							owner.handler.sendEmptyMessage(0);
							owner.lock.wait(owner.interval);
									 
						} catch (InterruptedException e) {
							 
						}
					} 
					else if(owner.state==2){
						 
						try {
						 	owner.lock.wait();
									 
						} catch (InterruptedException e) {
							 
						}
					} 
					else {
						return;
					}
				}	
				
		} 					
	}
}
