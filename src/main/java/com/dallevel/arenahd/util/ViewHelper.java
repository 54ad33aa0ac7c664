/*
 * Builds and styles views from bitmaps loaded through BitmapCache, setting images, backgrounds,
 * fixed sizes and margins. The dialog, message-form and toast builders inflate a layout and then
 * call the shared setters setImage, setBackgroundWithSize, setBackgroundImage and
 * setRelativeMargins on its children. Sizes go through BitmapCache.toPixels, while margin setters
 * take pixels unless named Scaled. Most setters do nothing for a null view, but every setter that
 * touches layout params needs the view to have them already.
 */
package com.dallevel.arenahd.util;

import static com.dallevel.arenahd.util.BitmapCache.size10;
import static com.dallevel.arenahd.util.BitmapCache.size20;
import static com.dallevel.arenahd.util.BitmapCache.size30;
import static com.dallevel.arenahd.util.BitmapCache.size40;
import static com.dallevel.arenahd.util.BitmapCache.size50;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dallevel.arenahd.R;

public class ViewHelper {

	/**
	 * Puts the text in a padded TextView and passes it to createDialog with a close button; the
	 * text is set after the dialog is already on screen.
	 */
	public static Dialog showTextDialog(Context context, String title, String text) {
		TextView content = new TextView(context);
		content.setGravity(17);
		content.setPadding(size50, 0, size50, size50);
		content.setTextSize(0, BitmapCache.toPixels(24));
		content.setTextColor(context.getResources().getColor(R.color.color_2));
		Dialog dialog = ViewHelper.createDialog(context, title, true, content);
		content.setText(text);

		return dialog;
	}
	
	/**
	 * Returns a dialog that is already shown and cannot be cancelled with back, so with
	 * closeButton false the caller must dismiss it itself.
	 */
	public static Dialog createDialog(Context context, String title, boolean closeButton, View view) {
		final Dialog dialog = new Dialog(context, R.style.dialog);
		View v = View.inflate(context, R.layout.dialog_base, null);
		RelativeLayout contentLayout = (RelativeLayout) v.findViewById(R.id.dialog_bg);
		dialog.setContentView(v);
		dialog.setCancelable(false);
		dialog.show();
		dialog.getWindow().setFlags(1024, 1024);
		dialog.getWindow().setLayout(-1, -1);

		// The content layout takes the size of the dialog_back bitmap, which fixes the dialog's
		// content area.
		setBackgroundWithSize(contentLayout, R.drawable.dialog_back, true);
		setRelativeMargins(v.findViewById(R.id.title_layout), 0, size20, 0, 0);

		ImageView close = (ImageView) v.findViewById(R.id.close);
		if (closeButton) {
			setImage(close, R.drawable.close);
			setRelativeMargins(close, 0, 0, size20, 0);
			close.setOnClickListener(new DismissClickListener(dialog));
		} else {
			close.setVisibility(View.GONE);
		}

		TextView titleView = (TextView) v.findViewById(R.id.title);
		if (title != null && !"".equals(title)) {
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}

		// The caller's view fills the content layout below the title row; it must not already have
		// a parent, or addView throws.
		RelativeLayout.LayoutParams fill = new RelativeLayout.LayoutParams(-1, -1);
		fill.addRule(RelativeLayout.BELOW, R.id.title_layout);
		contentLayout.addView(view, fill);
		// Stores the title TextView on the content view under R.id.title, so code that holds only
		// the content view can reach the title.
		view.setTag(R.id.title, titleView);

		return dialog;
	}
	
