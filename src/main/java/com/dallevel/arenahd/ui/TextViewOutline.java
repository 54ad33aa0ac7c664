/*
 * Draws text with an outline by painting it twice: first stroked in the outline color, then
 * filled. The stroke color is put into TextView's current text color field by reflection before
 * the first pass. Side padding is raised so the stroke has room at the edges.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.reflect.Field;

public class TextViewOutline extends TextView {
    protected int textColor = 0xffffffff;
    protected int outlineColor = 0xff000000;
    protected int outlineWidth = 3;

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShadowLayer(3, 0, 0, 0);
        // Goes through the override below, so the sides get at least outlineWidth / 2 + 1, which
        // is 2 px with the default width of 3.
        setPadding(0, 0, 0, 0);
    }

    public TextViewOutline(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setShadowLayer(3, 0, 0, 0);
        setPadding(0, 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A width of 0 or less skips the stroke pass and draws the text once.
        if (outlineWidth > 0) {
            // Stroke the text in the outline color first, then restore the fill color
            try {
                Field f = TextView.class.getDeclaredField("mCurTextColor");
                f.setAccessible(true);
                f.set(this, outlineColor);
                TextPaint tp = getPaint();
                tp.setStyle(Paint.Style.STROKE);
                tp.setStrokeWidth(outlineWidth);
                super.onDraw(canvas);
                // Restores fill style and width for the second pass. The fill always uses
                // textColor, white by default, whatever color was set on the view. If the field
                // cannot be found or set, the catch blocks only log it and the text is drawn once
                // with no outline.
                f.set(this, textColor);
                tp.setStyle(Paint.Style.FILL);
                tp.setStrokeWidth(1);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (outlineWidth > 0) {
            // Left and right are raised to half the stroke plus one; with width 3 a request of 0
            // becomes 2 while 5 stays 5. Top and bottom pass through.
            super.setPadding(Math.max(left, outlineWidth / 2 + 1), top,
                    Math.max(right, outlineWidth / 2 + 1), bottom);
        } else {
            super.setPadding(left, top, right, bottom);
        }
    }
}
