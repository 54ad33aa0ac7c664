/*
 * Drives a looping frame animation for an AnimationView by sending itself messages. Each message
 * moves the owner's frame index on by one, wrapping to 0 past the last frame, shows that frame and
 * posts the next message 500 ms later.
 */
package com.dallevel.arenahd.ui;

import android.os.Handler;
import android.os.Message;

import com.dallevel.arenahd.util.BitmapCache;

class FrameAnimationHandler extends Handler {
        final AnimationView owner;

        FrameAnimationHandler(AnimationView animationview) {            
            owner = animationview;
        }

        // Shows the next frame and schedules the following one while the animation runs
        @Override
        public void dispatchMessage(Message msg) {            
            // Once running is false, the pending message does nothing and posts no new one, so the
            // loop ends.
            if (owner.running) {                
                owner.frameIndex = owner.frameIndex+1;
                if (owner.frameIndex >= owner.frames.length)
                    owner.frameIndex = 0;                
                owner.showFrame(BitmapCache.loadUiResource(owner.frames[owner.frameIndex]));                    
                owner.handler.sendEmptyMessageDelayed(0, 500L);
            }
        }
    }