	/**
	 * Inflates and lays out the add-message form without attaching listeners or a dialog; both
	 * check boxes start with the check_box_0 image.
	 */
	public static View createAddMessageView(Context c) {
		View v = View.inflate(c, R.layout.confirm_addmsg, null);
		ImageView privateImg = (ImageView) v.findViewById(R.id.addmsg_private);
		ImageView topImg = (ImageView) v.findViewById(R.id.addmsg_top);
		EditText messageEdit = (EditText) v.findViewById(R.id.addmsg_content);
		setBackgroundWithSize(v.findViewById(R.id.bg), R.drawable.dialog_back, true);
		setRelativeMargins(v.findViewById(R.id.close), 0, size20, size20, 0);
		setRelativeMargins(v.findViewById(R.id.confirm), 0, 0, size50, size30);
		setRelativeMargins(v.findViewById(R.id.addmsg_to), size50, size40, 0, size20);
		setRelativeMargins(v.findViewById(R.id.addmsg_count), 0, size40, size10, size20);
		setImage(privateImg, R.drawable.check_box_0);
		setImage(topImg, R.drawable.check_box_0);
		privateImg.setPadding(size10, size10, size10, size10);
		topImg.setPadding(size10, size10, size10, size10);
		setRelativeMargins(privateImg, size50, 0, 0, size30);
		setRelativeMargins(topImg, size50, 0, 0, size30);
		messageEdit.setPadding(size10, size10, size10, size10);
		messageEdit.setTextSize(0, BitmapCache.toPixels(24));
		setRelativeMargins(messageEdit, size50, 0, size50, size20);

		return v;
	}

	/**
	 * The view is found by id; a missing view is ignored because setImage skips null.
	 */
	public static void setActivityImage(Activity a, int id, int res) {
		ImageView img = (ImageView) a.findViewById(id);
		ViewHelper.setImage(img, res);
	}

	public static void setActivityBackground(Activity a, int id, int res, boolean frame) {
		setBackgroundWithSize(a.findViewById(id), res, frame);
	}

	/**
	 * Shows a short custom toast whose text width is held between toPixels(300) and toPixels(700).
	 */
	public static void showToast(Context context, String message) {
		View view = View.inflate(context, R.layout.notifition_layout, null);
		View bg = view.findViewById(R.id.bg);
		setRelativeMargins(bg, 0, 0, 0, size20);
		setBackgroundImage(bg, R.drawable.global_bottom_tip_bg);
		bg.setPadding(size20, size10, size20, size10);

		TextView txt = (TextView) view.findViewById(R.id.txt);
		txt.setMinWidth(BitmapCache.toPixels(300));
		txt.setMaxWidth(BitmapCache.toPixels(700));
		txt.setText(message);

		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(0);
		toast.show();
	}

	/**
	 * Always uses nine-patch mode of setBackgroundBitmap.
	 */
	public static void setBackgroundImage(View v, int res) {
		ViewHelper.setBackgroundBitmap(v, res, true);
	}

	/**
	 * Positive sizes are scaled and kept at least 1 pixel, so a width that scales to 0 still gets
	 * 1, while non-positive values such as the -2 passed by styleInputLine are stored unchanged.
	 */
	public static void setFixedSize(View v, int w, int h) {
		if (v != null) {
			ViewGroup.LayoutParams lp = v.getLayoutParams();
			lp.width = w > 0 ? Math.max(1, BitmapCache.toPixels(w)) : w;
			lp.height = h > 0 ? Math.max(1, BitmapCache.toPixels(h)) : h;
			v.setLayoutParams(lp);
		}
	}

	/**
	 * Scales each of the four values through toPixels and then delegates to setRelativeMargins.
	 */
	public static void setScaledRelativeMargins(View v, int l, int t, int r, int b) {
		setRelativeMargins(v, BitmapCache.toPixels(l), BitmapCache.toPixels(t), BitmapCache.toPixels(r), BitmapCache.toPixels(b));
	}

	/**
	 * If loadNinePatchOpt returns null, the existing background is left as it is; the nine-patch
	 * gets zero padding and the bitmap's own density.
	 */
	public static void setBackgroundBitmap(View v, int res, boolean nine) {
		if (v != null) {
			Bitmap bmp = BitmapCache.loadNinePatchOpt(res, nine);
			if (bmp != null) {
				NinePatchDrawable ninePatch = new NinePatchDrawable(bmp, bmp.getNinePatchChunk(), new Rect(), null);
				ninePatch.setTargetDensity(bmp.getDensity());
				v.setBackgroundDrawable(ninePatch);
			}
		}
	}

