/*
 * Background loop that ticks the map whenever an explore is set and the state is nonzero, then
 * requests a redraw, pausing about 1 ms per pass until stopLoop clears the flag.
 */
package com.dallevel.arenahd.ui;

class ExploreMapRefreshThread extends Thread {
	final CopyOfExploreMapView mapView;
	private volatile boolean running;

	public ExploreMapRefreshThread(CopyOfExploreMapView copyOfExploreMapView) {
		super();
		mapView = copyOfExploreMapView;
	}

	/**
	 * Thread.start works only once, so a stopped instance cannot be restarted through startLoop.
	 */
	public void startLoop() {
		running = true;
		start();
	}

	public void stopLoop() {
		running = false;
	}

	@Override
	public void run() {
		super.run();
		while (running) {
			if (mapView.explore != null && mapView.state != 0)
				mapView.tick();
			try {
				mapView.postInvalidate();
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
