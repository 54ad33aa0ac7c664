/*
 * Mirrored four-frame guard move. It replaces the shared position tween with fixed offsets from
 * the actor's origin that reach the origin on frame 3. Starting it sets actor state 16. If a
 * non-empty string was given, frame 0 shows a localized help message, formatted with that string,
 * as floating text.
 */
package com.dallevel.arenahd.decode;

import android.graphics.Point;

import com.dallevel.arenahd.R;
import com.dallevel.arenahd.request.ServerRequests;

import java.util.ArrayList;
import java.util.Collection;

class GuardAction extends Action
{
    public static final String[] GUARD_FRAMES;
    public static final String[] GUARD_IMAGES;
    private String helpText;
    
    public GuardAction(final Fighter fighter, final String s) {
        super(fighter, true, 4, 0);
        if (s != null && !s.equals("")) {
            this.helpText = ServerRequests.getContext().getString(R.string.txt_msg_guard_help, s);
        }
    }
    
    @Override
    public void interpolatePosition(final int n) {
        final Point position = this.actor.position;
        // The horizontal offset shrinks by 30 per frame: at n = 0 it is 90 (to the right when
        // flipped, left otherwise), and at n = 3 it is 0.
        position.x = (this.actor.flipped ? 30 : -30) * (4 - n - 1) + this.actor.origin.x;
        // Raised 24 units per remaining frame: 72 above the origin at n = 0 and level with it at n
        // = 3.
        this.actor.position.y = this.actor.origin.y - (4 - n - 1) * 24;
    }
    
    @Override
    void onStart() {
        this.actor.setState(16);
    }
    
    @Override
    protected String frameName(final int n) {
        // Fighters with named frames use GUARD_FRAMES[n]; all others show the dodge image, and the
        // stand image on frame 3.
        return this.actor.usesNamedFrames() ? GuardAction.GUARD_FRAMES[n] : ((n == 3) ? GuardAction.GUARD_IMAGES[1] : GuardAction.GUARD_IMAGES[0]);
    }
    
    @Override
    public Collection getEvents(final int n) {
        ArrayList<FloatingText> list = null;
        if (n == 0 && this.helpText != null) {
            list = new ArrayList<FloatingText>();
            list.add(new FloatingText(this.actor.kind, this.helpText));
        }
        return list;
    }
    
    static {
        GUARD_FRAMES = new String[] { "dodge-3", "dodge-2", "dodge-1", "preAttack" };
        GUARD_IMAGES = new String[] { "dodge.png", "stand.png" };
    }
}