	/**
	 * Width comes from the input_line bitmap, height passes through unscaled, and the line is
	 * drawn as the bottom compound drawable.
	 */
	public static void styleInputLine(EditText e) {
		if (e != null) {
			Bitmap bmp = BitmapCache.loadUiResource(R.drawable.input_line);
			setFixedSize(e, bmp.getWidth(), -2);
			e.setTextSize(0, BitmapCache.toPixels(28));

			BitmapDrawable drawable = new BitmapDrawable(bmp);
			drawable.setTargetDensity(BitmapCache.rawOptions.inDensity);
			e.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
		}
	}

	public static void setImage(ImageView img, int res) {
		if (img != null) {
			img.setImageBitmap(BitmapCache.loadUiResource(res));
		}
	}

	/**
	 * Enabled and unpressed uses the normal bitmap, while pressed and disabled both use the
	 * pressed bitmap; the view is then sized to the normal bitmap.
	 */
	public static void setStateBackground(View v, int normal, int pressed) {
		if (v != null) {
			Bitmap normalBmp = BitmapCache.loadUiResource(normal);
			Bitmap pressedBmp = BitmapCache.loadUiResource(pressed);
			StateListDrawable stateListDrawable=new StateListDrawable();
			BitmapCache.loadUiResource(R.drawable.tab_shop_weapon_0);
			stateListDrawable.addState(new int[] { android.R.attr.state_enabled, -android.R.attr.state_pressed }, new BitmapDrawable(normalBmp));
			stateListDrawable.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_pressed }, new BitmapDrawable(pressedBmp));
			stateListDrawable.addState(new int[] { -android.R.attr.state_enabled }, new BitmapDrawable(pressedBmp));
			v.setBackgroundDrawable(stateListDrawable);
			ViewHelper.setFixedSize(v, normalBmp.getWidth(), normalBmp.getHeight());
		}
	}

	/**
	 * Values are pixels, and the cast requires RelativeLayout.LayoutParams, so this suits only
	 * children of a RelativeLayout.
	 */
	public static void setRelativeMargins(View v, int l, int t, int r, int b) {
		if (v != null) {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
			lp.leftMargin = l;
			lp.topMargin = t;
			lp.rightMargin = r;
			lp.bottomMargin = b;
			v.setLayoutParams(lp);
		}
	}

	/**
	 * Unlike setBackgroundBitmap, this always sets a plain BitmapDrawable at rawOptions.inDensity;
	 * with setSize, the view is resized through setFixedSize to the bitmap's width and height.
	 */
	public static void setBackgroundWithSize(View v, int res, boolean setSize) {
		if (v != null) {
			Bitmap bmp = BitmapCache.loadUiResource(res);
			BitmapDrawable drawable = new BitmapDrawable(bmp);
			drawable.setTargetDensity(BitmapCache.rawOptions.inDensity);
			v.setBackgroundDrawable(drawable);
			if (setSize) {
				setFixedSize(v, bmp.getWidth(), bmp.getHeight());
			}
		}
	}

	/**
	 * Scales each of the four values through toPixels and then delegates to setLinearMargins.
	 */
	public static void setScaledLinearMargins(View v, int l, int t, int r, int b) {
		setLinearMargins(v, BitmapCache.toPixels(l), BitmapCache.toPixels(t), BitmapCache.toPixels(r), BitmapCache.toPixels(b));
	}

	/**
	 * Same as setRelativeMargins, but the cast requires LinearLayout.LayoutParams, so this suits
	 * only children of a LinearLayout.
	 */
	public static void setLinearMargins(View v, int l, int t, int r, int b) {
		if (v != null) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
			lp.leftMargin = l;
			lp.topMargin = t;
			lp.rightMargin = r;
			lp.bottomMargin = b;
			v.setLayoutParams(lp);
		}
	}

}
