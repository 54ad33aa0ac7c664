/*
 * A straight segment between two FloatPoints whose Euclidean length is computed once in the
 * constructor; e.g. (0,0) to (3,4) gives 5.
 */
package com.dallevel.arenahd.ui;

class MapSegment {
	FloatPoint start;
	FloatPoint end;
	float length;
	final ExploreMapView map;
	
	public MapSegment(ExploreMapView exploreMapView, FloatPoint start, FloatPoint end) {
		this.map = exploreMapView;
		this.start = start;
		this.end = end;
		double dx = (end.posX-start.posX) *1.0;
		double dy = (end.posY-start.posY) *1.0;
		length = (float) Math.sqrt(dx*dx+dy*dy);
	}
}
