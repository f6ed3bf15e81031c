/*
 * Handles a failed secondary config request by logging a warning; no further request is queued, so
 * the chain ends here.
 */
package com.evrolix.videoder.prefs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorListener implements Response.ErrorListener {
  final RemoteConfig remoteConfig;

  ErrorListener(RemoteConfig remoteConfig) {
    this.remoteConfig = remoteConfig;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    DebugLog.logWarning();
  }
}
