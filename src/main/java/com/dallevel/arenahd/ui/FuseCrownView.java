/*
 * Draws five crown images at fixed places on a 326 × 265 design area, scaled to fit the view with
 * the aspect ratio kept and centred on the longer side. setData builds the slots from forge 1000's
 * items and marks a slot as selected when the player's list holds that crown with an amount above
 * zero. Selected crowns are drawn in colour and the rest in greyscale. onDraw reads slots 0 to 4,
 * so setData has to have filled at least five before the first draw.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.model.BonusTask;
import com.dallevel.arenahd.model.Requirement2;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;

public class FuseCrownView extends View {
	/**
	 * Design-space coordinates by item index; entry 0 is (0, 0).
	 */
	private static final int[][] positions = { new int[2], { 52, 132 },
			{ 232, 40 }, { 178, 192 }, { 138, 20 } };

	private ArrayList items;
	private Paint greyPaint;
	private Paint paint;

	public FuseCrownView(Context paramContext) {
		super(paramContext);
		items = null;
		initPaints();
	}

	public FuseCrownView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		items = null;
		initPaints();
	}

	public FuseCrownView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		items = null;
		initPaints();
	}

	protected void initPaints() {
		// Flag 2 is Paint.FILTER_BITMAP_FLAG; the grey paint's saturation 0 turns its bitmaps to
		// greyscale.
		paint = new Paint(2);
		greyPaint = new Paint(2);
		ColorMatrix localColorMatrix = new ColorMatrix();
		localColorMatrix.setSaturation(0.0F);
		greyPaint.setColorFilter(new ColorMatrixColorFilter(localColorMatrix));
		items = new ArrayList();
	}

	@Override
	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		paramCanvas.save();
		int m = getWidth();
		int n = getHeight();
		int i;
		int k;
		// A view wider than 326:265 is fitted by height and centred horizontally, otherwise it is
		// fitted by width. For a 652 × 265 view the scale is 1 and i = (652 − 326) / 2 = 163.
		if (m * 265 > n * 326) {
			paramCanvas.scale(n * 1.0f / 265.0f, n * 1.0f / 265.0f);
			i = (m * 265 / n - 326) / 2;
			k = 0;
		} else {
			paramCanvas.scale(m * 1.0f / 326.0f, m * 1.0f / 326.0f);
			k = (n * 326 / m - 265) / 2;
			i = 0;
		}
		for (int j = 0; j < 5;) {
			CrownSlot localCrownSlot = (CrownSlot) items.get(j);
			paramCanvas.drawBitmap(localCrownSlot.bitmap, localCrownSlot.x + i,
					k + localCrownSlot.y,
					localCrownSlot.selected ? paint
							: greyPaint);
			j++;
		}
		paramCanvas.restore();
	}

	/**
	 * A null list is treated as empty, so every crown is grey.
	 */
	public void setData(ArrayList paramArrayList) {
		if (paramArrayList == null) {
			paramArrayList = new ArrayList();
		}
		Requirement2 task;
		items.clear();
		ArrayList localArrayList = DataCache.getInstance().getForge(1000)
				.getItems();
		for (int i = 0; i < localArrayList.size(); i++) {
			task = (Requirement2) localArrayList.get(i);
			CrownSlot localCrownSlot = new CrownSlot(this);

			localCrownSlot.bitmap = BitmapCache.loadUiBitmap(((BonusTask) task.getSource()).getLargeImagePath());
			localCrownSlot.bitmap.setDensity(getContext().getResources()
					.getDisplayMetrics().densityDpi);
			localCrownSlot.x = positions[i][0];
			localCrownSlot.y = positions[i][1];
			localCrownSlot.selected = false;
			// highlight the crown if the player owns at least one of it
			for (int j = 0; j < paramArrayList.size(); j++) {
				Requirement2 owned = (Requirement2) paramArrayList.get(j);
				// A match needs the same type code and id and a positive amount.
				if ((owned.getTypeCode() != task.getTypeCode())
						|| (owned.getId() != task.getId())
						|| (owned.getAmount() <= 0))
					continue;
				localCrownSlot.selected = true;
				break;
			}
			items.add(localCrownSlot);
		}
	}
}
