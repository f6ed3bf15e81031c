/*
 * Streams the URL passed in EXTRA_URL into a surface view. The MediaPlayer is created and prepared
 * at once, and the surface callbacks attach and detach its display as the surface comes and goes.
 * Preparation ends in onPrepared, which hides the loader and starts playback, or in onError, which
 * stops the loader with a failure callback. closePreview releases the player and posts the finish.
 */
package com.evrolix.videoder;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.actionbarsherlock.app.SherlockActivity;
import com.evrolix.widget.ProgressVideoder;

/**
 * Plays a stream's URL, with the loader shown while it prepares or buffers. A stream that fails
 * shows the error and closes the screen.
 */
public final class PreviewActivity extends SherlockActivity implements SurfaceHolder.Callback,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	public static final String EXTRA_URL = "videoder.preview.url";
	private MediaPlayer player;
	private ProgressVideoder loader;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview);
		handler = new Handler();
		loader = (ProgressVideoder) findViewById(R.id.preview_loading);
		((SurfaceView) findViewById(R.id.preview_surface)).getHolder().addCallback(this);
		player = new MediaPlayer();
		player.setOnInfoListener(new BufferingInfoListener(this));
		player.setOnPreparedListener(this);
		player.setOnErrorListener(this);
		showProgressBar(true);
		try {
			// If setDataSource or prepareAsync throws, the catch sends it through onError, so the
			// user sees the same failure path as a stream error.
			player.setDataSource(getIntent().getStringExtra(EXTRA_URL));
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	void showProgressBar(boolean shown) {
		if (shown)
			loader.start();
		else
			loader.stop(true, null);
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		showProgressBar(false);
		mediaPlayer.start();
	}

	@Override
	public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
		// Returning true marks the error as handled, so the player does not also report
		// completion.
		loader.stop(false, new LoadFailureCallback(this));
		return true;
	}

	/** Releases the player and closes the screen. */
	void closePreview() {
		// The player is nulled after release so onDestroy and the surface callbacks do not touch a
		// released player.
		if (player != null)
			player.release();
		player = null;
		// The finish runs from the handler, after the current callback has returned.
		handler.post(new FinishRunnable(this));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The null check covers a surface that appears after the player has been released.
		if (player != null)
			player.setDisplay(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null)
			player.setDisplay(null);
	}

	@Override
	protected void onDestroy() {
		if (player != null)
			player.release();
		player = null;
		super.onDestroy();
	}
}
