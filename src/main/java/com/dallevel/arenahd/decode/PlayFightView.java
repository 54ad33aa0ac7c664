/*
 * Full-screen view that draws a fight's intro, replay and KO result screen, choosing the stage
 * from phase. In the intro, two panels slide in (phase 1), a white flash plays over a VS banner
 * (2), and the panels slide out over the first fight frame (3). Phase 4 replays through the
 * activity and reposts itself, and onFightEnd switches to phase 5. StartupThread and RefreshThread
 * are started for the intro and the end screen. Intro timing reads animator.startTime, which is
 * reset at the 1→2 and 2→3 changes.
 */
package com.dallevel.arenahd.decode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.FightingActivity;
import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.ResultEntry;
import com.dallevel.arenahd.util.BitmapCache;

public class PlayFightView extends View {
	Bitmap leftBitmap; 
	Bitmap rightBitmap;
	Bitmap vsBitmap;
	Bitmap background;
	
	/**
	 * 0 draws plain black; values 1–5 pick the stage drawn by onDraw.
	 */
	int phase = 0;
	
	StartupThread animator;
	Paint textPaint;
	Paint hintPaint;
	FightInfo resultInfo;
	Handler handler = new Handler();
	
	/**
	 * Counts drawFightFrame calls and drives the KO motion, fighter pose and hint blink.
	 */
	int frame;
	
	FightingActivity activity;

	public PlayFightView(Context context) {
		super(context);
	}

	public PlayFightView(Context context, AttributeSet set) {
		super(context, set);
	}

	public PlayFightView(Context context, AttributeSet set, int defStyle) {
		super(context, set, defStyle);
	}
	
