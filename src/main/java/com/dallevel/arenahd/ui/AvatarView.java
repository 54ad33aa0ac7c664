/*
 * Draws a character skin, optionally with a stack of stand items, scaled to fit the view.
 * setAvatarData takes the skin's five stand layers plus its blink image and collects item images
 * ordered by HeightComparator. Attaching starts a Timer running AvatarAnimationTask every 150 ms,
 * and detaching cancels it. onDraw shows the character alone through drawFrame when there are no
 * items; otherwise it lays the items out once through computeLayout and draws them in a diagonal
 * row behind the character.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dallevel.arenahd.model.CharacterSkin;
import com.dallevel.arenahd.model.StatCalculator;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;

/**
 * Displays a scaled version of a character and stand item.
 */
public class AvatarView extends View {
	/**
	 * Indexes into layerKeys, where 0 to 4 are stand layers and 5 is the blink image, so each
	 * 20-step cycle shows the blink once.
	 */
	static final int[] frameSequence = { 0, 1, 2, 3, 4, 4, 3, 2, 1, 0, 5, 1, 2, 3, 4, 4, 3, 2, 1, 0 };
	private static int itemSpacing = 30;

	/**
	 * Step between stacked bitmaps and the anchor of the front item, in unscaled asset pixels;
	 * onDraw treats an offsetX of 0 as not laid out yet.
	 */
	private int offsetX;
	private int offsetY;
	private int baseX;
	private int baseY;

	/**
	 * Fit factor capped at 1; scaledWidth and scaledHeight are the view size expressed in asset
	 * pixels at that factor.
	 */
	private float scale;
	private int scaledWidth;
	private int scaledHeight;

	private boolean mirrored;
	
	private String[] layerKeys = new String[6];
	private ArrayList itemKeys = new ArrayList();
	private DisplayMetrics displayMetrics;
	private Timer animTimer;
	int frameIndex = 0;
	
	boolean firstDraw = true;

	public AvatarView(Context context) {
		super(context);
		displayMetrics = context.getResources().getDisplayMetrics();
	}
	
	public AvatarView(Context context, AttributeSet attributes) {
		super(context, attributes);
		displayMetrics = context.getResources().getDisplayMetrics();
	}
	
	public AvatarView(Context context, AttributeSet attributes, int defStyle) {
		super(context, attributes, defStyle);
		displayMetrics = context.getResources().getDisplayMetrics();
	}
	
