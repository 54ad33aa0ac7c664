/*
 * Shows a character's "victory" animation frame centred in the view, with a cup icon placed over
 * it. setWinner looks the frame up on the skin and requests a redraw. onDraw loads both bitmaps
 * from BitmapCache on every pass and draws nothing while no winner is set.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.AnimationFrame;
import com.dallevel.arenahd.model.CharacterSkin;
import com.dallevel.arenahd.util.BitmapCache;

public class ContestWinner extends View {
	private AnimationFrame winner;

	public ContestWinner(Context c, AttributeSet attrs) {
		super(c, attrs);
	}

	public ContestWinner(Context c, AttributeSet attrs, int defs) {
		super(c, attrs, defs);
	}

	public void clearWinner() {
		winner = null;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(winner != null) {
			Bitmap unit = BitmapCache.loadAsset(winner.imageName);
			int posX = winner.offsetX;
			int posY = winner.offsetY;
			// Scaling about the view centre before x and y are computed keeps the unscaled image
			// centred. The cup lands 37 and 53 pixels up and left of the frame's offset point,
			// measured from the image's top-left corner.
			canvas.scale(BitmapCache.scaleFactor, BitmapCache.scaleFactor, getWidth() / 2, getHeight() / 2);
			int x = (getWidth() - unit.getWidth()) / 2;
			int y = (getHeight() - unit.getHeight()) / 2;
			canvas.drawBitmap(unit, x, y, null);
			Bitmap cup = BitmapCache.loadResource(R.drawable.btn_cup);
			canvas.drawBitmap(cup, posX + x - 37, posY + y - 53, null);
		}
	}

	public void setWinner(CharacterSkin skin) {
		winner = skin.getFrame("victory");
		invalidate();
	}
}
