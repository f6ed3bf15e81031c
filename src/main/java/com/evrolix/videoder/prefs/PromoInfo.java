/*
 * Plain holder filled by RemoteConfig.parsePromo and handed to onPromoAvailable.
 */
package com.evrolix.videoder.prefs;

public final class PromoInfo {

  public String packageName, question, left, right;
  public int id;

}
