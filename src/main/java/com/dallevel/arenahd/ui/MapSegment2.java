/*
 * Holds a map segment's two endpoints and its straight-line length, computed once in double
 * precision; (0,0) to (3,4) gives 5.
 */
package com.dallevel.arenahd.ui;

class MapSegment2 {
    final CopyOfExploreMapView mapView;
    FloatPoint end;
    float length;
    FloatPoint start;

    public MapSegment2(CopyOfExploreMapView map, FloatPoint st, FloatPoint ed) {
        mapView = map;
        start = st;
        end = ed;
        length = (float)Math.sqrt((double)(end.posX - start.posX) * 1.0D * (double)(end.posX - start.posX) + (double)(end.posY - start.posY) * 1.0D * (double)(end.posY - start.posY));
    }
}
