/*
 * Draws its image scaled about the center in a continuous pulse, redrawn every few milliseconds
 * while an image is set. The scale is taken from the wall clock, so all such views pulse in step.
 * setTask only stores a quest and slot index, and drawing does not use them.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dallevel.arenahd.model.Quest;

public class TaskItemView extends ImageView {
    private int slot = -1;
    private Quest task;
    private boolean animating = true;
    private boolean pressed = false;
    private Context context;

    public TaskItemView(Context context) {
        super(context);
        this.context = context;
    }

    public TaskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TaskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setTask(int i, Quest q) {
        task = q;
        slot = i;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() != null) {
            long tick = System.currentTimeMillis();
            // Masking with 0x3ff keeps the milliseconds modulo 1024, one cycle of two pulses.
            int current = (int) (tick & 0x3ff);
            // Scale (out of 1200) pulses between about 945 and 1200 every 512 ms
            int next = 0;
            // Triangle wave out of 1200: 1200 at 0, down to 945 at 255, 944 at 256 and back up to
            // 1199 at 511, then again; e.g. current 100 gives 1100 and 600 gives 1112.
            if (current >= 0 && current < 256) {
                next = 1200 - current;
            } else if (current < 512) {
                next = current + 688;
            } else if (current < 768) {
                next = 1712 - current;
            } else if (current < 1024) {
                next = current + 176;
            }
            Drawable d = getDrawable().mutate();
            // Sizes are next/1200 of the view, centered; e.g. a 120 px wide view at next 1100 is
            // drawn 110 px wide from left 5.
            int sub_width = getWidth() * next / 1200;
            int sub_height = getHeight() * next / 1200;
            int left = (getWidth() - sub_width) / 2;
            int top = (getHeight() - sub_height) / 2;
            d.setBounds(left, top, left + sub_width, top + sub_height);
            d.draw(canvas);
            // super.onDraw is never called, so the image appears only through these bounds. The 5
            // ms repost keeps the pulse going for as long as the view draws.
            postInvalidateDelayed(5);
        }
    }

}
