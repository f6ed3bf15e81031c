/*
 * Finishes the PlusOne owner when an animation ends; only the end event is overridden here.
 */
package com.evrolix.videoder;

import android.view.animation.Animation;

import com.evrolix.videoder.anim.AnimationListenerAdapter;

final class FinishOnAnimationEnd extends AnimationListenerAdapter {
    final PlusOne owner;

	FinishOnAnimationEnd(PlusOne plus) {
		owner = plus;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.finish();
	}
}
