/*
 * A render loop for ExploreMapView's SurfaceHolder. While running and while the map has
 * exploreData, it advances the movement with onTick when moveState is nonzero, then locks, draws
 * and posts one frame. startRendering may be called only once, since a Thread cannot be started
 * twice. stopRendering just clears the flag, so the loop ends after its current pass.
 */
package com.dallevel.arenahd.ui;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class MapRenderThread extends Thread {
	private SurfaceHolder holder;
	final ExploreMapView map;
	/**
	 * volatile so the write from stopRendering on another thread is seen by the loop.
	 */
	private volatile boolean running;

	public MapRenderThread(ExploreMapView exploreMapView) {
		super();
		map = exploreMapView;
		holder = map.getHolder();
	}

	public void startRendering() {
		running = true;
		start();
	}
	
	public void stopRendering() {
		running = false;
	}

	@Override
	public void run() {
		super.run();
		while(running) {
			if(map.exploreData != null) {
				if(map.moveState != 0) {
					map.onTick();
				}
				Canvas canvas = null;
				try {
					canvas = holder.lockCanvas(null);
					// unlockCanvasAndPost is in finally so the canvas is released and posted even
					// if map.draw throws.
					synchronized (holder) {
						if(canvas != null) {
							map.draw(canvas);
						}
					}
				} finally{
					if(canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
				// no canvas available: retry at once without sleeping
				if(canvas == null) {
					continue;
				}
			}
			try {
				// The 1 ms pause also runs while exploreData is null, so an idle loop does not
				// spin flat out; an interrupt is printed and the loop carries on.
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	
}
