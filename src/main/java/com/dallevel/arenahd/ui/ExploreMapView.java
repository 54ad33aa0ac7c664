/*
 * Draws an explore stage as a horizontally scrolling map, with a player marker that walks between
 * steps. setExplore turns a Stage into background page sprites, one sprite per step and a straight
 * segment between each pair of neighbouring steps. A MapRenderThread is created in surfaceCreated
 * and stopped in surfaceDestroyed. onTick advances whichever motion moveState selects: 1 walks the
 * player along the segments toward targetStep, and 2 sends the flyer toward the corner of the
 * screen. Progress is reported through the handler: 258 when the reached step changes, the arrived
 * step's layer on arrival, and 257 when the flyer finishes.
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
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevel.arenahd.model.Frame;
import com.dallevel.arenahd.model.Placement;
import com.dallevel.arenahd.model.Stage;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.request.ServerRequests;
import com.dallevel.arenahd.util.BitmapCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ExploreMapView extends SurfaceView implements
		SurfaceHolder.Callback {
	int moveEndType;
	Stage exploreData;
	CircleSprite player;

	MapSprite flyer;

	long moveStartTime;
	int moveState;
	boolean moving;
	private float startOffsetX;
	private int currentStep;
	private int targetStep;
	private float forwardSpeed = 500.0f;
	private boolean reverse;
	private float reverseSpeed = 800.0f;
	private float baseWidth = 400.0f;

	OnProgressListener moveListener;
	private float minSpacing = 100.0f;
	private float maxSpeed = 800.0f;

	private float scale = 1.0f;
	private int screenShort;
	private int screenLong;
	private MapRenderThread drawThread;
	private int scrollX;
	private int contentWidth;

	Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/**
	 * Background page sprites are appended left to right; draw depends on that order to stop
	 * early.
	 */
	private ArrayList backgroundSprites = new ArrayList();
	private ArrayList stepSprites = new ArrayList();
	/**
	 * Segment k joins step k to step k + 1, so there is always one fewer segment than steps.
	 */
	private ArrayList segments = new ArrayList();
	int lastReportedStep;
	private Handler handler = new ExploreMapHandler(this);
	/**
	 * Decoded map bitmaps keyed by path; entries are never removed.
	 */
	private HashMap bitmapCache = new HashMap();

	public ExploreMapView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initView();
	}

	public ExploreMapView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initView();
	}

	/**
	 * Returns the cached bitmap for a path, or decodes and caches it. Target density scales the
	 * image by screen height over 768: at 320 dpi and a height of 1536 px, inTargetDensity becomes
	 * 640, so the image decodes at twice its size. Paths containing DataCache.cacheRoot are read
	 * from file, all others through BitmapCache.decodeAsset.
	 */
	public Bitmap loadBitmap(String paramString) {
		Bitmap localBitmap = (Bitmap) bitmapCache.get(paramString);
		if (localBitmap == null) {
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			localOptions.inPurgeable = true;
			localOptions.inInputShareable = true;

			localOptions.inDensity = getResources().getDisplayMetrics().densityDpi;
			localOptions.inTargetDensity = (localOptions.inDensity
					* getResources().getDisplayMetrics().heightPixels / 768);
			try {
				try {
					if (paramString.contains(DataCache.cacheRoot)) {
						localBitmap = BitmapFactory.decodeFile(paramString,
								localOptions);
					} else {
						localBitmap = BitmapCache.decodeAsset(paramString,
								localOptions);
					}
				} catch (OutOfMemoryError localOutOfMemoryError) {
					// retry once after asking for a collection
					System.gc();
					if (paramString.contains(DataCache.cacheRoot)) {
						localBitmap = BitmapFactory.decodeFile(paramString,
								localOptions);
					} else {
						localBitmap = BitmapCache.decodeAsset(paramString,
								localOptions);
					}
				}
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
			if (localBitmap != null) {
				bitmapCache.put(paramString, localBitmap);
			}
		}
		return localBitmap;
	}

	public void initView() {
		DisplayMetrics localDisplayMetrics = getContext().getResources()
				.getDisplayMetrics();
		// Short and long screen sides are taken regardless of orientation; onMeasure and the
		// scroll limits use them.
		screenShort = (localDisplayMetrics.widthPixels > localDisplayMetrics.heightPixels ? localDisplayMetrics.heightPixels
				: localDisplayMetrics.widthPixels);
		screenLong = (localDisplayMetrics.heightPixels < localDisplayMetrics.widthPixels ? localDisplayMetrics.widthPixels
				: localDisplayMetrics.heightPixels);
		getHolder().addCallback(this);
		Bitmap localBitmap = BitmapCache.loadUiBitmap(ServerRequests
				.getInstance().getPlayer().getSkin()
				.getMiniImagePath());
		player = new CircleSprite(this, localBitmap, 0, 0.0F, 0.0F, 0.0F, 0.0F);
		this.flyer = new MapSprite(this, null, 0, 0.0F, 0.0F, 0.0F, 0.0F);
	}

	/**
	 * Only the right edge is limited; the visible width in map units is screenLong / scale. With
	 * contentWidth 2000, screenLong 1280 and scale 2 the view shows 640 units, so scrollX can be
	 * at most (int)(2000 - 640 - 0.5) = 1359. Values below zero are kept as given.
	 */
	protected void clampScrollX(int paramInt) {
		scrollX = paramInt;
		if (scrollX + screenLong / scale > contentWidth) {
			scrollX = ((int) (contentWidth - screenLong / scale - 0.5F));
		}
	}

	/**
	 * Keeps the player at the same distance from the left edge that the first step had.
	 */
	public void scrollToPlayer() {
		clampScrollX((int) (player.x - startOffsetX));
	}

	public void onTick() {
		switch (moveState) {
		default:
			return;
		case 2:
			getEng();
			break;
		case 1:
			advanceAnimation();
		}
	}

	/**
	 * The distance covered since moveStartTime is speed times elapsed seconds; whole segments are
	 * subtracted from it and the rest places the player inside the current segment. Forward from
	 * step 0 with segment lengths 100, 100, 100, speed 400 and 600 ms elapsed: 240 units pass
	 * segments 0 and 1 (j = 2) and leave 40, so the player sits 40% along segment 2.
	 */
	public void advanceAnimation() {
		boolean arrived = false;
		long l = System.currentTimeMillis() - moveStartTime;
		float f1 = (reverse ? reverseSpeed : forwardSpeed) * l / 1000.0F;
		int j = currentStep;
		MapSegment segment;
		// consume whole segments covered by the travelled distance
		if (reverse) {
			int end = targetStep > 0 ? targetStep : 0;
			int k = currentStep - 1;
			segment = null;
			while (true) {
				if (k < end) {
					arrived = true;
					break;
				}
				segment = (MapSegment) segments.get(k);
				if (f1 < segment.length) {
					break;
				}
				f1 -= segment.length;
				j = k;
				k--;
			}
		} else {
			// Going forward, the end is clamped to the segment count.
			int end = targetStep < segments.size() ? targetStep : segments
					.size();
			int k = currentStep;
			segment = null;
			while (true) {
				if (k >= end) {
					arrived = true;
					break;
				}
				segment = (MapSegment) segments.get(k);
				if (f1 < segment.length) {
					break;
				}
				j = k + 1;
				f1 -= segment.length;
				k++;
			}
		}
		// lastReportedStep keeps the listener from being told about the same step on every tick.
		if (j != lastReportedStep && moveListener != null) {
			lastReportedStep = j;
			handler.sendEmptyMessage(258);
		}
		// When the loop ends with no segment taken, for instance when currentStep already equals
		// targetStep, the player stays put and arriveAtTarget is not called.
		if (segment != null) {
			FloatPoint to;
			FloatPoint from;
			if (reverse) {
				to = segment.start;
				from = segment.end;
			} else {
				from = segment.start;
				to = segment.end;
			}
			// On arrival the player is snapped exactly to the segment's far end, so the rounding
			// of the interpolation is not left behind.
			if (arrived) {
				this.player.x = (int) to.posX;
				this.player.y = (int) to.posY;
				arriveAtTarget();
			} else {
				float dx = to.posX - from.posX;
				float dy = to.posY - from.posY;
				float stepX = dx * f1 / segment.length;
				float stepY = dy * f1 / segment.length;
				this.player.x = (int) (stepX + from.posX);
				this.player.y = (int) (stepY + from.posY);
			}
			scrollToPlayer();
		}
	}

	/**
	 * Background and step sprites are drawn in map coordinates shifted by scrollX; the flyer is
	 * drawn after restore, in screen coordinates.
	 */
	@Override
	public void draw(Canvas paramCanvas) {

		paramCanvas.save();
		paramCanvas.translate(-scrollX, 0.0f);

		for (Object item : backgroundSprites) {
			MapSprite mapSprite = (MapSprite) item;
			// Sprites are ordered by left edge, so the first one past the right edge ends the
			// loop.
			if (mapSprite.getLeft() > scrollX + screenLong) {
				break;
			}
			if (mapSprite.getLeft() + mapSprite.width >= scrollX) {
				mapSprite.draw(paramCanvas);
			}
		}
		for (int i = 0, size = stepSprites.size(); i < size; i++) {
			MapSprite mapSprite = (MapSprite) stepSprites.get(i);
			// The sprite of the current step is skipped, and the player is drawn in its place.
			if (currentStep != i) {
				if (mapSprite.getLeft() > scrollX + screenLong) {
					break;

				}

				if (mapSprite.getLeft() + mapSprite.width < scrollX) {
					continue;
				}

				mapSprite.draw(paramCanvas);
			}
		}
		player.draw(paramCanvas);
		paramCanvas.restore();
		if (moveState == 2) {
			flyer.draw(paramCanvas);
		}

	}

	public void arriveAtTarget() {
		currentStep = targetStep;
		moveState = 0;
		moveStartTime = 0L;
		// The message code is the arrived step's layer, which setExplore took from the placement
		// type.
		handler.sendEmptyMessage(((MapSprite) stepSprites.get(currentStep)).layer);
	}

	public void notifyMoveEnd() {
		moveState = 0;
		moveStartTime = 0L;
		handler.sendEmptyMessage(257);
	}

	/**
	 * Moves the flyer from the player's on-screen position toward the point (i, i), after a 150 ms
	 * pause. The distance d is split along that direction as d·|dx|/length and d·|dy|/length,
	 * using integer division before the square root. Once the flyer is above y = i it is pinned to
	 * (i, i) and the move ends.
	 */
	public void getEng() {
		long l2 = System.currentTimeMillis() - moveStartTime - 150L;
		long l1 = l2;
		if (l2 <= 0L) {
			l1 = 0L;
		}
		l1 = (long) (l1 * forwardSpeed / 1000.0F);
		l2 = l1 * l1;
		int i = BitmapCache.toPixels(36);
		int j = player.x - scrollX;
		int k = player.y;
		int m = (int) (Math.sqrt(l2 * (i - j) * (i - j)
				/ ((i - j) * (i - j) + (i - k) * (i - k)))
				* (i - j < 0 ? -1 : 1));
		int n = (int) (Math.sqrt(l2 * (i - k) * (i - k)
				/ ((i - j) * (i - j) + (i - k) * (i - k)))
				* (i - k < 0 ? -1 : 1));
		flyer.x = (j + m);
		flyer.y = (k + n);
		if (flyer.y < i) {
			flyer.x = i;
			flyer.y = i;
			notifyMoveEnd();
		}
		// The flyer shrinks as it rises: at the player's height the scale is 1, and with the
		// player at y 600 a flyer at y 300 gets 0.5 + 0.5 · 300 / 600 = 0.75.
		flyer.scale = (0.5F + 0.5F * flyer.y / k);
	}

	public int getMoveEndType() {
		return this.moveEndType;
	}

	@Override
	protected void onMeasure(int paramInt1, int paramInt2) {
		super.onMeasure(paramInt1, paramInt2);
		// The view always measures to landscape screen size and ignores the parent's constraints.
		setMeasuredDimension(screenLong, screenShort);
	}

	/**
	 * Rebuilds only for a non-null stage whose id differs from the current one. The first
	 * background sets the scale: screen short side over image height. Both speeds become 400 map
	 * units per second times that scale.
	 */
	public void setExplore(Stage paramStage) {
		if (paramStage != null
				&& ((exploreData == null) || (exploreData.getId() != paramStage
						.getId()))) {
			exploreData = paramStage;
			ArrayList localArrayList1 = paramStage.getBackgrounds();
			ArrayList localArrayList2 = paramStage.getItems();
			ArrayList localArrayList3 = paramStage.getPages();
			ArrayList localArrayList4 = paramStage.getPath();
			ArrayList localArrayList5 = paramStage.getSteps();
			int stepCount = localArrayList5.size();
			int pageCount = localArrayList3.size();
			int pageStart = 0;
			int offset = 0;
			backgroundSprites.clear();
			stepSprites.clear();
			segments.clear();
			Bitmap localBitmap = loadBitmap(((Frame) localArrayList1.get(0))
					.getImagePath());
			scale = (this.screenShort * 1.0F / localBitmap.getHeight());
			forwardSpeed = (this.baseWidth * this.scale);
			this.reverseSpeed = forwardSpeed;
			int stepIndex = 0;
			FloatPoint prevPoint = null;
			int prevOffset = 0;
			int prevPage = -1;
			while (stepIndex < stepCount) {
				Placement localPlacement = (Placement) localArrayList5
						.get(stepIndex);
				FloatPoint localMapPoint = (FloatPoint) localArrayList4
						.get(localPlacement.getLocation());
				// find the background page the point lies on
				int page = 0;
				for (int p = 0; p < pageCount; p++) {
					int pageX = (Integer) localArrayList3.get(p);
					if (localMapPoint.posX < pageX) {
						break;
					}
					page = p;
					pageStart = pageX;
				}
				int nextOffset;
				// A new page appends its background at the running offset and advances the end
				// offset by that background's width.
				if (prevPage != page) {
					Frame localFrame = (Frame) localArrayList1.get(page);
					MapSprite background = new PlainSprite(this,
							loadBitmap(localFrame.getImagePath()), offset,
							0.0F, 0.0F, 0.0F, 0.0F);
					backgroundSprites.add(background);
					nextOffset = background.width + offset;
				} else {
					// same page: place the step relative to that page's left edge
					nextOffset = offset;
					page = prevPage;
					offset = prevOffset;
				}
				Frame localFrame1;
				// Placement types 1 to 5 pick item frames 0 to 4; any other type gets a sprite
				// with no bitmap.
				switch (localPlacement.getType()) {
				case 1:
					localFrame1 = (Frame) localArrayList2.get(0);
					break;
				case 2:
					localFrame1 = (Frame) localArrayList2.get(1);
					break;
				case 3:
					localFrame1 = (Frame) localArrayList2.get(2);
					break;
				case 4:
					localFrame1 = (Frame) localArrayList2.get(3);
					break;
				case 5:
					localFrame1 = (Frame) localArrayList2.get(4);
					break;
				default:
					localFrame1 = null;
					break;
				}

				MapSprite localMapSprite;
				if (localFrame1 != null) {
					localMapSprite = new MapSprite(this, BitmapCache
							.loadAsset(localFrame1.getImagePath()), offset,
							localMapPoint.posX - pageStart,
							localMapPoint.posY, localFrame1.getOffsetX(),
							localFrame1.getOffsetY());
				} else {
					localMapSprite = new MapSprite(this, null, offset,
							localMapPoint.posX - pageStart,
							localMapPoint.posY, 0.0F, 0.0F);
				}

				localMapSprite.layer = localPlacement.getType();
				stepSprites.add(localMapSprite);
				if (stepIndex == 0) {
					startOffsetX = localMapSprite.x;
				}
				FloatPoint curMapPoint = new FloatPoint(localMapSprite.x,
						localMapSprite.y);
				if (prevPoint != null) {
					segments.add(new MapSegment(this, prevPoint, curMapPoint));
				}
				stepIndex++;
				prevPoint = curMapPoint;
				prevPage = page;
				prevOffset = offset;
				offset = nextOffset;
			}
			// Content width is the summed width of all backgrounds appended.
			contentWidth = offset;
		}
	}

	public void setOnMoveListener(OnProgressListener paramOnProgressListener) {
		moveListener = paramOnProgressListener;
	}

	/**
	 * Out-of-range indices are ignored. Setting lastReportedStep here means the first tick of a
	 * later move does not report this step again.
	 */
	public void setStep(int paramInt) {
		if ((paramInt >= 0) && (paramInt < stepSprites.size())) {
			currentStep = paramInt;
			lastReportedStep = paramInt;
			this.player.x = ((MapSprite) stepSprites.get(paramInt)).x;
			this.player.y = ((MapSprite) stepSprites.get(paramInt)).y;
			handler.sendEmptyMessage(258);
			scrollToPlayer();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// A new render thread is made on each surface creation.
		this.drawThread = new MapRenderThread(this);
		this.drawThread.startRendering();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		if (this.drawThread != null){
			this.drawThread.stopRendering();
		}

	}
}
