/*
 * Displays one leaderboard row: rank id, name, optional level, optional labelled value and a crown
 * for the player's own entry. The constructors inflate the row and prepare two nine-patch
 * backgrounds once. bind then picks background and text colors by row type, and setCollapsed swaps
 * the detail texts for a single more view. bind and setCollapsed both write child visibility, so
 * whichever runs last decides what shows.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.model.RestrictedItem;
import com.dallevel.arenahd.util.BitmapCache;
import com.dallevel.arenahd.util.ViewHelper;

public class RankItem extends RelativeLayout {
	private boolean collapsed;
	private TextView idView;
	private TextView nameView;
	private TextView levelView;
	private TextView valueView;
	private View bgView;
	private View moreView;
	private ImageView crownView;
	private NinePatchDrawable normalBg;
	private NinePatchDrawable selfBg;
	/**
	 * Static, so every RankItem shares one prefix; each construction rebuilds it from that
	 * context's level string.
	 */
	private static String levelPrefix;
	private Context context;

	public RankItem(Context context) {
		super(context);
		setupUi(context);
		// Assigned after setupUi, which therefore has to use its context parameter rather than
		// this field.
		this.context = context;
	}

	public RankItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupUi(context);
		this.context = context;
	}

	public RankItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupUi(context);
		this.context = context;
	}

	private void setupUi(Context context) {
		levelPrefix = new StringBuilder(context.getString(R.string.txt_msg_level)).append(".").toString();
		inflate(context, R.layout.rank_item, this);
		bgView = findViewById(R.id.bg);
		Bitmap normal = BitmapCache.loadNinePatch(R.drawable.bg_top_user_list_other);
        // Wrapping the bitmap's nine-patch chunk with an empty padding Rect and matching its
        // density lets the background stretch without adding padding of its own.
        normalBg = new NinePatchDrawable(normal, normal.getNinePatchChunk(), new Rect(), null);
        normalBg.setTargetDensity(normal.getDensity());
        Bitmap self = BitmapCache.loadNinePatch(R.drawable.bg_top_user_list_me);
        selfBg = new NinePatchDrawable(self, self.getNinePatchChunk(), new Rect(), null);
        selfBg.setTargetDensity(self.getDensity());
		idView = (TextView) findViewById(R.id.id);
		nameView = (TextView) findViewById(R.id.name);
		levelView = (TextView) findViewById(R.id.lv);
		valueView = (TextView) findViewById(R.id.value);
		moreView = findViewById(R.id.more);
		crownView = (ImageView) findViewById(R.id.icon_crown);
		ViewHelper.setFixedSize(crownView, 40, 40);
		// If getConsumable returns null here, the next line throws NullPointerException while the
		// row is being built.
		RestrictedItem crownItem = DataCache.getInstance().getConsumable(44);
		crownView.setImageBitmap(BitmapCache.loadUiBitmap(crownItem.getMiniImagePath()));
		ViewHelper.setRelativeMargins(valueView, BitmapCache.size20, 0, 0, 0);
		ViewHelper.setFixedSize(idView, 100, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void bind(String id, String name, int level, String propLabel, int propValue, int type, boolean self) {
		setVisibility(View.VISIBLE);
		int textColor = context.getResources().getColor(R.color.color_2);
		// Type 0 uses the normal background, 1 the own-entry background, 2 a transparent one with
		// white text; any other type keeps whatever background the row already had.
		switch (type) {
			case 0: {
				bgView.setBackgroundDrawable(normalBg);
				int size = BitmapCache.size40;
				break;
			}
			case 1: {
				bgView.setBackgroundDrawable(selfBg);
				int size = BitmapCache.size40;
				break;
			}
			case 2: {
				bgView.setBackgroundColor(0);
				textColor = Color.WHITE;
				break;
			}

			default:
				break;
		}

		idView.setText(id);
		nameView.setText(name);
		// Level 0 or below hides the level text; level 12 shows the shared prefix followed by 12.
		if (level > 0) {
			levelView.setVisibility(View.VISIBLE);
			levelView.setText(new StringBuilder(String.valueOf(levelPrefix)).append(level).toString());
		} else {
			levelView.setVisibility(View.GONE);
		}

		if (propLabel != null) {
			valueView.setVisibility(View.VISIBLE);
			valueView.setText(new StringBuilder(propLabel).append(" ").append(propValue).toString());
		} else {
            valueView.setVisibility(View.GONE);
        }

		idView.setTextColor(textColor);
		// Own entries get a red name, except on type 2 rows, where it stays white like the other
		// texts.
		nameView.setTextColor(self && type != 2 ? Color.RED : textColor);
		levelView.setTextColor(textColor);
		valueView.setTextColor(textColor);
		crownView.setVisibility(self ? VISIBLE : GONE);
		// Padding is reapplied after the background changes, since setting a background drawable
		// can reset a view's padding.
		int size = BitmapCache.size40;
		bgView.setPadding(size, 0, size, 0);
	}

	public void setCollapsed(boolean collapsed) {
		// Only a real change does any work, so repeated calls with the same value leave the row
		// alone; either direction also restores the normal background.
		if (this.collapsed != collapsed) {
			this.collapsed = collapsed;
			bgView.setBackgroundDrawable(normalBg);
			idView.setVisibility(collapsed ? View.GONE : View.VISIBLE);
			nameView.setVisibility(collapsed ? View.GONE : View.VISIBLE);
			levelView.setVisibility(collapsed ? View.GONE : View.VISIBLE);
			valueView.setVisibility(collapsed ? View.GONE : View.VISIBLE);
			moreView.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            int size = BitmapCache.size40;
			bgView.setPadding(size, 0, size, 0);
		}
    }

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setBackground(int color) {
		bgView.setBackgroundColor(color);
	}
}
