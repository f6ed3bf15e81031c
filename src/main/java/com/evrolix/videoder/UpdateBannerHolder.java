package com.evrolix.videoder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrolix.videoder.prefs.Prefs;
import com.evrolix.videoder.ui.QuestionDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

/**
 * Drives the update banner; the progress bar runs from 0 to 100.
 */
final class UpdateBannerHolder implements View.OnClickListener, AnimatorListener {
    final MainDeskActivity activity;
	View banner;

	private TextView titleView;

	private ProgressBar progressBar;

	private View cancelButton;

	public UpdateBannerHolder(final MainDeskActivity mainDeskActivity,
			final Activity parent) {
		activity = mainDeskActivity;
		banner = parent.findViewById(R.id.main_update_house);
		titleView = (TextView) parent.findViewById(R.id.main_update_text);
		progressBar = ((ProgressBar) parent
				.findViewById(R.id.main_update_progress));
		cancelButton = parent.findViewById(R.id.main_update_cancel);
		cancelButton.setOnClickListener(this);
		progressBar.setMax(100);
		progressBar.setProgress(0);
		ViewHelper.setAlpha(banner, 0.0F);
	}

	/**
	 * This holder is passed to setListener(this), so its end, cancel and repeat callbacks set the
	 * banner GONE.
	 */
	public final void hideAfterUpdate() {
		titleView.setText(R.string.updatedf);
		ViewPropertyAnimator.animate(banner).cancel();
		ViewPropertyAnimator.animate(banner).setDuration(300L).alpha(0.0F).setListener(this).start();
	}

	/**
	 * 0 shows an indeterminate bar, 1 to 98 a determinate one, and 99 or more completes the
	 * update.
	 */
	public final void setUpdateProgress(int progress) {
		// Below 99, the banner is made VISIBLE only when its alpha reads 0. No listener is passed
		// here, so this holder's hide callbacks are not attached.
		if ((progress < 99) && ViewHelper.getAlpha(banner) == 0.0F) {
			ViewPropertyAnimator.animate(banner).setDuration(300L).alpha(1.0F).setListener(null)
					.start();
			banner.setVisibility(View.VISIBLE);
		}
		if (progress == 0) {
			progressBar.setIndeterminate(true);
			titleView.setText(R.string.proc);
		} else {
			progressBar.setIndeterminate(false);
			if (progress < 99) {
				titleView.setText(R.string.dupdate);
			} else if (progressBar.getProgress() < 99) {
				titleView.setText(R.string.dupdatec);
				ViewPropertyAnimator.animate(banner).cancel();
				ViewPropertyAnimator.animate(banner).setDuration(300L).alpha(0.0F)
						.start();
				// Only the first call at 99 or above takes these steps: the flag is saved, the
				// notification cancel is scheduled 1500 ms later, and the install dialog is shown.
				Prefs.setUpdateDownloaded(true, activity.getApplicationContext());
				activity.handler.postDelayed(
						new CancelUpdateNotificationRunnable(this), 1500L);
				QuestionDialog
						.newInstance(
								null,
								null,
								activity.getResources().getString(
										R.string.proceed_to_install),
								activity.getString(R.string.install),
								activity.getString(R.string.cancel),
								new InstallApkListener(activity))
						.show(activity.getSupportFragmentManager(),
								"UPDATE_DIALOG");
			}
		}
		progressBar.setProgress(progress);
	}

	/**
	 * Start does nothing; end, cancel and repeat all hide the banner.
	 */
	@Override
	public final void onAnimationStart(Animator animator) {

	}

	@Override
	public final void onAnimationEnd(Animator animator) {
		banner.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationCancel(Animator animator) {
		banner.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animator animator) {
		banner.setVisibility(View.GONE);
	}

	/**
	 * The banner is not hidden here; only the command is broadcast.
	 */
	@Override
	public final void onClick(View v) {
		Intent intent = new Intent("videoder.updatecomdas");
		intent.putExtra("videoder.updatecm", 1/* cancel */);
		activity.broadcastManager.sendBroadcast(intent);
	}

}
