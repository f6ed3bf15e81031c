/*
 * When the primary config request fails, this logs a warning and queues a second request to
 * another address. That request's body goes to ResponseListener and its failure goes to
 * ErrorListener, which ends the chain.
 */
package com.evrolix.videoder.prefs;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.evrolix.network.RequestManager;
import com.evrolix.youtube.search.SearchRequest;

final class FallbackErrorListener implements Response.ErrorListener {
  final RemoteConfig remoteConfig;

  FallbackErrorListener(RemoteConfig remoteConfig) {
    this.remoteConfig = remoteConfig;
  }

  @Override
  public final void onErrorResponse(VolleyError error) {
    DebugLog.logWarning();
    String url = "https://" + UrlDecoder.decode("azod.uzzuw5.ozv/fo?5mhzp3=azcxwz8a&6a=tB_wgCg5pxYL7OEmPZlyzVDknaTA");
    SearchRequest httpRequest = new SearchRequest(url,
        "Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0", new ErrorListener(remoteConfig),
        new ResponseListener(remoteConfig));
    // This tag lets RemoteConfig.cancelPending drop the secondary request.
    httpRequest.setTag("VIDEODERConfig downloader2");
    httpRequest.prepare();
    RequestManager.getInstance().add(httpRequest);
  }
}
