/*
 * Measures wall-clock seconds since start(); until start has been called, elapsedSeconds logs a
 * warning and returns 0.
 */
package com.evrolix.videoder.prefs;

public final class ElapsedTimer {
  private long startTime = 0;
  private long elapsed = 0;

  public final void start() {
    startTime = System.currentTimeMillis();
  }

  public final float elapsedSeconds() {
    if (startTime == 0) {
      DebugLog.logWarning();
      return 0;
    }

    elapsed = System.currentTimeMillis();
    elapsed -= startTime;
    return ((float) elapsed) / 1000;
  }
}
