package com.evrolix.videoder.prefs;

import com.android.volley.w;

/**
 * The second-source result is applied once, and a false return is ignored.
 */
final class ResponseListener implements w {
  final RemoteConfig remoteConfig;

  ResponseListener(RemoteConfig remoteConfig) {
    this.remoteConfig = remoteConfig;
  }

  @Override
  public final void a(Object resp) {
    String result = (String) resp;
    remoteConfig.applyConfig(result);
  }
}