	/**
	 * When the current frame's asset is missing, frameIndex moves on through the sequence, trying
	 * at most frameSequence.length frames in all; if every one is missing nothing is drawn.
	 */
	private void drawFrame(Canvas canvas) {
		Bitmap frame = BitmapCache.loadAsset(layerKeys[frameSequence[frameIndex]]);
		for (int tries = 1; frame == null && tries < frameSequence.length; ++tries) {
			frameIndex = (frameIndex + 1) % frameSequence.length;
			frame = BitmapCache.loadAsset(layerKeys[frameSequence[frameIndex]]);
		}
		if (frame == null) {
			return;
		}
		
		try {
			canvas.save();
			// Moving the origin to the centre before scaling keeps the bitmap centred at any
			// scaleFactor, because the draw offsets are half the bitmap size.
			canvas.translate(getWidth() / 2, getHeight() / 2);
			canvas.scale(BitmapCache.scaleFactor, BitmapCache.scaleFactor);
			canvas.drawBitmap(frame, -frame.getWidth() / 2, -frame.getHeight() / 2, null);
			canvas.restore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void startTimer() {
		animTimer = new Timer();
		animTimer.schedule(new AvatarAnimationTask(this), 0, 150);
	}
	
	/**
	 * Computes the scale that fits the character and its items into the view.
	 */
	private void computeLayout() {
		// Needs at least one item key, and onDraw only calls this when itemKeys is not empty.
		Bitmap lastItemBitmap = BitmapCache.loadAsset((String)itemKeys.get(itemKeys.size() - 1));
		Bitmap characterBitmap = BitmapCache.loadAsset(layerKeys[0]);
		int itemsPerspective = (lastItemBitmap.getWidth() + characterBitmap.getWidth()) / 2;
        // Content width is the largest of the averaged item and character widths plus 30 pixels
        // per item, the widest item, and the character.
        int assetWidth = Math.max(Math.max(itemsPerspective + itemKeys.size() * itemSpacing, 
                BitmapCache.loadAsset((String)Collections.max(itemKeys, new WidthComparator(this))).getWidth()), characterBitmap.getWidth());
        int assetHeight = Math.max(lastItemBitmap.getHeight() + (itemKeys.size()*itemSpacing), characterBitmap.getHeight());
        float width = (float)getWidth() / BitmapCache.scaleFactor;
        float height = (float)getHeight() / BitmapCache.scaleFactor;
		// Example: a 600 x 400 view at scaleFactor 2 is 300 x 200; with content of 400 x 250 the
		// scale is min(0.75, 0.8) = 0.75, giving scaledWidth 400 and scaledHeight 266.
		scale = Math.min((float)width / assetWidth, (float)height / assetHeight);

		// Make sure we don't scale up
		scale = Math.min(scale, 1f);
		scaledWidth = (int)(width / scale);
		scaledHeight = (int)(height / scale);
	}
	
	public void setAvatarData(CharacterSkin characterSkin, StatCalculator[] statCalculators, ArrayList arr) {
		// Zeroing the offsets makes the next onDraw recompute the layout for the new data.
		offsetX = 0;
		baseY = 0;
		baseX = 0;
		offsetY = 0;
		scale = 1;
		if (characterSkin != null) {
			// True only for a standard skin that is not elite; that skin is replaced by the one
			// DataCache returns for -1 and true.
			if (!(characterSkin.isElite() || !characterSkin.isStandard())) {
				characterSkin = DataCache.getInstance().getSkin(-1, true);
			}
			
			String[] layers = characterSkin.getStandImages();
			for (int i = 0; i < 5; ++i) {
                layerKeys[i] = layers[i];
            }

            layerKeys[5] = characterSkin.getBlinkImage();
            itemKeys.clear();
            if (statCalculators != null && statCalculators.length > 0) {
            	// Items are collected last to first and then reordered by HeightComparator, so the
            	// final order is the comparator's.
            	for (int j = statCalculators.length - 1; j >= 0; --j) {
            		itemKeys.add(statCalculators[j].getStandImage());
            	}
            	
            	Collections.sort(itemKeys, new HeightComparator(this));
            }
		}
	}
	
	public void setAvatarData(CharacterSkin characterSkin, StatCalculator[] statCalculators, ArrayList arr, boolean mirror) {
		mirrored = mirror;
		setAvatarData(characterSkin, statCalculators, arr);
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startTimer();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (animTimer != null) {
			animTimer.cancel();
			animTimer = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int arraySize;
		// The filter sets Paint flags 3, anti-aliasing and bitmap filtering, on every bitmap drawn
		// to this canvas.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
		if (layerKeys == null || layerKeys[0] == null) {
			return;
		}
		if (mirrored) {
			// Flips about the view's vertical centre line, so the whole avatar is drawn as a
			// mirror image.
			canvas.scale(-1, 1, (float)getWidth() / 2, 0);
		}
		if (itemKeys.isEmpty()) {
			drawFrame(canvas);
			return;
		}
		arraySize = itemKeys.size();
		if (offsetX == 0) { //initialization
			Bitmap lastItemBitmap;
			Bitmap characterBitmap;
			
			computeLayout();
			
			lastItemBitmap = BitmapCache.loadAsset((String)itemKeys.get(itemKeys.size() - 1));
			characterBitmap = BitmapCache.loadAsset(layerKeys[0]);
			// A third of the width left after half the item and half the character: scaledWidth
			// 400, item 120 and character 200 give (400 - 60 - 100) / 3 = 80.
			offsetX = (scaledWidth - lastItemBitmap.getWidth()/2 - characterBitmap.getWidth()/2) / 3;
			offsetY = (scaledHeight - lastItemBitmap.getHeight()) / 3;
			offsetX = Math.max(offsetX, 0);
			offsetY = Math.max(offsetY, 0);
			baseX = (characterBitmap.getWidth()/2 + scaledWidth - lastItemBitmap.getWidth()/2) / 2 + offsetX*arraySize / 2;
			baseY = scaledHeight;
			// When this is positive, baseY is raised to the character height minus offsetY times
			// the item count.
			int diffHeight = characterBitmap.getHeight() - baseY - offsetY*arraySize;
            if (diffHeight > 0) {
            	baseY += diffHeight;
            }
		}
		canvas.save();
		canvas.scale(BitmapCache.scaleFactor * scale, BitmapCache.scaleFactor * scale);
		// Draws from the rearmost item at i = arraySize down to the character at i = 0, so the
		// character is painted last and on top. Each bitmap is anchored at its bottom centre, and
		// a higher i sits further right and higher up.
		for (int i = arraySize; i >= 0; --i) {
            Bitmap bitmap;
            if (i == 0) {
                bitmap = BitmapCache.loadAsset(layerKeys[frameSequence[frameIndex]]);
            }else {
                bitmap = BitmapCache.loadAsset((String)itemKeys.get(i-1));
            }
            while (i == 0 && bitmap == null) {
    			bitmap = BitmapCache.loadAsset(layerKeys[frameSequence[frameIndex]]);
    			frameIndex = (frameIndex + 1) % frameSequence.length;
    		}
            canvas.drawBitmap(bitmap, (baseX - offsetX*(arraySize-i)) - bitmap.getWidth()/2, baseY - offsetY*i - bitmap.getHeight(), null);
        }
        firstDraw = false;
        canvas.restore();
	}
}
