/*
 * Receives the outcome of each config fetch, where onAppAllowed can fire alongside one other
 * callback.
 */
package com.evrolix.videoder.prefs;

public interface ConfigCallback {
  public void onUpdateAvailable(int versionCode, String versionName);

  public void onPromoAvailable(PromoInfo promoInfo);

  public void onBanned();

  public void onAppAllowed();
}
