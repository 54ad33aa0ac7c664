/*
 * A static registry maps effect type numbers to frame-id lists with anchor fractions and a repeat
 * flag. A second map links some types to fighter state flags. forType falls back to the frameless
 * type 0 entry for unregistered types, and frameAt cycles the ids by time.
 */
package com.dallevel.arenahd.decode;

import com.dallevel.arenahd.R;

import java.util.HashMap;

/**
 * A collection of effect frames.
 */
class EffectFrames {
  private static HashMap effectTypes = new HashMap();
  private static HashMap effectFlags = new HashMap();
  
  int frameCount;
  int[] frameIds;
  float anchorX;
  float anchorY;
  boolean repeats;
  
  static {
    // Type 0 is the entry forType returns for unregistered types such as 7, 8 and 10.
    effectTypes.put(0, new EffectFrames(0, null, 0, 0, true));
    effectTypes.put(1,
        new EffectFrames(3, new int[]{R.drawable.hit_1, R.drawable.hit_2, R.drawable.hit_3}, 0.5f, 0.5f, true));
    effectTypes.put(2,
        new EffectFrames(3, new int[]{R.drawable.box_1, R.drawable.box_1, R.drawable.box_1}, 0.5f, 0.5f, true));
    effectTypes.put(3,
        new EffectFrames(3, new int[]{R.drawable.burn_1, R.drawable.burn_2, R.drawable.burn_3}, 0.5f, 1.0f, false));
    // frameCount need not match the id count: type 4 declares 2 frames but lists one id, and
    // frameAt wraps on the id array, so every time shows light_3.
    effectTypes.put(4,
        new EffectFrames(2, new int[]{R.drawable.light_3}, 0.5f, 1.0f, false));
    effectTypes.put(5,
        new EffectFrames(4, new int[]{R.drawable.sheep_magic_1, R.drawable.sheep_magic_2, R.drawable.sheep_magic_3, R.drawable.sheep_magic_4}, 0.5f, 0.5f, true));
    effectTypes.put(6,
        new EffectFrames(3, new int[]{R.drawable.stone_magic_1, R.drawable.stone_magic_2, R.drawable.stone_magic_3}, 0.5f, 0.5f, true));
    effectTypes.put(9,
        new EffectFrames(3, new int[]{R.drawable.g_fire_1, R.drawable.g_fire_2, R.drawable.g_fire_3}, 0.5f, 1.0f, false));
    effectTypes.put(11,
        new EffectFrames(5, new int[]{R.drawable.immunity_1, R.drawable.immunity_2, R.drawable.immunity_3, R.drawable.immunity_4, R.drawable.immunity_5}, 0.5f, 0.85f, false));
    
    // effect type -> fighter state flag
    effectFlags.put(5, 2);
    // These flag values match the states FighterSprite.draw tests: 2 for the sheep body, 1 for
    // grey, 32 for red tint, 64 for ghost tint and 128 for the staff overlay.
    effectFlags.put(6, 1);
    effectFlags.put(7, 32);
    effectFlags.put(8, 64);
    effectFlags.put(10, 128);
  }
  
  private EffectFrames(int frameCount, int[] frameIds, float anchorX, float anchorY, boolean repeats) {
    this.frameCount = frameCount;
    this.frameIds = frameIds;
    this.anchorX = anchorX;
    this.anchorY = anchorY;
    this.repeats = repeats;
  }
  
  static EffectFrames forType(int skillType) {
    // The containsKey check means an unknown type gets the type 0 entry rather than null.
    return effectTypes.containsKey(skillType) ? (EffectFrames)effectTypes.get(skillType) : (EffectFrames)effectTypes.get(0);
  }
  
  static int flagFor(int skillType) {
    // Types with no flag return 0, so no state bit is set.
    return effectFlags.containsKey(skillType) ? (Integer)effectFlags.get(skillType) : 0;
  }
  
  int frameAt(int time) {
    // Wraps on the id array length; with three ids, time 7 gives frameIds[1].
    return frameIds[time % frameIds.length];
  }
}
