/*
 * Passes the secondary config body to applyConfig and ignores the result, so a rejected body ends
 * the chain.
 */
package com.evrolix.videoder.prefs;

import com.android.volley.Response;

final class ResponseListener implements Response.Listener<String> {
  final RemoteConfig remoteConfig;

  ResponseListener(RemoteConfig remoteConfig) {
    this.remoteConfig = remoteConfig;
  }

  @Override
  public final void onResponse(String result) {
    remoteConfig.applyConfig(result);
  }
}
