/*
 * Draws a level-up gift reward as a dialog view. The first getContent call renders the title, the
 * message, up to four reward items and the buttons into one bitmap, and later calls reuse it. The
 * reward's progress gives the level shown in the message and the claim threshold; its total
 * selects the lottery whose fixed items are drawn. Button rectangles are recorded while drawing
 * and then converted to pixels, so onTouchEvent can hit-test them: cancel calls dismiss and claim
 * calls notifyDismissed.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.Quest;
import com.dallevel.arenahd.model.Requirement;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;

import java.util.ArrayList;

public class GiftRewardView extends AnimatedDialogView {

	private Context context;
	private Bitmap titleBitmap;
	private int titleY;
	private int textY;
	private Paint paint2 = new Paint(1);
	private Quest reward;
	private Rect claimRect = new Rect();
	private Rect cancelRect = new Rect();
	private Bitmap cachedContent;

	public GiftRewardView(Context context, Quest reward) {
		super(context);
		this.context = context;
		this.reward = reward;
		loadResources();
	}

	/**
	 * Each entry holds a left edge and a vertical centre, forming a 2x2 grid. Slots 0 and 2 are
	 * the left column and slots 1 and 3 the right, which is why offset is indexed by i%2.
	 */
	private static final int SLOT_POSITIONS[][] = new int[][]{
		new int[]{ 150, 270 },
		new int[]{ 450, 270 },
		new int[]{ 150, 370 },
		new int[]{ 450, 370 }
	};

	private void drawItem(Bitmap item, String text, int x, int y, Canvas c, Paint p) {
		drawItemScaled(item, text, x, y, c, p, 1.0f);
	}
	
	/**
	 * The icon is centred vertically on y. The text starts 10 right of the icon, with its baseline
	 * 15 below y. At scale 0.7 a 100-wide icon is drawn 70 wide (100*0.7+0.5 truncated), and the
	 * text moves left to match.
	 */
	private void drawItemScaled(Bitmap item, String text, int x, int y, Canvas c, Paint p, float scale) {
		int textOffset = item.getWidth();
		
		if (scale == 1.0f) {
			c.drawBitmap(item, x, y - item.getHeight()/2, null);
		}
		else {
			textOffset = (int) (item.getWidth() * scale + 0.5f);
			int h = (int) (item.getHeight() * scale + 0.5f);
			c.drawBitmap(item, null, new Rect(x, y - h/2, x + textOffset, y + h/2), null);
		}
		
		c.drawText(text, x + textOffset + 10, y + 15, p);
	}
	
	private void loadResources() {
		titleBitmap = BitmapCache.loadResource(R.drawable.lv_gift_title);
		titleY = 120;
		// The message baseline sits 90 below the title's top, at 210.
		textY = titleY + 90;
	}
	
	@Override
	protected Bitmap getContent() {
		// Rendering happens once, so changes to the reward or the player after the first call are
		// not shown.
		if (cachedContent == null) {
			cachedContent = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(cachedContent);
			c.drawBitmap(titleBitmap, (width - titleBitmap.getWidth())/2, titleY, paint);
	
			paint2.setColor(0xff663300);
			paint2.setTextSize(36);
			paint2.setFakeBoldText(true);
			paint2.setTextAlign(Paint.Align.CENTER);
			c.drawText(context.getString(R.string.txt_msg_lvup_reward_title, reward.getProgress()), width/2, textY, paint2);
			
			ArrayList<Requirement> items = DataCache.getInstance().getLottery(reward.getTotal()).getFixed();
			paint2.setColor(0xff000000);
			paint2.setTextSize(48);
			paint2.setFakeBoldText(true);
			paint2.setTextAlign(Paint.Align.LEFT);

			int offset[] = new int[2];
			
			// Only the first four fixed items get a slot; any further items are not drawn.
			for (int i = 0; i < items.size() && i < 4; i ++) {
				Requirement t = items.get(i);
				Bitmap item = null;
				int amount = t.getAmount();
				// Kind 0 items get a built-in icon chosen by id 0, 1 or 2. Other kinds load their
				// icon by resolved name and are drawn at 70% size.
				if (t.getKind() == 0) {
					switch (t.getId()) {
					case 0:
						item = BitmapCache.loadResource(R.drawable.task_icon_gold);
						break;
					case 1:
						item = BitmapCache.loadResource(R.drawable.icon_task_diamond_2);
						break;
					case 2:
						item = BitmapCache.loadResource(R.drawable.task_icon_exp);
						break;
					}
					
					// shift the first row left for wide amounts
					if (i == 0) {
						// An amount of 12000 sets offset[0] to -40, so slots 0 and 2 both start at
						// x 110. An amount of 1500 would give -20.
						if (amount > 9999) {
							offset[0] = -40;
						}
						else if (amount > 999) {
							offset[0] = -20;
						}
					}
					if (i == 1) {
						if (amount > 9999) {
							offset[1] = -40;
						}
						else if (amount > 999) {
							offset[1] = -20;
						}
					}

					drawItem(item, "+" + amount, offset[i%2] + SLOT_POSITIONS[i][0], SLOT_POSITIONS[i][1], c, paint2);
				}
				else {
					item = BitmapCache.loadUiBitmap(t.resolveName());
					drawItemScaled(item, "+" + t.getAmount(), offset[i%2] + SLOT_POSITIONS[i][0], SLOT_POSITIONS[i][1], c, paint2, 0.7f);
				}
			}
			
			Bitmap nine = BitmapCache.loadResource(R.drawable.button_back_normal);
			NinePatch np = new NinePatch(nine, nine.getNinePatchChunk(), null);
			Bitmap cancel = BitmapCache.loadResource(R.drawable.cancel);

			// A player whose quality is below the reward's progress gets only a centred 190x64
			// cancel button. claimRect then stays empty, so Rect.contains never matches a claim
			// tap.
			if (ServerRequests.getInstance().getPlayer().getQuality() < reward.getProgress()) {
				Rect r = new Rect(width / 2 - 95, 430, width/2 + 95, 494);
				np.draw(c, r);
				cancelRect.set(r);
				c.drawBitmap(cancel, width/2 - cancel.getWidth()/2, 462 - cancel.getHeight()/2, null);
			}
			else {
				Bitmap claim = BitmapCache.loadResource(R.drawable.btn_claim);
				// Claim spans width/2-230 to width/2-40, and cancel spans width/2+40 to
				// width/2+230, each 190 wide. Each image is centred at left+95 and y 462, the
				// middle of 430..494.
				Rect r = new Rect(width/2 - 190 - 40, 430, width/2 - 40, 494);
				claimRect.set(r);
				np.draw(c, r);
				c.drawBitmap(claim, r.left + 95 - claim.getWidth()/2, 462 - claim.getHeight()/2, null);
				r.set(width/2 + 40, 430, width/2 + 190 + 40, 494);
				cancelRect.set(r);
				np.draw(c, r);
				c.drawBitmap(cancel, r.left + 95 - cancel.getWidth()/2, 462 - cancel.getHeight()/2, null);
			}

			// The rects were built in layout units; toPixels converts them to match MotionEvent
			// coordinates. This runs only inside the one-time render, so no rect is converted
			// twice.
			claimRect.set(BitmapCache.toPixels(claimRect.left), 
					BitmapCache.toPixels(claimRect.top),
					BitmapCache.toPixels(claimRect.right),
					BitmapCache.toPixels(claimRect.bottom));
			cancelRect.set(BitmapCache.toPixels(cancelRect.left), 
					BitmapCache.toPixels(cancelRect.top),
					BitmapCache.toPixels(cancelRect.right),
					BitmapCache.toPixels(cancelRect.bottom));
		}
		
		return cachedContent;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only finger-up is hit-tested, and returning true for every event keeps the whole gesture
		// with this view.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();
			
			if (cancelRect.contains(x, y)) {
				dismiss();
			}
			else if (claimRect.contains(x, y)) {
				notifyDismissed();
			}
		}
		
		return true;
	}
}
