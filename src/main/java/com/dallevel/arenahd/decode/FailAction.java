/*
 * Mirrored fail pose lasting two frames for fighters with named frames and one frame otherwise, so
 * n stays within FAIL_FRAMES.
 */
package com.dallevel.arenahd.decode;

class FailAction extends Action
{
    private static final String[] FAIL_FRAMES;
    
    public FailAction(final Fighter fighter) {
        super(fighter, true, fighter.usesNamedFrames() ? 2 : 1, 0);
    }
    
    @Override
    protected String frameName(final int n) {
        return this.actor.usesNamedFrames() ? FailAction.FAIL_FRAMES[n] : "fail.png";
    }
    
    @Override
    public void onStart() {
        // Sets actor state 8, then resets steps so the step tween ends at the reset count.
        this.actor.setState(8);
        this.syncTiming();
    }
    
    static {
        FAIL_FRAMES = new String[] { "fail-1", "fail-2" };
    }
}
