/*
 * Plays a fight replay frame by frame. scaleBitmaps takes new sprites and effects from the decoder
 * and applies hidden hit effects to each fighter's running total and to the two health bars.
 * initDecoder advances the live effects and decodes the next frame, and drawFrame paints the
 * sorted sprites and effects, then the health HUD. Playback stops once the decoder has no frames
 * left and no effect is still running.
 */
package com.dallevel.arenahd;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dallevel.arenahd.decode.FighterSprite;
import com.dallevel.arenahd.decode.FrameEffect;
import com.dallevel.arenahd.decode.InvalidWeaponException;
import com.dallevel.arenahd.decode.Renderable;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class FightingActivity extends FightReplayActivity {
	/**
	 * Effects still playing; initDecoder drops each one once its advanceFrame returns false.
	 */
	private ArrayList effects = new ArrayList();
	/**
	 * Fighter sprites keyed by their owner's kind; drawFrame looks up an effect's sprite here by
	 * the effect's z-order value.
	 */
	private HashMap itemsByName = new HashMap();

	public void scaleBitmaps() {
		int index;
		ArrayList sprites = replayDecoder.getNewSprites();
		ArrayList newEffects = replayDecoder.getNewEffects();
		if (sprites.isEmpty() && newEffects.isEmpty()) {
			return;
		}
		index = 0;
		for (; index < sprites.size(); ++index) {
			// A later sprite with the same owner kind replaces the earlier one.
			itemsByName.put(((FighterSprite) sprites.get(index)).owner.kind, sprites.get(index));
		}
		
		for (index = 0; index < newEffects.size(); ++index) {
			FrameEffect frame = (FrameEffect) newEffects.get(index);
			
			if (frame.isHidden()) {
				int layer = frame.layer;
				int i = replayDecoder.getSide(layer);
				String name = replayDecoder.getFighter(layer).getName();
				// Hidden effects carry their hp change in originY.
				int numHit = frame.originY;
				// The running total per fighter never drops below zero; the applied hit is cut to match.
				if (nameMap.containsKey(name) ) {
					// E.g. a total of 30 and a hit of -50 gives -20, so the hit becomes -30 and
					// the total 0.
					int total = (Integer) nameMap.get(name) + numHit;
					if (total < 0) {
						numHit = -(Integer) nameMap.get(name);
						total = 0;
					}
					nameMap.put(name, total);
				} else {
					int total = (Integer) rightNameMap.get(name) + numHit;
					if (total < 0) {
						numHit = -(Integer) rightNameMap.get(name);
						total = 0;
					}
					rightNameMap.put(name, total);
				}   			
				
				// Side 1 changes the left bar and side -1 the right one, each kept between 0 and
				// that side's max hp; any other side changes neither bar.
				if (i == 1) {
					leftHp += numHit;
					leftHp = Math.min(Math.max(leftHp, 0), replayDecoder.getMaxHp(false));
				} else if (i == -1) {
					rightHp += numHit;
					rightHp = Math.min(Math.max(rightHp, 0), replayDecoder.getMaxHp(true));
				}
			}
			// Every new effect is kept for drawing, hidden or not.
			effects.add(frame);
		}
	}

	public void initDecoder() throws InvalidWeaponException {
		Iterator iterator = effects.iterator();
		while (iterator.hasNext()) {
			if (!((FrameEffect) iterator.next()).advanceFrame()) {
				iterator.remove();
			}
		}

		// Decoding continues while frames remain; once they run out, playback ends only after the
		// last effect has finished.
		if (replayDecoder.hasMoreFrames()) {
			replayDecoder.decodeNext();
		}
		else {
			if (effects.isEmpty()) {
				running = false;
			}
		}
	}

    private ArrayList sortedSprites() {
        ArrayList sprites = new ArrayList();
        sprites.addAll(itemsByName.values());
        sprites.addAll(effects);
        // Sprites are drawn in this sorted order, so later entries paint over earlier ones.
        Collections.sort(sprites, new BattleRecordScoreComparator(this));
        return sprites;
    }

    /**
     * Cuts the text once the summed glyph widths reach space, keeping the character that crossed
     * the limit and adding "..." if characters remain. The int sum drops each width's fraction.
     * E.g. space 100 with 30 px letters keeps four letters (120 px), then "...".
     */
    private String ellipsize(Paint paint, String text, int space) {
        int width = 0;
        StringBuffer buff = new StringBuffer();
        for (int i = 0, len = text.length(); i < len; i++) {
        	String s = text.substring(i, i+1);
            width += paint.measureText(s);
            buff.append(s);
            
            if (width >= space) {
            	if (i < len-1) {
            		buff.append("...");
            	}
            	
            	text = buff.toString();
            	break;
            }
        }
        
    	return text;
    }

	/**
	 * Gives the bar's x shift for a percentage: 100 gives 0, and any other value gives the
	 * negative hidden width, e.g. a 200 px bar at 40% gives 80 - 200 = -120.
	 */
	private int offsetFor (int percent){
		return percent == 100 ? 0 : bloodBgFlipped.getWidth() * percent/100 - bloodBgFlipped.getWidth();
	}
	
	private void drawHud(Canvas canvas) {
		canvas.drawBitmap(bloodBg, 0, 0, null);
		// The max hp falls back to 1 when it is zero or less, so the division cannot fail. A
		// non-zero hp that rounds down to 0%, e.g. 5 of 1000, is drawn as 1%.
		int leftPercent =  leftHp * 100 / ( replayDecoder.getMaxHp(false) > 0 ?  replayDecoder.getMaxHp(false) : 1);
		leftPercent = (leftHp != 0 && leftPercent == 0) ? 1 : leftPercent;
		if (leftPercent > 0) {
			canvas.drawBitmap(bloodBgFlipped, offsetFor(leftPercent), 0, null);
		}
		Paint p = new Paint();
		p.setTextSize(28 * bloodScale);
		p.setColor(Color.WHITE);
		p.setTextAlign(Paint.Align.CENTER);
		p.setAntiAlias(true);

		String left= ellipsize(p, replay.getPrimaryName(), screenWidth / 3);
		canvas.drawText(left, screenWidth / 4, bloodBg.getHeight() / 2 - 8 * bloodScale, p);

		int rightPercent =  rightHp * 100 / ( replayDecoder.getMaxHp(true) > 0 ?  replayDecoder.getMaxHp(true) : 1);
		rightPercent = (rightHp != 0 && rightPercent == 0) ? 1 : rightPercent;
		if (rightPercent > 0) {
			// The right bar subtracts the shift, so it slides right past the screen edge rather
			// than left.
			canvas.drawBitmap(bloodBarFlipped, screenWidth - bloodBarFlipped.getWidth() - offsetFor(rightPercent), 0, null);
		}

		String right = ellipsize(p, replay.getPrimaryTitle(), screenWidth / 3);
		canvas.drawText(right, screenWidth * 3 / 4, bloodBg.getHeight() / 2 - 8 * bloodScale, p);
	}
    
	public void drawFrame(Canvas canvas)
	{
		ArrayList sprites = sortedSprites();
		if (canvas != null) {
			// Shake: each frame moves the canvas 10 px one way or the other, alternating with the
			// parity of framesElapsed, and counts down; while skipping there is no shake.
			if (framesElapsed > 0 && !skipping) {
				float r = (framesElapsed %2 == 0 ? 10 : -10);
				canvas.translate(r, r);
				framesElapsed--;
			}
			if (background != null) {
				long currentTimeMillis = System.currentTimeMillis();
				canvas.drawBitmap(background, (screenWidth - background.getWidth()) / 2,
						(screenHeight - background.getHeight()) / 2, null);
			}

			canvas.save();
			// Sprites and effects are drawn at the cache's scale; restore returns to screen scale
			// before the HUD is drawn.
			canvas.scale(BitmapCache.scaleFactor, BitmapCache.scaleFactor);
			for (Renderable renderable: (ArrayList<Renderable>) sprites) {
					if (renderable instanceof FrameEffect) {
					FrameEffect f = (FrameEffect) renderable;
					// An effect's sound plays on its first frame, with its duration passed to
					// playSound, and the effect is drawn only while frameCount is positive.
					if (f.frame == 0) {
						playSound(f.duration);
					}
					if (f.frameCount > 0) {
						renderable.draw(canvas, (FighterSprite) itemsByName.get(renderable.getZOrder()));
					}
				} else {
					renderable.draw(canvas, null);
				}
			}
			try {
				canvas.restore();
			} catch (Exception e) {
				e.printStackTrace();
			}
			drawHud(canvas);
			Paint bgPaint = new Paint();
			bgPaint.setColor(Color.BLACK);
			// The 10 px black borders around the screen cover the edge that the shake translation
			// uncovers.
			Rect rLeft = new Rect(-10,-10,0,screenHeight+10);
			canvas.drawRect(rLeft, bgPaint);
			Rect rRight = new Rect(screenWidth,-10,screenWidth+10,screenHeight+10);
			canvas.drawRect(rRight, bgPaint);
			Rect rUp = new Rect(0,-10,screenWidth,0);
			canvas.drawRect(rUp, bgPaint);
			Rect rDown = new Rect(0,screenHeight,screenWidth,screenHeight+10);
			canvas.drawRect(rDown, bgPaint);
		}
	}


	/**
	 * Ends playback by clearing running.
	 */
	public void isSwapped() {
		running = false;
	}
}
