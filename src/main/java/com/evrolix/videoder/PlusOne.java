/*
 * Plays a one-off animation on a single view: it grows from half to one and a half times its size
 * while fading out.
 */
package com.evrolix.videoder;

import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * Shows a +1 that grows and fades, then closes.
 */
public final class PlusOne extends SherlockActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plus_one);
		// true makes the scale and the fade share one interpolator.
		AnimationSet animation = new AnimationSet(true);
		// Pivots at 0.5 of the view's own width and height, so the view grows about its centre.
		animation.addAnimation(new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		animation.addAnimation(new AlphaAnimation(1f, 0f));
		animation.setDuration(900L);
		// This activity is handed to the listener, which acts when the 900 ms run ends.
		animation.setAnimationListener(new FinishOnAnimationEnd(this));
		findViewById(R.id.plus_one).startAnimation(animation);
	}
}
