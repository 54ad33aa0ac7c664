package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Draws some drawable wrapped in a countdown circle, the angle of the
 * pie chart being relative to the remaining time of the countdown.
 */
public class CDView extends ImageView {
	private CountdownProvider cd;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF arcBounds;
	private int duration;
	private int startAngle;
	private int intval;
	private boolean visible;

	public CDView(Context c) {
		super(c);
		// Without attributes, duration, intval and startAngle stay 0, so nothing is drawn until
		// setDuration is called.
		setColor(0x80000000);
	}
	
	public CDView(Context c, AttributeSet attrs) {
		super(c, attrs);
		setupParams(attrs);
	}
	
	public CDView(Context c, AttributeSet attrs, int defs) {
		super(c, attrs, defs);
		setupParams(attrs);
	}

	/**
	 * This method loads all the start parameters of this view
	 * from the XML. Valid attributes include:
	 * color
	 * duration
	 * startAngle (defaults to -90, i.e. starting N.)
	 * intval (i.e. how often animation updates)
	 * @param attrs the attribute set to get params from.
	 */
	private void setupParams(AttributeSet attrs) {
		// Attributes are read without a namespace. The -1 defaults mean no arc for duration and no
		// periodic redraw for intval.
		setColor(attrs.getAttributeIntValue(null, "color", 0x80000000));
		setDuration(attrs.getAttributeIntValue(null, "duration", -1));
		setStartAngle(attrs.getAttributeIntValue(null, "startAngle", -90));
		setIntval(attrs.getAttributeIntValue(null, "intval", -1));
	}
	
	/**
	 * Draws the arc then schedules an update by a delay equal to the interval.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Without a provider the time is 0, so no arc is drawn and no redraw is scheduled.
		long time = cd == null ? 0 : cd.remainingMillis();
		if(time > 0 && duration > 0) {
			if(arcBounds == null) {
				// The square is twice the larger side and centred on the view, so the pie's edge
				// always lies outside the view and the wedge fills every corner. It is computed
				// once, so later size changes are not picked up.
				int rad = Math.max(getWidth(), getHeight()) * 2;
				arcBounds = new RectF((getWidth() - rad) / 2, (getHeight() - rad) / 2,
					(getWidth() + rad) / 2, (getHeight() + rad) / 2);
			}
			
			// Remaining time as a fraction of a full turn; e.g. 2500 ms left of 10000 gives 90
			// degrees. Exactly the full duration wraps to 0, so nothing is drawn.
			float angle = ((time / (float)duration) * 360) % 360;
			// Starting at startAngle + 360 - angle makes the wedge always end at startAngle, so it
			// shrinks back toward that edge as time runs out.
			canvas.drawArc(arcBounds, startAngle + 360 - angle, angle, true, paint);
			// Redraws repeat only while shown with a positive interval. Once time reaches 0 they
			// stop, so a new countdown needs setCD or invalidate.
			if(intval > 0 && visible)
				postInvalidateDelayed(intval);
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// isShown also accounts for hidden ancestors and the window, so either callback keeps the
		// flag accurate.
		visible = isShown();
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		visible = isShown();
	}
	
	/**
	 * Sets the CountdownProvider from which this view gets its
	 * data; the remaining time is used for the size of the arc.
	 * @param cd the countdown to display.
	 */
	public void setCD(CountdownProvider cd) {
		this.cd = cd;
		invalidate();
	}
	
	/**
	 * Sets the fill color of the pie chart.
	 * @param color the base color.
	 */
	public void setColor(int color) {
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
	}

	/**
	 * Sets the duration by which the countdown provider's
	 * remaining time is normalized, i.e. used for calculating
	 * what angle of the arc should be covered.
	 * @param duration the new duration.
	 */
	public void setDuration(int duration) {
		// Does not invalidate; the new value shows on the next draw.
		this.duration = duration;
	}

	/**
	 * Sets the interval in milliseconds by which the view updates
	 * to redraw the pie chart.
	 * @param intval the new desired interval in milliseconds.
	 */
	public void setIntval(int intval) {
		this.intval = intval;
	}

	/**
	 * Sets the angle at which the arc is started to be drawn.
	 * @param startAngle the new angle.
	 */
	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}
}
