/*
 * Draws a row of five star images whose fill shows a quality from 0 to 10, two points per full
 * star and one point per half star. The attribute constructor builds the stars full at first, each
 * 34 units square times an optional "scale" attribute. setQuality repaints them.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;

public class StarView extends LinearLayout {
    private ImageView[] stars = new ImageView[5];


    /**
     * Builds no stars; only the attribute constructor fills the array.
     */
    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet set) {
        super(context, set);
        setOrientation(LinearLayout.HORIZONTAL);
        // The attribute is read with no namespace and defaults to 1 when absent.
        float scale = set.getAttributeFloatValue(null, "scale", 1);
        for (int i = 0; i < stars.length; i++) {
            stars[i] = new ImageView(context);
            stars[i].setLayoutParams(new LinearLayout.LayoutParams(BitmapCache.toPixels((int) (34 * scale)),
                    BitmapCache.toPixels((int) (34 * scale))));
            stars[i].setScaleType(ImageView.ScaleType.FIT_XY);
            stars[i].setImageBitmap(BitmapCache.loadUiResource(R.drawable.one_star));
            addView(stars[i]);
        }
    }

    public void setQuality(int i) {
        // Values outside 0..10 leave the stars as they were.
        if (i < 0 || i > 10) return;
        // Each star takes two points when at least two remain, or one point for a half star, and
        // is otherwise empty; e.g. 7 gives full, full, full, half, empty.
        for (int j = 0; j < stars.length; j++) {
            if (i > 1) {
                stars[j].setImageBitmap(BitmapCache.loadUiResource(R.drawable.one_star));
                i -= 2;
            } else if (i > 0) {
                stars[j].setImageBitmap(BitmapCache.loadUiResource(R.drawable.half_star));
                i -= 1;
            } else {
                stars[j].setImageBitmap(BitmapCache.loadUiResource(R.drawable.empty_star));
            }
        }
    }

}
