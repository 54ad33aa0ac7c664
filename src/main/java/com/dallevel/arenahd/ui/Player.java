/*
 * Shows one player's name, a level label and an optional crown, inflating its children from a
 * layout and caching them once in the constructor; bind fills and shows the row, and clear blanks
 * it.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class Player extends LinearLayout {
	private TextView nameView;
	private TextView levelView;
	private View crownView;

	public Player(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(context, R.layout.player, this);
		initViews();
	}

	private void initViews() {
		setPadding(BitmapCache.size10, 0, BitmapCache.size10, 0);
		nameView = (TextView) findViewById(R.id.name);
		levelView = (TextView) findViewById(R.id.lv);
		crownView = findViewById(R.id.crown);
		ViewHelper.setFixedSize(crownView, 32, 32);
		ViewHelper.setRelativeMargins(levelView, BitmapCache.size10, 0, 0, 0);
	}

	public void clear() {
		nameView.setText("");
		levelView.setText("");
		// INVISIBLE rather than GONE, so the empty row keeps its space in the parent's layout.
		setVisibility(View.INVISIBLE);
	}

	public void bind(String name, int level, boolean withCrown) {
		nameView.setText(name);
		// Appends a dot and the number to the localized level string, so level 7 reads as that
		// string followed by .7.
		levelView.setText(new StringBuilder(getContext().getString(
				R.string.txt_msg_level)).append(".").append(level).toString());
		crownView.setVisibility(withCrown ? VISIBLE : GONE);
		setVisibility(VISIBLE);
	}
}
