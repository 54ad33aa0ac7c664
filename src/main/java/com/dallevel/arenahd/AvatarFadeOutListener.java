/*
 * When the fade-out ends, hides the time view without keeping its space, clears its animation and
 * resets the activity's enabled flag to false. OnlineStatusClickListener only starts a new display
 * while that flag is false.
 */
package com.dallevel.arenahd;

import android.view.View;
import android.view.animation.Animation;

class AvatarFadeOutListener
    implements android.view.animation.Animation.AnimationListener
{

    AvatarFadeOutListener(ViewAvatarActivity viewAvatarActivity)
    {
        activity = viewAvatarActivity;
    }

    public void onAnimationEnd(Animation animation)
    {
        activity.outTimeView.setVisibility(View.GONE);
        activity.outTimeView.clearAnimation();
        activity.enabled = false;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }

    final ViewAvatarActivity activity;
}
