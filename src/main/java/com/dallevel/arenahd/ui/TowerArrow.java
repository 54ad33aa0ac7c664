/*
 * Moves the image along one axis by translating the canvas before the normal image draw, and grows
 * its measured size to leave room for the motion. The offset follows a triangle wave, stepping
 * every 32 ms from 0 up to travel and back. Its clock starts at the first moving draw, and each
 * moving draw reposts itself after 20 ms.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dallevel.arenahd.util.BitmapCache;

/**
 * An arrow that moves back and forth once setDir gives its direction: 1 right, 2 left, 3 down,
 * 4 up. With any other direction, or before setDir, it stays still.
 */
public class TowerArrow extends ImageView {
    private int direction;
    /**
     * Largest offset in pixels: 10 times BitmapCache.scale, truncated.
     */
    private int travel;
    private boolean moving;
    private long startTime = 0;

    public TowerArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        travel = (int) (10 * BitmapCache.scale);
    }

    public TowerArrow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_INSIDE);
        travel = (int) (10 * BitmapCache.scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Directions above 4 pass this check and reach the switch's default, so they keep
        // reposting every 20 ms without moving.
        if (moving && direction >= 1) {
            // The start time is set at the first animated draw and never reset, so a later setDir
            // continues the same cycle.
            if (startTime == 0) {
                startTime = System.currentTimeMillis();
            }
            long t = (System.currentTimeMillis() - startTime);
            // Shifting right by 5 divides by 32, so t counts 32 ms steps.
            t = (t >> 5);
            // Wraps t into 0..2 * travel; e.g. with travel 10, t of 47 becomes 7 (offset 7) and t
            // of 35 becomes 15 (offset 20 - 15 = 5).
            for (; t > travel * 2; ) {
                t -= travel * 2;
            }
            int offset = 0;
            if (t > travel) {
                offset = (int) (travel * 2 - t);
            } else {
                offset = (int) t;
            }
            switch (direction) {
                case 1:
                    canvas.translate(offset, 0);
                    break;
                case 2:
                    canvas.translate(-offset, 0);
                    break;
                case 3:
                    canvas.translate(0, offset);
                    break;
                case 4:
                    canvas.translate(0, -offset);
                    break;
                default:
            }
            postInvalidateDelayed(20);
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Adds travel on each side in both axes, whatever the direction; with CENTER_INSIDE the
        // image sits centered and has travel pixels of room to shift.
        int w = getMeasuredWidth() + travel * 2;
        int h = getMeasuredHeight() + travel * 2;
        setMeasuredDimension(w, h);
    }

    /**
     * Starts the motion; nothing in this class sets moving back to false.
     */
    public void setDir(int i) {
        direction = i;
        moving = true;
    }
}
