/*
 * Passes the primary config body to applyConfig. Only when that returns false, because the JSON is
 * unparseable, the signature key is absent or a getter threw, does it queue the same secondary
 * request that FallbackErrorListener uses.
 */
package com.evrolix.videoder.prefs;

import com.android.volley.Response;

import com.evrolix.network.RequestManager;
import com.evrolix.youtube.search.SearchRequest;

final class FallbackResponseListener implements Response.Listener<String> {
  final RemoteConfig remoteConfig;

  FallbackResponseListener(RemoteConfig remoteConfig) {
    this.remoteConfig = remoteConfig;
  }

  @Override
  public final void onResponse(String result) {
    if (!remoteConfig.applyConfig(result)) {
      String url = "https://" + UrlDecoder.decode("azod.uzzuw5.ozv/fo?5mhzp3=azcxwz8a&6a=tB_wgCg5pxYL7OEmPZlyzVDknaTA");
      SearchRequest httpRequest = new SearchRequest(url,
          "Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0", new ErrorListener(remoteConfig),
          new ResponseListener(remoteConfig));
      httpRequest.setTag("VIDEODERConfig downloader2");
      httpRequest.prepare();
      RequestManager.getInstance().add(httpRequest);
    }
  }
}
