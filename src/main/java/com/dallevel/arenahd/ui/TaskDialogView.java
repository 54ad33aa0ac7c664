/*
 * Quest dialog that draws the description, optional progress, the experience reward, the gold or
 * diamond reward, and go and cancel buttons onto one content bitmap revealed by the animated base
 * view. Layout constants are design units within the 781 by 624 base size, and the content is
 * drawn once, on the first getContent call. Touch handling tests button rects that getContent
 * converts to screen pixels, so until the first draw they are empty and taps hit nothing.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Quest;
import com.dallevel.arenahd.util.BitmapCache;

public class TaskDialogView extends AnimatedDialogView {
	/**
	 * Nine-patch built from the normal button bitmap and stretched to each button's rect.
	 */
	private NinePatch buttonBackground;
	private Quest taskInfo;
	/**
	 * okRect and cancelRect end up in screen pixels for hit testing; scratchRect holds each
	 * button's design-unit rect while drawing.
	 */
	private Rect okRect = new Rect();
	private Rect cancelRect = new Rect();
	private Rect scratchRect = new Rect();
	private Bitmap titleBitmap;
	private Bitmap expIcon;
	private Bitmap goIcon;
	private Bitmap cancelIcon;
	private Bitmap rewardIcon;
	/**
	 * Built on first request and reused on every animation frame.
	 */
	private Bitmap contentBitmap;

	private int padding;
	private int titleY;
	private int descX;
	private int descY;
	private int descWidth;
	private int textSize;
	private int rewardTextSize;
	private int rewardLabelX;
	private int rewardLabelY;
	private int progressY;
	private int progressLabelX;
	private int progressValueX;
	private int iconY;
	private int expIconX;
	private int rewardIconX;
	private int valueTextY;
	private int buttonY;
	private int goButtonX;
	private int cancelButtonX;
	private int buttonWidth;
	private int buttonHeight;
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Context context;

	public TaskDialogView(Context context, Quest taskInfo) {
		super(context);
		this.context = context;
		this.taskInfo = taskInfo;
		loadResources();
	}

	/**
	 * Sets every layout position in design units and picks the reward icon: diamond if the quest
	 * has any diamonds, gold otherwise.
	 */
	private void loadResources() {
		titleBitmap = BitmapCache.loadResource(R.drawable.task_title);
		padding = 4;
		titleY = 120;
		descX = 150;
		descY = 200;
		descWidth = 500;
		textSize = 32;
		rewardTextSize = 48;
		rewardLabelX = 142;
		rewardLabelY = 152;
		progressY = 300;
		progressLabelX = 156;
		progressValueX = 580;
		iconY = 336;
		expIconX = 146;
		rewardIconX = 420;
		valueTextY = 384;
		buttonY = 440;
		goButtonX = 180;
		cancelButtonX = 460;
		buttonWidth = 160;
		buttonHeight = 68;
		expIcon = BitmapCache.loadResource(R.drawable.task_icon_exp);
		if (taskInfo.getDiamond() > 0) {
			rewardIcon = BitmapCache
					.loadResource(R.drawable.icon_task_diamond_2);
		} else {
			rewardIcon = BitmapCache.loadResource(R.drawable.task_icon_gold);
		}
		goIcon = BitmapCache.loadResource(R.drawable.go);
		cancelIcon = BitmapCache.loadResource(R.drawable.cancel);
		Bitmap buttonBackNormal = BitmapCache
				.loadResource(R.drawable.button_back_normal);
		buttonBackground = new NinePatch(buttonBackNormal,
				buttonBackNormal.getNinePatchChunk(), null);
	}

	@Override
	protected Bitmap getContent() {
		// Drawing happens only once, so quest changes made after the first frame are not shown.
		if (contentBitmap == null) {
			contentBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(contentBitmap);
			c.drawBitmap(titleBitmap, (width - titleBitmap.getWidth()) / 2,
					titleY, paint);

			textPaint.setColor(Color.BLACK);
			textPaint.setTextSize(textSize);
			textPaint.setFakeBoldText(false);
			drawWrappedText(taskInfo.getDescription(), descX, descY,
					descWidth, textPaint, c);
			// Progress such as 3/5 appears only when the total is above 1.
			if (taskInfo.getTotal() > 1) {
				c.drawText(
						context.getString(R.string.txt_msg_task_progress),
						progressLabelX, progressY, textPaint);
				c.drawText(new StringBuilder().append(taskInfo.getProgress())
						.append("/").append(taskInfo.getTotal()).toString(),
						progressValueX, progressY, textPaint);
			}
			c.drawBitmap(expIcon, expIconX, iconY, null);
			textPaint.setTextSize(rewardTextSize);
			textPaint.setFakeBoldText(true);
			// The value starts at the icon's right edge plus padding; e.g. a 64-wide icon at 146
			// puts the text at x 214.
			c.drawText("+" + taskInfo.getExp(),
					expIconX + expIcon.getWidth() + padding, valueTextY,
					textPaint);

			// Uses the same choice as the icon: the diamond count when positive, gold otherwise.
			int reward = taskInfo.getDiamond() > 0 ? taskInfo.getDiamond()
					: taskInfo.getGold();
			c.drawBitmap(rewardIcon, rewardIconX, iconY, null);
			c.drawText("+" + reward,
					rewardIconX + rewardIcon.getWidth() + padding,
					valueTextY, textPaint);

			// ok button
			scratchRect.set(goButtonX, buttonY, goButtonX + buttonWidth,
					buttonY + buttonHeight);
			// The hit area is the button grown by 5 on each side horizontally and 8 vertically;
			// e.g. 180 to 340 by 440 to 508 becomes 175 to 345 by 432 to 516.
			okRect.set(scratchRect);
			okRect.inset(-5, -8);
			buttonBackground.draw(c, scratchRect);
			c.drawBitmap(goIcon, goButtonX + (buttonWidth - goIcon.getWidth())
					/ 2, buttonY + (buttonHeight - goIcon.getHeight()) / 2,
					paint);

			// cancel button
			scratchRect.set(cancelButtonX, buttonY, cancelButtonX
					+ buttonWidth, buttonY + buttonHeight);
			cancelRect.set(scratchRect);
			cancelRect.inset(-5, -8);
			buttonBackground.draw(c, scratchRect);
			c.drawBitmap(cancelIcon, cancelButtonX
					+ (buttonWidth - cancelIcon.getWidth()) / 2, buttonY
					+ (buttonHeight - cancelIcon.getHeight()) / 2, paint);

			// Converted only after drawing, since the canvas works in design units while touch
			// coordinates arrive in view pixels.
			cancelRect.set(BitmapCache.toPixels(cancelRect.left),
					BitmapCache.toPixels(cancelRect.top),
					BitmapCache.toPixels(cancelRect.right),
					BitmapCache.toPixels(cancelRect.bottom));
			okRect.set(BitmapCache.toPixels(okRect.left),
					BitmapCache.toPixels(okRect.top),
					BitmapCache.toPixels(okRect.right),
					BitmapCache.toPixels(okRect.bottom));
		}
		return contentBitmap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only finger-up is tested; cancel plays the closing animation, while ok calls
		// notifyDismissed, which fires both listeners at once without animation.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			if (cancelRect.contains(x, y)) {
				dismiss();
			} else if (okRect.contains(x, y)) {
				notifyDismissed();
			}
		}
		// Returning true for every event keeps the gesture with this view, which is what lets the
		// later ACTION_UP arrive here.
		return true;
	}
}
