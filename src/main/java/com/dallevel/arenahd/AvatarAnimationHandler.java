/*
 * Starts an animation on the avatar screen's time view according to the message code: 1 fades in,
 * 2 fades out, and any other code is ignored.
 */
package com.dallevel.arenahd;

import android.os.Handler;
import android.os.Message;

class AvatarAnimationHandler extends Handler
{

    AvatarAnimationHandler(ViewAvatarActivity viewAvatarActivity)
    {
        activity = viewAvatarActivity;
    }

    public void dispatchMessage(Message message)
    {
        super.dispatchMessage(message);
        switch(message.what)
        {
        case 1: 
            activity.outTimeView.startAnimation(activity.fadeInAnimation);
            break;

        case 2: 
            activity.outTimeView.startAnimation(activity.fadeOutAnimation);
            break;
        }
    }

    final ViewAvatarActivity activity;
}
