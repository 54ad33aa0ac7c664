/*
 * Draws a bar whose fill shows current out of max, with "current/max" text centred over it.
 * setProgress stores both values and redraws; onDraw stretches the background over the view, draws
 * a cropped part of the foreground, then the text. The view's size comes only from the background
 * bitmap at BitmapCache's raw density.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

public class BloodBar extends View {
	private int max = 0;
	private int current = 0;
	private int textSize;
	private Bitmap background;
	private Bitmap foreground;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Rect rect = new Rect();
	
	private Context context;
	
	/**
	 * Only the XML constructors exist, since init reads from the attribute set.
	 */
	public BloodBar(Context context, AttributeSet attributes) {
		super(context, attributes);
		init(context, attributes);
	}
	
	public BloodBar(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);
		init(context, attributes);
	}
	
	private void init(Context ctx, AttributeSet attrs) {
		context = ctx;
		// Reads a plain "size" attribute with no namespace; it must be present and an integer, or
		// parseInt throws and the view cannot be built.
		textSize = Integer.parseInt(attrs.getAttributeValue(null, "size"));
		textSize = BitmapCache.toPixels(textSize);
		background = BitmapCache.loadUiResource(R.drawable.reject_2);
		foreground = BitmapCache.loadUiResource(R.drawable.reject_1);
	}
	
	public void setProgress(int max, int current) {
		this.max = max;
		this.current = current;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth();
		int h = getHeight();
		
		rect.set(0, 0, w, h);
		canvas.drawBitmap(background, null, rect, paint);
		
		// Example: current 30 of max 120 gives p = 0.25, so a foreground 200 pixels wide is cut to
		// its left 50 and drawn at a quarter of its density-scaled width.
		if (current > 0) {
			int left;
			int top;
			float p = (float) current / (float) max;
			Rect src = new Rect(0, 0, (int)(p * foreground.getWidth()), foreground.getHeight());
			
			int width = foreground.getScaledWidth(BitmapCache.rawOptions.inDensity);
			int height = foreground.getScaledHeight(BitmapCache.rawOptions.inDensity);
			
			// The full foreground is centred with rounding, so the fill grows rightward from the
			// same left edge at any progress.
			left = (int) (((w - width) / 2f) + 0.5);
			top = (int) (((h - height) / 2f) + 0.5);
			
			rect.set(left, top, (int) (p * width + left + 0.5), top + height);
			
			canvas.drawBitmap(foreground, src, rect, paint);
		}
		
		Paint paint = new Paint();
	    paint.setColor(Color.WHITE);
	    paint.setAntiAlias(true);
	    paint.setTextSize(textSize);
	    paint.setTextAlign(Paint.Align.CENTER);
	    paint.setFakeBoldText(true);
	    
	    String text = current + "/" + max;
	    Rect rectTxt = new Rect();
	    paint.getTextBounds(text, 0, text.length(), rectTxt);
	    float x = getWidth()/2;
	    // Places the top of the text bounds so the box is centred vertically, then draws at its
	    // baseline y plus the box height.
	    int y = (getHeight() - rectTxt.height())/2;
	    canvas.drawText(text, x, y + rectTxt.height(), paint);
	}
	
	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// Measure specs are ignored; the size is always the background scaled to
		// rawOptions.inDensity.
		int height = background.getScaledHeight(BitmapCache.rawOptions.inDensity);
		
		setMeasuredDimension(background.getScaledWidth(BitmapCache.rawOptions.inDensity), height);
	}
}
