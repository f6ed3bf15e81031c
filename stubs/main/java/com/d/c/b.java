// Stand-in for the obfuscated animation library's view animator; hands its work to View.animate().
package com.d.c;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class b {
	private final ViewPropertyAnimator animator;

	private b(View view) {
		animator = view.animate();
	}

	public static b a(View view) {
		return new b(view);
	}

	/** Stops a running animation. */
	public b a() {
		animator.cancel();
		return this;
	}

	public b a(long duration) {
		animator.setDuration(duration);
		return this;
	}

	public b b(float alpha) {
		animator.alpha(alpha);
		return this;
	}

	public b a(final com.d.a.b listener) {
		animator.setListener(listener == null ? null : new AnimatorListenerAdapter() {
			private final com.d.a.a standIn = new com.d.a.a();

			@Override
			public void onAnimationStart(Animator animation) {
				listener.a(standIn);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.b(standIn);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				listener.c(standIn);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
				listener.d(standIn);
			}
		});
		return this;
	}

	public void b() {
		animator.start();
	}
}
