/*
 * Draws a bitmap scaled to the view's full height, keeping its aspect ratio and aligned to the
 * right edge. setBm swaps the bitmap and asks for a redraw. While no bitmap is set, nothing is
 * drawn.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class TowerImgView extends View {
    private Bitmap bitmap;
    /**
     * Bitmap filtering smooths the scaling.
     */
    private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Rect bounds = new Rect();
    public TowerImgView(Context context) {
        super(context);
    }

    public TowerImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TowerImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            int maxWidth = getWidth();
            int height = getHeight();
            // Width follows the aspect ratio; e.g. a 100x200 bitmap in a 300x400 view is drawn 200
            // wide from x 100 to 300.
            int width = (int) bitmap.getWidth() * height / bitmap.getHeight();
            // If the scaled width exceeds the view, left goes negative and the bitmap's left part
            // falls outside the view.
            int left = maxWidth - width;
            bounds.set(left, 0, left + width, height);
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    public void setBm(Bitmap image) {
        this.bitmap = image;
        invalidate();
    }
}
