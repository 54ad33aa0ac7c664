package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

/**
 * A special effect that is shown for several frames.
 */
public abstract class FrameEffect implements Renderable
{
    /**
     * Returned by getZOrder. Effects draw ordered by this value.
     */
    public int layer;
    public int originY;
    
    /** the number of frames */
    public int frameCount;
    
    /** the current frame */
    public int frame;
    
    protected int startValue;
    protected int endValue;
    public int duration;
    
    /**
     * Creates a new Frame Effect object.
     * 
     * @param layer The rendering layer for the effect.
     * @param startValue The value at the first frame.
     * @param endValue The value at the last frame.
     * @param duration The duration value of the effect.
     */
    public FrameEffect(int originY, int frameCount, int layer,
            int startValue, int endValue, int duration)
    {
        this.layer = layer;
        this.originY = originY;
        this.frameCount = frameCount;
        // Every effect starts at frame 0. Subclasses index their image arrays with frame, so it
        // must stay below frameCount while drawing.
        this.frame = 0;
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
    }
    
    /** Draws the given image at the given point, moved by the given offsets. */
    protected final void drawAtPointOffset(Canvas canvas, Bitmap image, Point point,
            int x, int y, boolean doFlip)
    {
        drawAligned(canvas, image, point.x, point.y, 0, 0, x, y, doFlip);
    }
    
    /**
     * Draws the given image at the given point, moved by the given fractions
     * of the image size.
     */
    protected final void drawAtPoint(Canvas canvas, Bitmap image, Point point,
            float scaleX, float scaleY, boolean doFlip)
    {
        drawAligned(canvas, image, point.x, point.y, scaleX, scaleY, 0, 0, doFlip);
    }
    
    /**
     * Draws the given image anchored at the given point, moved by the given
     * fractions of the image size and by the given offsets. Flips the image if
     * the flip parameter is true.
     */
    protected final void drawAnchored(Canvas canvas, Bitmap image, Point anchorPoint,
            float scaleX, float scaleY, float scaleMidX, float scaleMidY,
            boolean doFlip)
    {
        drawAligned(canvas, image, anchorPoint.x, anchorPoint.y, scaleX, scaleY,
                (int) scaleMidX, (int) scaleMidY, doFlip);
        
    }
    
    /**
     * Draws the given image at (positionX, positionY), moved by the given
     * fractions of the image size and by the align values. Flips the image if
     * the flip parameter is true.
     */
    protected final void drawAligned(Canvas canvas, Bitmap image, int positionX,
            int positionY, float scaleX, float scaleY, int alignX, int alignY,
            boolean doFlip)
    {
        // When flipped, drawAt mirrors the image leftwards from x, so the offset sign reverses.
        // Example: width 100, scaleX 0.5, not flipped gives x = positionX - 50 and covers
        // positionX-50..+50. Flipped gives x = positionX + 50, and the mirrored image covers the
        // same span.
        int x = positionX + (doFlip ? 1 : -1)
                * (int) ((image.getWidth() * scaleX - alignX));
        // Only the height product is truncated. alignY is added after it, so a negative alignY
        // moves the image up.
        int y = positionY + (alignY - (int) (image.getHeight() * scaleY));
        
        drawAt(canvas, image, x, y, doFlip);
    }
    
    /**
     * Draws a given bitmap at a given location with flipping.
     * 
     * @param canvas The canvas to draw to.
     * @param image The image to draw.
     * @param x The x coordinate the image is translated to.
     * @param y The y coordinate the image is translated to.
     * @param doFlip True if the image should be flipped for drawing.
     */
    protected final void drawAt(Canvas canvas, Bitmap image, int x, int y,
            boolean doFlip)
    {
        Matrix matrix = new Matrix();
        // The scale must be set before postTranslate. That way the mirror happens about the
        // image's own left edge and is not undone by the translation.
        if (doFlip) matrix.setScale(-1, 1);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(image, matrix, null);
    }
    
    /** Draws itself on the given monster position */
    @Override
    public void draw(Canvas canvas, FighterSprite monster)
    {
        
    }
    
    /**
     * Not final, so subclasses may report themselves as hidden.
     */
    public boolean isHidden()
    {
        return false;
    }
    
    /** Interpolates linearly between start and end value by the current frame. */
    @Override
    public final int getCurrentValue()
    {
        // Effects with equal start and end values return here. This also covers BlankEffect, whose
        // frameCount of 0 would otherwise be a divisor.
        if (endValue == startValue)
            return endValue;
        
        // Integer division truncates toward zero. Start 0, end 10, frameCount 4 at frame 2 gives
        // 5. Start 10, end 0 at frame 1 gives 10 + (-10/4) = 8.
        return startValue + (endValue - startValue) * frame / frameCount;
    }
    
    @Override
    public final int getZOrder()
    {
        return layer;
    }
    
    /** sets the effect to the next frame, returns true if it is still below frameCount */
    public final boolean advanceFrame()
    {
        // Pre-increment: with frameCount 5 this returns true for frames 1 to 4 and false on
        // reaching 5. After false, frame equals frameCount, which is past the last array index.
        return ++frame < frameCount;
    }
}
