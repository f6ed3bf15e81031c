/*
 * Logging hooks gated by a static flag that starts false, so each call returns at once.
 */
package com.evrolix.videoder.prefs;

public final class DebugLog {
  private static boolean enabled = false;

  public static void logInfo() {
    if (!enabled) return;
  }

  public static void logWarning() {
    if (!enabled) return;
  }
}
