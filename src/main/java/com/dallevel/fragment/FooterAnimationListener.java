/*
 * Sets the invite footer bar's visibility when a slide animation ends: visible after slide-up,
 * invisible after any other.
 */
package com.dallevel.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

class FooterAnimationListener implements AnimationListener {

	final GroupInviteFragment fragment;

	FooterAnimationListener(GroupInviteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// One listener instance serves both animations, so the animation that ended picks the
		// state.
		if (animation.equals(fragment.slideUpAnimation)) {
			fragment.footerBar.setVisibility(View.VISIBLE);
		} else {
			fragment.footerBar.setVisibility(View.INVISIBLE);
		}
	}
}
