/*
 * Renders a horizontally scrolling stage map built from a Stage: page backgrounds laid end to end,
 * one sprite per step, and straight segments joining consecutive steps, with an avatar cursor
 * standing on the current step. setExplore builds these three lists. moveToStep or moveBy start a
 * timed move on an ExploreMapRefreshThread, and each tick then either slides the cursor along the
 * segments (state 1) or flies a walker sprite toward a fixed screen point (state 2). Progress goes
 * to ExploreMapHandler2 as message codes: 258 when the step under the cursor changes, 257 on
 * arrival or stop, and the stop's placement type when a move ends.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.dallevel.arenahd.model.Frame;
import com.dallevel.arenahd.model.Placement;
import com.dallevel.arenahd.model.Stage;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CopyOfExploreMapView extends View {
	int screenMin;
	private int screenMax;

	Stage explore;
	MapSprite2 walker;
	CircleAvatarMarker cursor;

	private int mapWidth;
	private int scrollX;

	int pendingStep;
	private float firstX;
	/**
	 * 0 means idle, 1 means sliding along the path (set by moveToStep), and 2 means walker flight;
	 * tick and onDraw switch on it.
	 */
	int state;
	long startTime;
	StepListener moveListener;
	boolean smooth;
	private int stepIndex;
	private int targetStep;
	private boolean backward;
	int moveEndType;
	private float baseSpeed = 500;
	private float fastSpeed = 800;
	private float scale = 1;
	ExploreMapRefreshThread animator;
	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	private ArrayList decorations = new ArrayList();
	private ArrayList stops = new ArrayList();
	private ArrayList segments = new ArrayList();
	private Handler handler = new ExploreMapHandler2(this);
	/**
	 * Keyed by asset path; loadBitmap stores only successful decodes.
	 */
	private HashMap bitmapCache = new HashMap();

	public CopyOfExploreMapView(Context c) {
		super(c);
		init();
	}

	public CopyOfExploreMapView(Context c, AttributeSet attrs) {
		super(c, attrs);
		init();
	}

	public CopyOfExploreMapView(Context c, AttributeSet attrs, int defs) {
		super(c, attrs, defs);
		init();
	}

	/**
	 * Decodes each path once and caches it. Paths containing DataCache.cacheRoot are read from the
	 * file system, others through BitmapCache.decodeAsset. An OutOfMemoryError triggers one
	 * collection and one retry, and a second one propagates. An IOException leaves the result
	 * null, which is returned uncached, so a later call tries again.
	 */
	public Bitmap loadBitmap(String asset) {
		Bitmap sprite = (Bitmap) bitmapCache.get(asset);
		if (sprite == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inDensity = getResources().getDisplayMetrics().densityDpi;
			// The target density scales images by screen height over 768. On a 1536-pixel-tall
			// display the target is twice the source density, so a 100-pixel image decodes 200
			// pixels tall.
			options.inTargetDensity = getResources().getDisplayMetrics().heightPixels * options.inDensity / 768;

			try {
				try {
					if (asset.contains(DataCache.cacheRoot)) {
						sprite = BitmapFactory.decodeFile(asset, options);
					} else {
						sprite = BitmapCache.decodeAsset(asset, options);
					}
				} catch (OutOfMemoryError ex) {
					System.gc();
					if (asset.contains(DataCache.cacheRoot)) {
						sprite = BitmapFactory.decodeFile(asset, options);
					} else {
						sprite = BitmapCache.decodeAsset(asset, options);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (sprite != null)
				bitmapCache.put(asset, sprite);
		}
		return sprite;
	}

	public void init() {
		DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		screenMin = metrics.widthPixels > metrics.heightPixels ? metrics.heightPixels : metrics.widthPixels;
		screenMax = metrics.widthPixels > metrics.heightPixels ? metrics.widthPixels : metrics.heightPixels;
		Bitmap avatar = BitmapCache.loadUiBitmap(ServerRequests.getInstance().getPlayer().getSkin().getMiniImagePath());
		cursor = new CircleAvatarMarker(this, avatar, 0, 0, 0, 0, 0);
		walker = new MapSprite2(this, null, 0, 0, 0, 0, 0);
	}

	/**
	 * Only the right edge is limited, since the visible map width is screenMax / scale. With
	 * mapWidth 3000, screenMax 1280 and scale 2, the largest scroll is (int)(3000 - 640 - 0.5) =
	 * 2359.
	 */
	protected void clampScroll(int x) {
		scrollX = x;
		if (scrollX + screenMax / scale > mapWidth)
			scrollX = (int) (mapWidth - screenMax / scale - 0.5f);
	}

	/**
	 * Requests are dropped while a move runs. Steps past the end clamp to the last stop, and
	 * asking for the current step only reports arrival with 257. Otherwise the start time, target
	 * and direction are recorded before the animator starts.
	 */
	public void moveToStep(int step, boolean smooth) {
		if (state == 1)
			return;
		if (step >= stops.size())
			step = stops.size() - 1;
		this.pendingStep = step;
		if (step == stepIndex) {
			// step reached
			handler.sendEmptyMessage(257);
		} else {
			this.smooth = smooth;
			startTime = System.currentTimeMillis();
			targetStep = step;
			backward = targetStep < stepIndex ? true : false;
			state = 1;
			animator = new ExploreMapRefreshThread(this);
			animator.startLoop();
		}
	}

	public void scrollToCursor() {
		int pos = (int) (cursor.x - firstX);
		clampScroll(pos);
	}

	/**
	 * A zero displacement ends at the current step at once through finishMove, which still sends
	 * the stop's placement type; any other value is taken relative to stepIndex.
	 */
	public void moveBy(int displacement, boolean smooth) {
		if (displacement == 0) {
			this.smooth = smooth;
			targetStep = stepIndex;
			finishMove();
		} else
			moveToStep(stepIndex + displacement, smooth);
	}

	// advances the running move (state 1) or walk (state 2) by one frame
	public void tick() {
		switch (state) {
		case 1:
			advance();
			break;
		case 2:
			getEng();
			break;
		}
	}

	/**
	 * Converts elapsed time to distance (speed times seconds) and walks the segments from
	 * stepIndex, subtracting each whole segment. Segment i joins stop i to stop i+1, so a backward
	 * move starts at segment stepIndex-1. Example, forward from step 0 at 500 px/s after 1200 ms:
	 * total is 600, the first segment (400) is passed so reached becomes 1 with 200 left, and the
	 * cursor sits two thirds along the second segment (300).
	 */
	public void advance() {
		boolean finished = false;
		long elapsed = System.currentTimeMillis() - startTime;
		float total = (backward ? fastSpeed : baseSpeed) * elapsed / 1000f;
		int reached = stepIndex;
		MapSegment2 currentSegment = null;
		if (backward) {
			int end = targetStep > 0 ? targetStep : 0;
			for (int i = stepIndex - 1; ; i--) {
				if (i < end) {
					finished = true;
					break;
				}
				currentSegment = (MapSegment2) segments.get(i);
				if (total < currentSegment.length)
					break;
				total -= currentSegment.length;
				reached = i;
			}
		} else {
			int end = targetStep < segments.size() ? targetStep : segments.size();
			for (int i = stepIndex; ; i++) {
				if (i >= end) {
					finished = true;
					break;
				}
				currentSegment = (MapSegment2) segments.get(i);
				if (total < currentSegment.length)
					break;
				reached = i + 1;
				total -= currentSegment.length;
			}
		}
		// Step changes are reported only while a listener is set; without one, pendingStep is not
		// updated either.
		if (reached != pendingStep && moveListener != null) {
			pendingStep = reached;
			// step changed
			handler.sendEmptyMessage(258);
		}
		if (currentSegment != null) {
			FloatPoint begin, end;
			if (backward) {
				begin = currentSegment.end;
				end = currentSegment.start;
			} else {
				begin = currentSegment.start;
				end = currentSegment.end;
			}
			// The loops leave currentSegment on the last segment read, which on finishing is the
			// one ending at the target stop, so the cursor snaps onto that stop.
			if (finished) {
				cursor.x = (int) end.posX;
				cursor.y = (int) end.posY;
				finishMove();
			} else {
				// The leftover distance as a fraction of the segment length places the cursor
				// linearly between its two ends.
				float dx = end.posX - begin.posX;
				float dy = end.posY - begin.posY;
				float distX = dx * total / currentSegment.length;
				float distY = dy * total / currentSegment.length;
				cursor.x = (int) (distX + begin.posX);
				cursor.y = (int) (distY + begin.posY);
			}
			scrollToCursor();
		}
	}

	/**
	 * Commits the target as the current step and sends the stop's placement type (its frame field)
	 * as the message code.
	 */
	public void finishMove() {
		stepIndex = targetStep;
		state = 0;
		startTime = 0;
		handler.sendEmptyMessage(((MapSprite2) stops.get(stepIndex)).frame);
	}

	public void stopMove() {
		state = 0;
		startTime = 0;
		handler.sendEmptyMessage(257);
	}

	/**
	 * Walker flight: after a 150 ms pause the walker moves in a straight line from the cursor's
	 * screen position toward (toPixels(36), toPixels(36)) at baseSpeed. disp holds the squared
	 * distance, which is split between the axes in proportion to the squared deltas, with each
	 * axis keeping its own sign. Example: cursor at (336, 436), target at (36, 36) and 250 pixels
	 * covered give deltas -300 and -400, so the walker moves by (-150, -200).
	 */
	public void getEng() {
		long elapsed = System.currentTimeMillis() - startTime - 150;
		if (elapsed <= 0)
			elapsed = 0;
		long disp = (long) (elapsed * baseSpeed / 1000f);
		disp = disp * disp;
		int targetX = BitmapCache.toPixels(36);
		int targetY = targetX;
		int posX = cursor.x - scrollX;
		int posY = cursor.y;
		int dX = targetX - posX;
		int dY = targetY - posY;
		dX = dX * dX;
		dY = dY * dY;
		int dX2 = (int) (Math.sqrt(disp * dX / (dX + dY)) * (targetX - posX < 0 ? -1 : 1));
		int dY2 = (int) (Math.sqrt(disp * dY / (dX + dY)) * (targetY - posY < 0 ? -1 : 1));
		walker.x = posX + dX2;
		walker.y = posY + dY2;
		// Once the walker rises above the target row, it snaps onto the target and the flight ends
		// with 257.
		if (walker.y < targetX) {
			walker.x = targetX;
			walker.y = targetX;
			stopMove();
		}
		// The scale shrinks linearly with height, from 1 at the cursor's row to 0.5 at the top
		// edge.
		walker.scale = 0.5f + 0.5f * ((float) walker.y / (float) posY);
	}

	public int getMoveEndType() {
		return moveEndType;
	}

	/**
	 * Map content is drawn in map coordinates shifted by scrollX. The walker is drawn after
	 * restore because getEng places it in screen coordinates.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(-scrollX, 0);
		for (Iterator iterator = decorations.iterator(); iterator.hasNext();) {
			MapSprite2 piece = (MapSprite2) iterator.next();
			// The break relies on decorations being stored left to right, which setExplore ensures
			// by appending them at increasing x.
			if (piece.getDrawX() > scrollX + screenMax)
				break;
			if (piece.getDrawX() + piece.width >= scrollX) {
				piece.draw(canvas);
			}
		}
		int size = stops.size();
		for (int i = 0; i < size; i++) {
			MapSprite2 stop = (MapSprite2) stops.get(i);
			// The current stop is skipped because the cursor marks it.
			if (stepIndex == i)
				continue;
			if (stop.getDrawX() > scrollX + screenMax)
				break;
			if (stop.getDrawX() + stop.width >= scrollX) {
				stop.draw(canvas);
			}
		}
		cursor.draw(canvas);
		canvas.restore();
		if (state == 2)
			walker.draw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(screenMax, screenMin);
	}

	/**
	 * Rebuilds only for a non-null stage with a new id. The first background's height sets scale
	 * so that it fills screenMin, and both speeds become 500 times that scale.
	 */
	public void setExplore(Stage explore) {
		if (explore == null)
			return;
		if (this.explore != null && this.explore.getId() == explore.getId())
			return;
		this.explore = explore;
		ArrayList backgrounds = explore.getBackgrounds();
		ArrayList items = explore.getItems();
		ArrayList pages = explore.getPages();
		ArrayList path = explore.getPath();
		ArrayList steps = explore.getSteps();
		int size = steps.size();
		int pageSize = pages.size();
		int pageX = 0;
		int max = 0;
		FloatPoint last = null;
		int lastX = 0;
		int lastPage = -1;
		decorations.clear();
		stops.clear();
		segments.clear();
		Bitmap bg = loadBitmap(((Frame) backgrounds.get(0)).getImagePath());
		scale = screenMin * 1f / (float) bg.getHeight();
		baseSpeed = 500 * scale;
		fastSpeed = baseSpeed;
		for (int i = 0; i < size; i++) {
			Placement ply = (Placement) steps.get(i);
			FloatPoint point = (FloatPoint) path.get(ply.getLocation());
			MapSprite2 stop;
			int page = 0;
			// Page entries are ascending start x values, and a step belongs to the last page
			// starting at or before its x. Example with pages [0, 1000] and x 1200: page 1 and
			// pageX 1000, so the stop sits 200 pixels into that page.
			for (int j = 0; j < pageSize; j++) {
				int newPageX = ((Integer) pages.get(j)).intValue();
				if (point.posX >= newPageX) {
					page = j;
					pageX = newPageX;
				} else
					break;
			}
			// lastX is the start of the current page, max the end of the map so far
			if (lastPage != page) {
				// A background is appended only when a step's page differs from the previous
				// step's. Pages with no steps get none, and a page revisited after another page
				// gets a second copy.
				Frame decoration = (Frame) backgrounds.get(page);
				MapSprite2 bkg = new MapBitmapSprite(this, loadBitmap(decoration.getImagePath()), max, 0, 0, 0, 0);
				lastX = max;
				decorations.add(bkg);
				max += bkg.width;
			}
			lastPage = page;
			Frame piece;
			// Placement types 1 to 5 select items 0 to 4. Any other type gets a stop with no
			// bitmap, which still joins the path.
			switch (ply.getType()) {
			case 1:
				piece = (Frame) items.get(0);
				break;
			case 2:
				piece = (Frame) items.get(1);
				break;
			case 3:
				piece = (Frame) items.get(2);
				break;
			case 4:
				piece = (Frame) items.get(3);
				break;
			case 5:
				piece = (Frame) items.get(4);
				break;
			default:
				piece = null;
				break;
			}
			if (piece != null) {
				MapSprite2 sprite = new MapSprite2(this, BitmapCache.loadAsset(piece.getImagePath()), lastX, point.posX - pageX,
						point.posY, piece.getOffsetX(), piece.getOffsetY());
				stop = sprite;
			} else
				stop = new MapSprite2(this, null, lastX, point.posX - pageX, point.posY, 0, 0);
			// finishMove sends this type as the handler message when a move ends at this stop.
			stop.frame = ply.getType();
			stops.add(stop);
			if (i == 0)
				firstX = stop.x;
			FloatPoint curPos = new FloatPoint(stop.x, stop.y);
			// Segments join consecutive stops, so a non-empty stage has one fewer segment than
			// stops and segment i starts at stop i, the layout advance depends on.
			if (last != null)
				segments.add(new MapSegment2(this, last, curPos));
			last = curPos;
		}
		mapWidth = max;
	}

	public void setOnMoveListener(StepListener listener) {
		moveListener = listener;
	}

	/**
	 * Jumps without animation. Out-of-range indexes are ignored; otherwise the cursor is placed on
	 * the stop, 258 is sent even with no listener, and the view scrolls to it.
	 */
	public void setStep(int i) {
		if (i < 0 || i >= stops.size())
			return;
		stepIndex = i;
		pendingStep = i;
		cursor.x = ((MapSprite2) stops.get(i)).x;
		cursor.y = ((MapSprite2) stops.get(i)).y;
		handler.sendEmptyMessage(258);
		scrollToCursor();
	}
}