	/**
	 * Sleeps until n1 ms after time, or for 1 ms if that moment has passed, then returns the
	 * clock. With time 1000 and n1 40, a call at 1020 sleeps 20 ms. An interrupt is printed and
	 * not rethrown.
	 */
	protected final long waitUntil(long time, long n1) {
        long time1 = System.currentTimeMillis();
        if (time - time1 + n1 > 0L)
        { 
        	try {
				Thread.sleep(time - time1 + n1);
			} catch (InterruptedException e) {
			
				e.printStackTrace();
			}
        }
        else
        		
        {
        	try {
				Thread.sleep(1L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
        return System.currentTimeMillis();
    }
	  /**
	   * Set by requestStop; drawResult checks it to skip drawing the remaining replay.
	   */
	  boolean stopRequested;
	  public RefreshThread fightThread;
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (phase == 0) {
			canvas.drawARGB(255, 0, 0, 0);
		} else {
			// Anti-aliasing and bitmap filtering apply to every phase except the black one.
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
			if (phase == 1 || phase == 3) {
				drawSlide(canvas);
			} else if (phase == 2) {
				drawFadeIn(canvas);
			}
			else if (phase == 4) {
				try {
					drawResult(canvas);
				} catch (InvalidWeaponException e) {
					// The return value of isSwapped is not used, and a ReplayErrorTask is queued
					// on the UI thread.
					activity.isSwapped();
					activity.runOnUiThread(new ReplayErrorTask(this));
					e.printStackTrace();
				}
			} else if (phase == 5) {
				this.drawFightFrame(canvas);
			}
		}
	}
	/**
	 * 开启战斗结束动画
	 */
	public void onFightEnd() {
		ResultEntry resultEntry = activity.getResultEntry();
		// Screen-size snapshot of the current fight frame, painted as the backdrop of every
		// end-screen frame.
		background = Bitmap.createBitmap(FightingActivity.screenWidth, FightingActivity.screenHeight, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(background);
		
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		activity.drawFrame(canvas);
		// 完成
		boolean finished;
		// 结果
		finished = resultEntry.getContent().isWin();

		// 类型
		int reportType = resultEntry.getIndex();
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
		textPaint.setTextSize(BitmapCache.toPixels(50));
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Text is black for background style 0 and white for any other style.
		if (activity.getBackgroundStyle() == 0) {
			textPaint.setColor(Color.BLACK);
		} else { 
			textPaint.setColor(Color.WHITE);
		}
		
		// hintPaint copies textPaint's flags, alignment and colour, then uses a smaller size.
		hintPaint = new Paint(textPaint);
		hintPaint.setTextSize(BitmapCache.toPixels(32));

		String expMark = activity.getString(R.string.txt_msg_exp)
				+ " + ";
		String foldMark = activity.getString(R.string.txt_msg_gold)
				+ " + ";
		String taxMark = activity.getString(R.string.txt_msg_tax)
				+ " - ";

		resultInfo = new FightInfo();

		if (finished) {
			resultInfo.finished = true;

		} else {

			resultInfo.finished = false;
		}
		// title stays null when titles are hidden, and drawFightFrame skips null lines.
		if (!activity.isTitleHidden()) {
			resultInfo.title = finished ? (activity
					.getString(R.string.txt_msg_win))
					: activity.getString(R.string.txt_msg_lose);
		}

		// The cases fall through. A won type 6 or a type 1 sets the gold detail and then
		// experience; types 4 and 5 set only experience; a lost type 6 and any other type set
		// neither. Gold 120 with tax 10 and guild tax 5 gives the gold label plus 120, then the
		// tax label minus 15.
		switch (reportType) {
		case 6:
			if (!finished)
				break;
			// fall through
		case 1:
			if (resultEntry.getGold() > 0) {
				resultInfo.detail = foldMark + resultEntry.getGold();
				if (resultEntry.getTax() + resultEntry.getGuildTax() > 0)
					resultInfo.detail += ", " + taxMark
							+ (resultEntry.getTax() + resultEntry.getGuildTax());

			}
			// fall through
		case 4:
		case 5:
			if (resultEntry.getExp() > 0)
				resultInfo.subtitle = expMark + resultEntry.getExp();

		}

		phase = 5;
		fightThread = new RefreshThread(this);
		fightThread.start();
	}
	/**
	 * 开场动画
	 * @param bitmap1
	 * @param bitmap2
	 */
	public void setPanels(Bitmap bitmap1, Bitmap bitmap2) {
		// Ignored outside phase 0, so a second call cannot restart the intro.
		if (phase == 0) {
			leftBitmap = bitmap1;
			rightBitmap = bitmap2;
			vsBitmap = BitmapCache.loadResource(R.drawable.open_vs);
			animator = new StartupThread(this);
			animator.start();
		}
	}
	public void drawSlide(Canvas canvas) {
		if (leftBitmap == null || rightBitmap == null)
			return;

		// left move to right move
		int width = leftBitmap.getWidth();
		long elapsed = System.currentTimeMillis() - animator.startTime;
		// The offset grows as elapsed²/400 + elapsed/10 from -width. With width 400 it is -280 at
		// 200 ms, and it clamps to 0 by 800 ms.
		int scrollX = (int) (elapsed * elapsed / 200L / 2L + elapsed / 10L) - width;

		if (scrollX > 0)
			scrollX = 0;

		if (canvas != null) {
			int drawX = scrollX;
			// Phase 1 moves drawX from -width up to 0 so the panels slide in. Phase 3 maps it from
			// 0 down to -width so they slide out over the fight frame drawn behind.
			if (phase != 1) {
				drawX = -(scrollX + width);
				activity.drawFrame(canvas);
			}

			canvas.save();
			// The left panel's width is the right panel's width scaled to canvas height, so both
			// panels share one size.
			canvas
					.drawBitmap(
							leftBitmap,
							null,
							new Rect(
									drawX,
									0,
									rightBitmap.getWidth() * canvas.getHeight()
											/ rightBitmap.getHeight() + drawX,
									canvas.getHeight()), null);
			canvas.save();
			canvas.scale(canvas.getHeight() * 1.0f / rightBitmap.getHeight(),
					canvas.getHeight() * 1.0f / rightBitmap.getHeight());
			// Coordinates here are in scaled space, where the right panel fills the canvas height.
			// The scaled canvas width minus the panel width right-aligns it, and -drawX mirrors
			// the left panel's motion.
			canvas.drawBitmap(
					rightBitmap,
					canvas.getWidth() * rightBitmap.getHeight()
							/ canvas.getHeight() - rightBitmap.getWidth()
							- drawX, 0, null);
			canvas.restore();

			// When the slide-in ends, the fade starts on a fresh timer. When the slide-out ends,
			// the animator stops, replay begins in phase 4 and both panels are recycled; after
			// that the null check above returns at once.
			if (scrollX >= 0) {
				if (phase == 1) {
					phase = 2;
					animator.startTime = System.currentTimeMillis();
					
				} else {
					animator.running = false;
					phase = 4;
					activity.onIntroFinished();
					leftBitmap.recycle();
					rightBitmap.recycle();
					leftBitmap = null;
					rightBitmap = null;
				}
			}
		}
	}

	public void requestStop() {
		stopRequested = true;
	}
	
	public void drawFadeIn(Canvas canvas) {
		int alpha = 0;
		int t = (int) ((System.currentTimeMillis() - animator.startTime));

		// Alpha rises as t/2 to 255 at 510 ms, then falls as 510 - t/2 to 0 at 1020 ms. At t 300
		// it is 150, and at t 700 it is 160.
		if (t <= 510)
			alpha = Math.min(255, t / 2);
		else
			alpha = Math.max(0, 510 - t / 2);

		canvas.save();
		canvas.drawBitmap(leftBitmap, null, new Rect(0, 0, rightBitmap.getWidth()
				* canvas.getHeight() / rightBitmap.getHeight(),
				canvas.getHeight()), null);
		canvas.save();
		canvas.scale(canvas.getHeight() * 1.0f / rightBitmap.getHeight(),
				canvas.getHeight() * 1.0f / rightBitmap.getHeight());
		canvas.drawBitmap(rightBitmap, canvas.getWidth() * rightBitmap.getHeight()
				/ canvas.getHeight() - rightBitmap.getWidth(), 0, null);
		canvas.restore();
		// The VS banner is stretched over the canvas and shifted left by canvas width × 35 /
		// banner width.
		int offset = canvas.getWidth() * 35 / vsBitmap.getWidth();
		canvas.drawBitmap(vsBitmap, null, new Rect(-offset, 0, canvas
				.getWidth()
				- offset, canvas.getHeight()), null);
		canvas.drawARGB(alpha, 255, 255, 255);
		// After the flash, the slide-out starts on a fresh timer and the banner reference is
		// dropped.
		if (t > 1020) {
			phase = 3;
			animator.startTime = System.currentTimeMillis();
			vsBitmap = null;
			
		}
	}
	/**
	 * 战斗结束动画(出现KO图标)
	 * @param canvas
	 */
	public void drawFightFrame(Canvas canvas) {
		int[] ids = new int[] { R.drawable.p1, R.drawable.p2, R.drawable.p3, R.drawable.p4, R.drawable.p5, R.drawable.p6 };

		int[] left_ids = new int[] { R.drawable.p7, R.drawable.p8, R.drawable.p9, R.drawable.p10 };

		canvas.drawBitmap(background, 0, 0, null);

		boolean showWinBox = false;

		float scale = 1.0f;
		int height = FightingActivity.koY;

		// KO scale falls from 2.5 at frame 0 to 1.125 at frame 11. Frames 12–23 hold it at koY,
		// frames 24–35 raise it linearly by koRise, and from frame 36 it stays raised and the
		// result text appears.
		if (frame < 12) {
			scale = (float) (1.0f + 1.5 * (12 - frame) / 12);

		} else if (frame >= 24) {
			if (frame < 36) {
				height -= FightingActivity.koRise
						* (frame - 12 - 12) / 12.0f;

			} else {
				height -= FightingActivity.koRise;

				showWinBox = true;
			}

		}

		Matrix matrix = new Matrix();
		if (activity.isResultShown()) {
			Bitmap ko = BitmapCache.loadUiResource(R.drawable.ko);
			matrix.setTranslate(-ko.getWidth() / 2, -ko.getHeight() / 2);
			matrix.postScale(BitmapCache.scaleFactor * scale, BitmapCache.scaleFactor * scale);
			matrix.postTranslate(FightingActivity.centerX, height);
			canvas.drawBitmap(ko, matrix, textPaint);
		}
		// draw fighters

		Bitmap fighterBitmap;
		// The first 30 frames step once through p1–p6, five frames each, and then p7–p10 loop.
		// Frame 52, for example, gives (10 - 6) % 4 = 0, which is p7.
		if (frame < ids.length * 5)
			fighterBitmap = BitmapCache.loadResource(ids[frame / 5 % ids.length]);
		else
			fighterBitmap = BitmapCache
					.loadResource(left_ids[((frame / 5 - ids.length)) % left_ids.length]);

		canvas.save();
		canvas.scale(BitmapCache.scaleFactor, BitmapCache.scaleFactor);

		// Coordinates are base units before scaleFactor. The image is drawn at double size,
		// centred on leftMargin for a win or on baseWidth - leftMargin for a loss.
		if (resultInfo.finished) {
			canvas.drawBitmap(fighterBitmap, null, new Rect(
					BattleDecoder.leftMargin - fighterBitmap.getWidth(), 48,
					BattleDecoder.leftMargin + fighterBitmap.getWidth(),
					fighterBitmap.getHeight() * 2 + 48), null);

		} else {
			canvas.drawBitmap(fighterBitmap, null, new Rect(
					FightingActivity.baseWidth - BattleDecoder.leftMargin
							- fighterBitmap.getWidth(), 48, FightingActivity.baseWidth
							- BattleDecoder.leftMargin + fighterBitmap.getWidth(),
					fighterBitmap.getHeight() * 2 + 48), null);

		}

		canvas.restore();

		// draw title label

		if (showWinBox && activity.isResultShown()) {
			// draw title

			int yStart = FightingActivity.titleY;
			if (resultInfo.title != null)
				canvas.drawText(resultInfo.title, FightingActivity.centerX, yStart,
						textPaint);

			if (resultInfo.subtitle != null)
				canvas.drawText(resultInfo.subtitle, FightingActivity.centerX,
						FightingActivity.lineY[0],
						textPaint);

			// The detail takes the second line only when a subtitle occupies the first.
			if (resultInfo.detail != null)
				canvas.drawText(resultInfo.detail, FightingActivity.centerX,
						FightingActivity.lineY[(resultInfo.subtitle != null) ? 1 : 0],
						textPaint);

			// Sent on every frame while the result box is shown.
			activity.handler.sendEmptyMessage(2);

		}

		// draw prompt to continue
		hintPaint.setAlpha(55 + Math.abs((frame) % 80 - 40) * 5);
		// The hint's alpha follows a triangle wave over 80 frames: 255 at frame 0 down to 55 at
		// frame 40. The prompt asks to exit once the result is shown, and to show the result
		// otherwise.
		if (activity.isResultShown()) {
			canvas.drawText(activity
					.getString(R.string.txt_msg_tap_to_exit),
					FightingActivity.centerX, FightingActivity.hintY, hintPaint);
		} else {
			canvas.drawText(activity
					.getString(R.string.txt_msg_tap_to_showresult),
					FightingActivity.centerX, FightingActivity.hintY, hintPaint);
		}

		// Each call advances one frame, so the animation speed follows the redraw rate.
		frame++;

	}
	public void drawResult(Canvas canvas) throws InvalidWeaponException {
		// Read before drawing, so the posted delay subtracts this frame's own work.
		long startTime = System.currentTimeMillis();
		activity.scaleBitmaps();
		activity.drawFrame(canvas);
		activity.initDecoder();

		if (stopRequested) {
			// With a stop requested, the remaining steps advance without drawing until the
			// activity stops running, and then the fight is finished.
			while (activity.running) {
				activity.scaleBitmaps();
				activity.initDecoder();
			}
			activity.finishFight();

			return;
		}

		if (activity.running) {
			// Waits out the rest of activity.speed, at least 1 ms. With speed 50 and 20 ms spent
			// drawing, the post comes after 30 ms.
			long currentDelay = Math.max(1, startTime + (activity.speed - System.currentTimeMillis()));
			handler.postDelayed(new InvalidateTask(this), currentDelay);

		} else {
			activity.finishFight();
		}

	}
	public void setActivity(FightingActivity activity) {
		this.activity = activity;
		
	}
	
}
