/*
 * When the fade-in ends, leaves the time view visible and posts message code 2 to the activity's
 * handler after 2000 ms; AvatarAnimationHandler maps that code to fade-out.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.animation.Animation;

class AvatarFadeInListener
    implements android.view.animation.Animation.AnimationListener
{

    AvatarFadeInListener(ViewAvatarActivity viewAvatarActivity)
    {
        activity = viewAvatarActivity;
    }

    public void onAnimationEnd(Animation animation)
    {
        activity.outTimeView.setVisibility(View.VISIBLE);
        activity.handler.sendEmptyMessageDelayed(2, 2000L);
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    final ViewAvatarActivity activity;
}
