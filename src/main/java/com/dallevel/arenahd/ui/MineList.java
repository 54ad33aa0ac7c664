/*
 * GridView that writes a debug log line, tagged "list view", each time it dispatches drawing and
 * again for every child it draws; otherwise it behaves as a plain GridView.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

public class MineList extends GridView {

	public MineList(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}
	
	public MineList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		Log.d("list view","dispatchDraw");
		super.dispatchDraw(canvas);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// This runs once for each drawn child on each frame, so a single frame logs as many lines
		// as there are visible children.
		Log.d("list view","drawChild");
		return super.drawChild(canvas, child, drawingTime);
	}
}
