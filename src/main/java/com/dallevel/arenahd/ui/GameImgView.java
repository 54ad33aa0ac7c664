/*
 * Draws one bitmap into a rectangle chosen by drawType, which can be set from layout attributes or
 * by setDrawType. Type 0 stretches the bitmap to the view. Type 1 scales it to cover the view,
 * centred and cropped. Types 2 and 4 fit the height, aligned left and right. Types 3 and 5 fit the
 * width, aligned top and bottom. Type 6 covers like type 1 when the bitmap is larger than the view
 * on either side, and otherwise centres it at its natural size.
 */
package com.dallevel.arenahd.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dallevel.arenahd.AttrIds;
import com.dallevel.arenahd.util.BitmapCache;

public class GameImgView extends View
{
  private Bitmap bitmap;
  private int bitmapHeight;
  private int bitmapWidth;
  private Rect dstRect = new Rect();
  private int drawType;
  private Paint paint = new Paint(2);
  
  public GameImgView(Context paramContext) {
    super(paramContext);
  }
  
  public GameImgView(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet); 
    readAttributes(paramContext,paramAttributeSet);
  }
  
  public GameImgView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
    super(paramContext, paramAttributeSet, paramInt);
    readAttributes(paramContext,paramAttributeSet);
  }
  
  private void readAttributes(Context paramContext, AttributeSet paramAttributeSet){
	  TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet,AttrIds.RotateImageBg);
	  // The resource id and draw type are read from indices 2 and 4 of AttrIds.RotateImageBg; a
	  // missing resource leaves the bitmap null, and nothing is drawn.
	  int i = typedArray.getResourceId(2,0);
	  if(i > 0){
		  bitmap = BitmapCache.loadResource(i);
		  this.bitmapWidth = this.bitmap.getWidth();
		  this.bitmapHeight = this.bitmap.getHeight();
	  }
	  drawType = typedArray.getInt(4,0);
	  typedArray.recycle();
  }

  @Override
  protected void onDraw(Canvas paramCanvas) {
    super.onDraw(paramCanvas); 
    if(bitmap != null){
    	int width = getWidth();
    	int height = getHeight();
    	int bitmapw = bitmap.getWidth();
    	int bitmapH = bitmap.getHeight();
    	switch(drawType){
    	// An unknown draw type reuses the rectangle from the previous draw.
    	default:
    		break;
    	case 0:
    		dstRect.set(0, 0, width, height);
    		break;
    	case 1:
    		int destw,desth;
    		// The view is relatively wider than the bitmap, so the bitmap is scaled to the view's
    		// width and overflows vertically. For a 400 × 200 view and a 100 × 100 bitmap the
    		// rectangle is (0, −100, 400, 300).
    		if(width * bitmapH > height * bitmapw){//没那么瘦
    			desth = width * bitmapH / bitmapw;
    			destw = width;
    		}else{//偏干巴巴
    			destw = height * bitmapw / bitmapH;
    			desth = height;
    		}
    		int dx = (width - destw) / 2;
    		int dy = (height - desth) / 2;
    		dstRect.set(dx, dy, dx + destw, dy + desth);
    		break;
    	case 2:
    		destw = height * bitmapw / bitmapH;
    		dstRect.set(0, 0, destw, height);
    		break;
    	case 3:
    		desth = width * bitmapH / bitmapw;
    		dstRect.set(0, 0, width, desth);
    		break;
    	case 4:
    		destw = height * bitmapw / bitmapH;
    		dx = width - destw;
    		dstRect.set(dx, 0, dx + destw, height);
    		break;
    	case 5:
    		desth = width * bitmapH / bitmapw;
    		dy = height - desth;
    		dstRect.set(0, dy, width, dy + desth);
    		break;
    	case 6:
    		//if width or height is smallest
    		if(width < bitmapw || height < bitmapH){
        		if(width * bitmapH > height * bitmapw){//没那么瘦
        			desth = width * bitmapH / bitmapw;
        			destw = width;
        		}else{//偏干巴巴
        			destw = height * bitmapw / bitmapH;
        			desth = height;
        		}
    		}else{
    			desth = bitmapH;
    			destw = bitmapw;
    		}
    		dx = (width - destw) / 2;
    		dy = (height - desth) / 2;
    		dstRect.set(dx, dy, dx + destw, dy + desth);
    		break;
    	}
    	paramCanvas.drawBitmap(bitmap,null,dstRect, paint);
    }
  }
  
  public void setBm(int paramInt) {
    setBm(BitmapCache.loadResource(paramInt));
  }
  
  /**
   * The bitmap must be non-null, since its size is read at once.
   */
  public void setBm(Bitmap paramBitmap) {
    this.bitmap = paramBitmap;
    this.bitmapWidth = this.bitmap.getWidth();
    this.bitmapHeight = this.bitmap.getHeight();
    invalidate();
  }
  
  public void setDrawType(int paramInt) {
    this.drawType = paramInt;
    invalidate();
  }
}
