/*
 * Renders one stat line as an icon plus text; setProperty picks the icon from a fixed table by
 * stat type, clear empties both parts, and setTextColor recolors only the text.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class PropertyView extends LinearLayout {
	private ImageView iconView;
	private TextView textView;
	/**
	 * Indexed by the type passed to setProperty: 0 hp, 1 strength, 2 agility, 3 speed; any other
	 * type throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] iconIds = {
            R.drawable.hp,
            R.drawable.strength,
            R.drawable.agility,
            R.drawable.speed};

	public PropertyView(Context context) {
		super(context);
		setupUI(context);
	}

	public PropertyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUI(context);
	}

	private void setupUI(Context context) {
		// Both constructors route here, so the child views exist whichever one is called.
		inflate(context, R.layout.property_item, this);
		iconView = (ImageView) findViewById(R.id.icon);
		textView = (TextView) findViewById(R.id.txt);
		ViewHelper.setLinearMargins(textView, BitmapCache.size10, 0, 0, 0);
	}

	public void clear() {
        iconView.setImageBitmap(null);
        textView.setText("");
    }

	public void setProperty(int type, String text) {
		ViewHelper.setImage(iconView, iconIds[type]);
        textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}
}
