/*
 * Fills its width by tiling the top bar bitmap side by side, each tile scaled by
 * BitmapCache.scaleFactor, and measures its height as the bitmap's scaled height. The bitmap is
 * loaded once in the constructor.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

public class TopBarView extends View {
    private Context context;
    private Bitmap background;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        background = BitmapCache.loadResource(R.drawable.bg_home_topbar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int screenWidth = getWidth();
        int bgWidth = (int) (background.getWidth() * BitmapCache.scaleFactor);
        Rect r = new Rect();
        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        // Tile i spans bgWidth * i to bgWidth * (i + 1); e.g. a 200 px bitmap at factor 1.5 gives
        // 300 px tiles starting at 0, 300, 600 and so on.
        for (int i = 0; i < screenWidth; i++) {
            r.set(bgWidth * i, 0, bgWidth * (i + 1), (int) (background.getHeight() * BitmapCache.scaleFactor));
            canvas.drawBitmap(background, null, r, p);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = getMeasuredWidth();
        // The height ignores the height spec and always matches the scaled bitmap; the width keeps
        // what super measured.
        int heightSize = (int) (background.getHeight() * BitmapCache.scaleFactor);
        setMeasuredDimension(widthSize, heightSize);
    }

}
