package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;

import com.dallevel.arenahd.FightingActivity;
import com.dallevel.arenahd.model.ArenaMonster;
import com.dallevel.arenahd.util.BitmapCache;

/**
 * A projectile that moves from the attacker towards a target point, rotated
 * along its path.
 */
class ProjectileEffect extends FrameEffect
{
    private Point endPoint;
    private Point startPoint;
    private ArenaMonster skill;
    
    public ProjectileEffect(int z, ArenaMonster skill)
    {
        // At least five frames even with fewer attack images. The images repeat through the modulo
        // in draw.
        super(0, Math.max(skill.getAttackImages().size(), 5), z, -1000, -1000, skill.getAttackSound());
        
        this.skill = skill;
    }
    
    public ProjectileEffect(int z, ArenaMonster skill, int x, int duration,
            Point targetPoint)
    {
        super(0, Math.max(skill.getAttackImages().size(), 5), z, x - 1, duration, skill
                .getAttackSound());
        
        this.endPoint = targetPoint;
        this.skill = skill;
    }
    
    /** Gets the start and end point. */
    private void initPoints(FighterSprite position)
    {
        // start above the sprite, moved by the attack range
        if (startPoint == null)
        {
            startPoint = new Point(position.position);
            // Starts the owner's height plus 18 pixels above the sprite.
            startPoint.y -= position.owner.height + 18;
            startPoint.x += position.facingLeft ? -skill.getAttackRange() : skill.getAttackRange();
        }

        // without a target point, aim at a fixed point on the left or right
        if (endPoint == null)
        {
            // Used only when no target was given. Facing right replaces x with groundLevel - 30.
            endPoint = new Point(30, 512);
            if (!position.facingLeft)
            {
                endPoint.x = groundLevel - 30;
            }
        }
    }
    
    /**
     * Compute the angle of the projectile in degrees, using trigonometric
     * functions.
     * 
     * @return A negative angle if the end point is not below the start point,
     *         otherwise a positive one.
     */
    private int computeAngle()
    {
        final int dy = endPoint.y - startPoint.y;
        // Truncated to whole degrees. dx 100 and dy 100 give 45. Equal x values give atan of
        // infinity, which is 90. If both deltas are zero, the result is NaN, which casts to 0.
        final int arg = (int) Math.abs(Math.atan((1.0 * dy)
                / (endPoint.x - startPoint.x))
                * 180 / Math.PI);
        return dy <= 0 ? -arg : arg;
    }
    
    /** Compute the current position, interpolating across all frames. */
    private Point currentPosition()
    {
        Point result = new Point();
        // Frame 0 is the start point. Truncates toward zero: start.x 100, end.x 500, frameCount 5
        // at frame 2 gives 260.
        result.x = startPoint.x + frame * (endPoint.x - startPoint.x) / frameCount;
        result.y = startPoint.y + frame * (endPoint.y - startPoint.y) / frameCount;
        return result;
    }
    
    /**
     * Rotate by the specified degrees around the bitmap center using a matrix.
     * Returns the given bitmap if it could not be rotated.
     * 
     * @param target Bitmap to be rotated.
     * @param degrees Angle of the rotate.
     */
    public Bitmap rotateBitmap(Bitmap target, int degrees)
    {
        // Nothing to do
        if (degrees == 0 || target == null) return target;
        
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, target.getWidth() / 2.0f,
                target.getHeight() / 2.0f);
        
        try
        {
            // The rotated copy is a new bitmap, sized to the bounding box of the rotated image. If
            // memory runs out, the unrotated bitmap is returned.
            target = Bitmap.createBitmap(target, 0, 0, target.getWidth(),
                    target.getHeight(), matrix, true);
        }
        catch (OutOfMemoryError error)
        {
        }
        
        return target;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void draw(Canvas g, FighterSprite position)
    {
        initPoints(position);
        
        final Bitmap area = BitmapCache.loadAsset(skill.getBackgroundPath());
        
        final Point point = currentPosition();
        
        /** the angle in degrees */
        final int degree = computeAngle();
        Bitmap image = rotateBitmap(area, degree);
        
        // Multi monsters are drawn 10 pixels higher, here and in both attack image paths below.
        float addDeltaY = position.owner.getMonster().isMulti() ? -10 : 0;
        float addDeltaX = 0;
        // Angles within 5 degrees either way get no correction. Example: 60 degrees and width 100
        // move x by (1 - 0.5) * 50 = 25.
        if (degree > 5)
        {
            addDeltaY += image.getHeight() / 2;
            addDeltaX -= (1 - Math.cos(degree * Math.PI / 180.0))
                    * image.getWidth() / 2.0;
        }
        else if (degree < -5)
        {
            addDeltaY -= image.getHeight() / 2;
            addDeltaX += (1 - Math.cos(degree * Math.PI / 180.0))
                    * image.getWidth() / 2.0;
        }
        
        drawAnchored(g, image, point, 0, 0.5f, 
                addDeltaX, addDeltaY, position.facingLeft);
        
        if (!skill.getAttackImages().isEmpty())
        {
            String imageName = (String) skill.getAttackImages().get(
                    frame % skill.getAttackImages().size());
            final Bitmap attackImages = BitmapCache.loadAsset(imageName);
            
            if (position.owner instanceof SummonSprite)
            {
                final Matrix transform = new Matrix();
                // Width and height are scaled to the screen by the same factor.
                final float scale = (float) FightingActivity.screenWidth / 480;
                if (position.facingLeft) transform.setScale(-scale, scale);
                else transform.setScale(scale, scale);
                
                // Shifts by the full image width in the facing direction, because the negative
                // scale mirrors the image leftwards from the translation point.
                final int dx = (position.facingLeft ? 1 : -1)
                        * (0 + (int) attackImages.getWidth());
                final int dy = (position.owner.getMonster().isMulti() ? -10 : 0)
                        - (int) (0.5 * attackImages.getHeight() * scale);
                transform.postTranslate(dx + point.x, dy + point.y);
                g.drawBitmap(attackImages, transform, null);
            }
            else
            drawAnchored(g, attackImages, point, 1, 0.5f, 0, 
                position.owner.getMonster().isMulti() ? -10 : 0, position.facingLeft);
        }
    }
}
