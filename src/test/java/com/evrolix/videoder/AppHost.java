/*
 * Tests call launch or start first, then idle or waitFor to let the app move on. The main looper
 * runs only when idle advances its clock, while the app's own threads run in real time. So waitFor
 * alternates a short real sleep with 100 ms of looper time until the condition holds.
 */
package com.evrolix.videoder;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the device does for the app in the tests: starts it against the stand-in servers and runs
 * its main thread while its requests and threads work.
 */
public final class AppHost {
	public static MainDeskActivity launch(Intent intent) {
		return start(intent).get();
	}

	/** Launches the app and keeps its controller, for the device's own changes to it. */
	public static ActivityController<MainDeskActivity> start(Intent intent) {
		StandInServer.start();
		ActivityController<MainDeskActivity> app = Robolectric.buildActivity(MainDeskActivity.class, intent)
				.setup().visible();
		// Runs the work that setup and visible posted, so the activity is settled when it is
		// returned.
		idle(0);
		return app;
	}

	/** Runs the main thread's work due within the next millis. */
	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main thread, 100 ms at a time, until the condition holds; fails after 20 s. */
	public static void waitFor(String what, BooleanSupplier condition) {
		// The 20 s limit is wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				// The real sleep gives background threads time to post their results before the
				// looper runs them.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			idle(100);
		}
	}
}
