/*
 * Holds one drawable pose of a fighter and renders it onto a Canvas: image name, optional effect
 * frame, position, rotation and facing. The pose either comes straight from the full constructor
 * or is resolved by loadAnimation from a named reference through the owner's animation data. draw
 * picks a body bitmap and paint from the owner's state flags, draws body and effect in the order
 * drawFirst selects, then adds the staff overlay for state 128. Three colour-filter paints are
 * cached statically behind soft references and rebuilt only after collection.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;

import com.dallevel.arenahd.FightingActivity;
import com.dallevel.arenahd.R;
import com.dallevel.arenahd.model.AnimationFrame;
import com.dallevel.arenahd.model.ImageFrame;
import com.dallevel.arenahd.request.DataCache;
import com.dallevel.arenahd.util.BitmapCache;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class FighterSprite implements Renderable {
  public Fighter owner;
  public String imageName;
  public ImageFrame effect;
  public Point position;
  public int rotation;
  public boolean facingLeft;
  public boolean useOwnHeight;
  /**
   * When true, the body is drawn before the effect, so the effect paints over it; this also gates
   * playVictory.
   */
  public boolean drawFirst;
  /**
   * Only used to choose sheep_2 over sheep_1 while the owner is in state 2.
   */
  private boolean attacked;
  private static SoftReference grayPaintRef;
  private static SoftReference redPaintRef;
  private static SoftReference ghostPaintRef;

  public FighterSprite(Fighter owner, String imageName, ImageFrame effect, Point position, int rotation, 
                       boolean facingLeft, boolean useOwnHeight, boolean drawOnTop) {
    this.owner = owner;
    this.imageName = imageName;
    this.effect = effect;
    this.position = position;
    this.rotation = rotation;
    this.facingLeft = facingLeft;
    this.useOwnHeight = useOwnHeight;
    this.drawFirst = drawOnTop;
    this.attacked = false;
  }

  public FighterSprite(Fighter owner, String ref, boolean facingLeft, boolean useOwnHeight, boolean drawOnTop) {
    this.owner = owner;
    this.facingLeft = facingLeft;
    this.useOwnHeight = useOwnHeight;
    this.drawFirst = drawOnTop;
    // Both "attacked" and "attacked.png" count, covering named-frame and file-name style
    // references.
    this.attacked = ref.equals("attacked") || ref.equals("attacked.png");
    loadAnimation(ref);
  }

  private void drawOverlay(Canvas canvas, int bodyHeight) {
    // Advancing the owner's tick on every overlay draw steps through the staff frames, picked by
    // tick modulo the frame count.
    owner.advanceTick();

    if (facingLeft) {
      // Mirroring about the owner's position flips the overlay without moving its centre.
      canvas.save();
      canvas.scale(-1f, 1f, owner.position.x, owner.position.y);
    }
    ArrayList staffFrames = DataCache.getInstance().getSkill(1005).getAttackFiles();
    Bitmap back = BitmapCache.loadAsset((String) staffFrames.get(owner.getTick() % staffFrames.size()));
    // The overlay is centred on the owner's x, at bodyHeight above owner.position.y.
    int y = owner.position.y - bodyHeight;
    canvas.drawBitmap(back, null, 
        new Rect(owner.position.x - back.getWidth() / 2, 
                 y - back.getHeight() / 2, 
                 owner.position.x + back.getWidth() / 2, 
                 y + back.getHeight() / 2),
        null);

    if (facingLeft) {
      canvas.restore();
    }
  }

  private void drawBody(Canvas canvas, Bitmap body, Paint p) {
    // The body is centred horizontally on the owner, with its bottom edge on owner.position.y.
    float originX = owner.position.x - body.getWidth() / 2;
    float originY = owner.position.y - body.getHeight();
    if (owner instanceof SummonSprite) {
      // Summon bodies ignore the owner's x. Unmirrored they start at x 0; mirrored, they are
      // flipped and shifted by screenWidth so they end at the right screen edge.
      if (facingLeft) {
        Matrix m = new Matrix();
        m.setScale(-1, 1);
        m.postTranslate(FightingActivity.screenWidth, originY);
        canvas.drawBitmap(body, m, p);
      } else {
        canvas.drawBitmap(body, 0, originY, p);
      }
    } else {
      if (facingLeft) {
        canvas.save();
        // Scaling about the owner's x mirrors the bitmap in place, keeping it centred on the same
        // point.
        canvas.scale(-1f, 1f, owner.position.x, originY);
        canvas.drawBitmap(body, originX, originY, p);
        canvas.restore();
      } else {
        canvas.drawBitmap(body, originX, originY, p);
      }
    }
  }

  private void loadAnimation(String ref) {
    // Named-frame owners are cast to ArenaSoldier and resolve ref through their animation table.
    // The frame's x offset is negated when facing left.
    if (owner.usesNamedFrames()) {
      ArenaSoldier soldier = (ArenaSoldier) owner;
      AnimationFrame frame = soldier.getAnimation(ref);
      this.imageName = frame.imageName;
      // Offsets are applied to a copy, so the owner's own position is not moved.
      this.position = new Point(owner.position);
      this.position.x += (facingLeft ? -frame.offsetX : frame.offsetX);
      this.position.y += frame.offsetY;
      this.rotation = frame.rotation;
      
      if (soldier.unit != null) {
        this.effect = soldier.unit.getImageFrame();
        // A finished unit on the fail-2 pose is drawn with no rotation.
        if (ref.equals("fail-2") && soldier.unit.isFinished()) {
          this.rotation = 0;
        }
      }
    } else {
      // Buildings only supply an image path; position and rotation are left as they were.
      if (owner instanceof BuildingSprite) {
        imageName = ((BuildingSprite) owner).getResourcePath(ref);
      } else {
        // Any other owner must be a SummonSprite, or this cast throws ClassCastException.
        SummonSprite summon = (SummonSprite) owner;
        imageName = summon.getLabel();
        AnimationFrame frame = summon.getAnimation();
        this.position = new Point(owner.position);
        this.position.x += (facingLeft ? -frame.offsetX : frame.offsetX);
        this.position.y += frame.offsetY;
        this.rotation = frame.rotation;
      }
    }
  }

  private void drawEffect(Canvas canvas, Bitmap body, Paint bodyPaint) {
    if (hasEffect()) {
      Bitmap effectBitmap = BitmapCache.loadAsset(effect.path);
      Matrix m = new Matrix();
      // The effect is rotated and, when facing left, mirrored about its own centre. It is then
      // moved so that centre lands half a body width from position.x, toward the facing-left side
      // when mirrored. It sits above position.y by the body height or the owner height, as
      // useOwnHeight selects.
      m.postRotate(rotation, effect.centerX, effect.centerY);
      if (facingLeft) {
        m.postScale(-1, 1, effect.centerX, effect.centerY);
      }
      m.postTranslate(((facingLeft ? body.getWidth() : -body.getWidth()) / 2) + position.x - effect.centerX, position.y - 
        effect.centerY - (useOwnHeight ? body.getHeight() : owner.height));
      canvas.drawBitmap(effectBitmap, m, bodyPaint);
    }
  }

  private static final Paint grayPaint() {
    // Rebuilt when never created or when the soft reference has been cleared.
    if (grayPaintRef == null || grayPaintRef.get() == null) {
      Paint p = new Paint();
      ColorMatrix cm = new ColorMatrix();
      // Zero saturation renders the body in greyscale.
      cm.setSaturation(0f);
      ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
      p.setColorFilter(cmcf);
      grayPaintRef = new SoftReference(p);
    }
    return (Paint) grayPaintRef.get();
  }

  private static final Paint redPaint() {
    if (redPaintRef == null || redPaintRef.get() == null) {
      Paint redPaint = new Paint();
      ColorMatrix cm = new ColorMatrix();
      cm.set(new float[]{.5f, 0, 0, 0, 1, 0, .5f, 0, 0, 1, 0, 0, 1, 0, 250, 0, 0, 0, 1, 0});
      ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
      redPaint.setColorFilter(cmcf);
      redPaintRef = new SoftReference(redPaint);
    }
    return (Paint) redPaintRef.get();
  }

  private static final Paint ghostPaint() {
    if (ghostPaintRef == null || ghostPaintRef.get() == null) {
      Paint paint = new Paint();
      ColorMatrix cm = new ColorMatrix();
      cm.set(new float[]{0.5f,    0, 0, 0, 100, 
                            0,    1f, 0, 0, 100, 
                            0,    0, 0.5f, 0, 1f, 
                            0,    0, 0,    1f, 0});
      ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
      paint.setColorFilter(cmcf);
      ghostPaintRef = new SoftReference(paint);
    }
    return (Paint) ghostPaintRef.get();
  }

  @Override
  public void draw(Canvas canvas, FighterSprite instance) {
    // Owners in state 4 are not drawn at all.
    if (!owner.hasState(4)) {
      Bitmap body;
      Paint bodyPaint = null;
      // The draw filter is set on the canvas, so it stays in force for everything drawn on it
      // afterwards, not just this sprite.
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
          | Paint.FILTER_BITMAP_FLAG));
      // States are checked in this order and only the first match applies; a fighter in both
      // states 2 and 1 shows only the sheep.
      if (owner.hasState(2)) {
        body = BitmapCache.loadResource(attacked ? R.drawable.sheep_2 : R.drawable.sheep_1);
        // The effect is cleared on this sprite object itself, not just skipped for this draw.
        effect = null;
      } else if (owner.hasState(1)) {
        bodyPaint = grayPaint();
        // States 1 and 32 reload a fixed pose on each draw, overwriting the sprite's image,
        // position and rotation: "preAttack" for named-frame owners, "stand.png" otherwise.
        loadAnimation(owner.usesNamedFrames() ? "preAttack" : "stand.png");
        body = BitmapCache.loadAsset(imageName);
      } else if (owner.hasState(32)) {
        bodyPaint = redPaint();
        loadAnimation(owner.usesNamedFrames() ? "preAttack" : "stand.png");
        body = BitmapCache.loadAsset(imageName);
      } else if (owner.hasState(64)) {
        bodyPaint = ghostPaint();
        // State 64 keeps the current image and only tints it.
        body = BitmapCache.loadAsset(imageName);
      } else {
        body = BitmapCache.loadAsset(imageName);
      }
      if (drawFirst) {
        drawBody(canvas, body, bodyPaint);
        drawEffect(canvas, body, bodyPaint);
      } else {
        drawEffect(canvas, body, bodyPaint);
        drawBody(canvas, body, bodyPaint);
      }
      if (owner.hasState(128)) {
        drawOverlay(canvas, body.getHeight());
      }
    }
  }

  public boolean hasEffect() {
    return effect != null;
  }

  @Override
  public int getCurrentValue() {
    return owner.stepCount;
  }

  @Override
  public int getZOrder() {
    // Draw order comes from the owner's kind.
    return owner.kind;
  }

  public void playVictory() {
    // Only sprites with drawFirst set switch to the victory pose. The cast requires the owner to
    // be an ArenaSoldier.
    if (drawFirst) {
      owner.clearAndSetIdle();
      // The preAttack load resets position and rotation first. Then only the image is swapped for
      // the victory frame and nudged 10 pixels down and 6 pixels against the facing direction.
      loadAnimation("preAttack");
      AnimationFrame frame = ((ArenaSoldier)owner).getAnimation("victory");
      imageName = frame.imageName;
      position.y += 10;
      position.x += (facingLeft ? 6 : -6);
    }
  }
}
