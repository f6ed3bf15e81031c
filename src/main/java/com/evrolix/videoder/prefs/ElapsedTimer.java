package com.evrolix.videoder.prefs;

public final class ElapsedTimer {
  private long itime = 0;
  private long ftime = 0;

  public final void start() {
    itime = System.currentTimeMillis();
  }

  /**
   * Returns 0 before start() has been called. For example, 2500 ms after start it returns 2.5.
   */
  public final float elapsedSeconds() {
    if (itime == 0) {
      DebugLog.logWarning();
      return 0;
    }

    ftime = System.currentTimeMillis();
    ftime -= itime;
    return ((float) ftime) / 1000;
  }
}
