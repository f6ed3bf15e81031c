package com.evrolix.videoder.prefs;

import com.android.volley.ab;
import com.android.volley.v;

/**
 * A failed second-source request ends the chain. Nothing is retried.
 */
final class ErrorListener implements v {
  final RemoteConfig remoteConfig;

  ErrorListener(RemoteConfig remoteConfig) {
    this.remoteConfig = remoteConfig;
  }

  @Override
  public final void a(ab error) {
    DebugLog.logWarning();
  }
}
