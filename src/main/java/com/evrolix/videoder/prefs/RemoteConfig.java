/*
 * Downloads a JSON configuration and applies it. Recognised keys are copied into default
 * SharedPreferences, the installed versionCode is checked against the stable and banned versions,
 * and the result is reported through a ConfigCallback. fetchConfig queues the primary request, and
 * its listeners call applyConfig. On failure or rejection they queue a secondary request whose
 * listeners call applyConfig once more. cancelPending drops queued requests carrying either tag.
 */
package com.evrolix.videoder.prefs;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;

import com.evrolix.network.RequestManager;
import com.evrolix.storage.StorageLocation;
import com.evrolix.update.UpdateDownloadService;
import com.evrolix.videoder.R;
import com.evrolix.youtube.FormatTemplate;
import com.evrolix.youtube.search.SearchRequest;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RemoteConfig {
  /**
   * When true, an available stable update is always reported, skipping the Prefs.isUpdateNeeded
   * check.
   */
  private boolean silent = false;
  private Context context;
  /**
   * applyConfig calls this without a null check, so it must be set before a response arrives.
   */
  private ConfigCallback listener;

  public RemoteConfig(Context context, ConfigCallback listener) {
    this.context = context;
    this.listener = listener;
  }

  /**
   * The byte argument is ignored; picking this overload is what sets silent.
   */
  public RemoteConfig(Context context, ConfigCallback listener, byte silentMarker) {
    this.context = context;
    this.listener = listener;
    silent = true;
  }

  /**
   * Builds a PromoInfo from the app_promotion_info_new object. Any missing or mistyped field makes
   * it return null rather than a partly filled object.
   */
  private static PromoInfo parsePromo(JSONObject config) {
    PromoInfo promoInfo = null;
    try {
      JSONObject jsObj = config.getJSONObject("app_promotion_info_new");
      DebugLog.logWarning();
      promoInfo = new PromoInfo();
      promoInfo.id = jsObj.getInt("id");
      promoInfo.packageName = jsObj.getString("package");
      promoInfo.question = jsObj.getString("ques");
      promoInfo.left = jsObj.getString("left");
      promoInfo.right = jsObj.getString("right");
    } catch (Exception e) {
      e.printStackTrace();
      DebugLog.logWarning();
      promoInfo = null;
    }
    return promoInfo;
  }

  /**
   * Cancels by tag, so every primary and secondary config request still queued is dropped.
   */
  public static void cancelPending() {
    RequestManager.getInstance().cancelAll("VIDEODERConfig downloader");
    RequestManager.getInstance().cancelAll("VIDEODERConfig downloader2");
  }

  /**
   * Parses result as JSON, stores recognised keys, then notifies the listener. It returns false if
   * the JSON cannot be parsed, if signature is absent, or if a getter outside an inner try throws,
   * and true otherwise. Keys handled before the point of failure stay saved.
   */
  protected final boolean applyConfig(String result) {
    int stableVersion = 0;
    String stableName = "unknown";
    boolean needsUpdate = false;
    // Starts true, so onAppAllowed fires unless a newer stable build is found.
    boolean isAllowed = true;
    boolean isBanned = false;
    PromoInfo promoInfo = null;
    try {
      JSONObject config = new JSONObject(result);
      if (config.has("rate_enabled")) {
        boolean rateEnabled = config.getBoolean("rate_enabled");
        {
          try {
            // commit writes synchronously and its boolean result is not checked; the same pattern
            // repeats for each stored key below.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("videoder.krateen140", rateEnabled).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      if (config.has("update_link")) {
        String updateLink = config.getString("update_link");
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("videoder.kulink139", updateLink).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      // min_version only produces a warning; it changes none of the outcome flags.
      int minVersion = 0;
      if (config.has("min_version")) {
        minVersion = config.getInt("min_version");
        DebugLog.logWarning();
        try {
          int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
          if (versionCode < minVersion) {
            DebugLog.logWarning();
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      // Skipped while UpdateDownloadService.running is set, so during a download no notification
      // or update callback is produced and isAllowed stays true.
      if (config.has("stable_int") && !UpdateDownloadService.running) {
        if (config.has("stable_name")) {
          stableName = config.getString("stable_name");
        }
        stableVersion = config.getInt("stable_int");
        DebugLog.logWarning();
        try {
          // If the package lookup throws, the catch leaves needsUpdate false and isAllowed true.
          int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
          // For example, installed versionCode 140 with stable_int 145 posts the notification and
          // sets needsUpdate true and isAllowed false; 145 or higher takes the else branch.
          if (versionCode < stableVersion) {
            needsUpdate = true;
            try {
              NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
              builder.setSmallIcon(R.drawable.ic_stat_ongoing);
              builder.setContentTitle(context.getResources().getString(R.string.nua));
              builder.setContentText(context.getResources().getString(R.string.ttd));
              builder.setOngoing(false);

              builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stat_ongoing));
              builder.setAutoCancel(true);
              Intent intent1 = new Intent(context.getApplicationContext(), UpdateDownloadService.class);
              // Tapping the notification starts UpdateDownloadService, and autoCancel removes the
              // notification.
              builder.setContentIntent(PendingIntent.getService(context.getApplicationContext(), 0, intent1, 0));

              Notification notification = builder.build();
              // Ticker text and view are cleared so the notification posts without a ticker;
              // errors here are swallowed, as are errors building the notification.
              try {
                notification.tickerText = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) notification.tickerView = null;
              } catch (Exception e1) {
              }
              ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(62951, notification);
            } catch (Exception e1) {
            }
            // isAllowed turns false whenever the build is below stable_int, even if the
            // notification could not be built.
            isAllowed = false;
            DebugLog.logWarning();
            // In normal mode the update callback is suppressed when Prefs.isUpdateNeeded returns
            // false for this version. The notification has already been posted either way.
            if (!silent && !Prefs.isUpdateNeeded(context, stableVersion)) {
              needsUpdate = false;
            }
          } else {
            isAllowed = true;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (config.has("current_package")) {
        String currentPackage = config.getString("current_package");
        DebugLog.logWarning();
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("com.evrolix.videoder.dadaqw", currentPackage).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      if (config.has("bom_key_28_ob")) {
        String keyObj = config.getString("bom_key_28_ob");
        DebugLog.logWarning();
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("videoder.kak119", keyObj).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      if (config.has("bom_key_28_int_ob")) {
        String keyType = config.getString("bom_key_28_int_ob");
        DebugLog.logWarning();
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("videoder.kaki120", keyType).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      // Entries are compared as exact strings with the versionCode, so "140, 141" matches 140 but
      // not 141 because of the space.
      if (config.has("banned_versions")) {
        String bannedVersions = config.getString("banned_versions");
        DebugLog.logWarning();
        try {
          String banned[] = bannedVersions.split(",");
          String myVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + "";
          for (int i = 0; i < banned.length; i++) {
            if (banned[i].equals(myVersion)) {
              isBanned = true;
              DebugLog.logWarning();
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      if (config.has("pref_img_cache")) {
        String prefCacheType = config.getString("pref_img_cache");
        DebugLog.logWarning();
        {
          // Any value other than exactly "disk" selects MEMORY. The ordinal is stored, so
          // reordering StorageLocation changes what saved values mean.
          StorageLocation storageLocation = prefCacheType.equals("disk") ? StorageLocation.DISK : StorageLocation.MEMORY;
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("videoder.kpict125", storageLocation.ordinal()).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }

        }
      }
      if (config.has("js_cache_vid")) {
        String jsCacheVid = config.getString("js_cache_vid");
        DebugLog.logWarning();
        {
          try {
            // Values shorter than two characters are not saved, leaving any earlier value in
            // place.
            if (jsCacheVid != null && jsCacheVid.length() >= 2)
              PreferenceManager.getDefaultSharedPreferences(context).edit()
                  .putString("videoder.kjscvid126", jsCacheVid).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      // signature is mandatory. Without it the method returns false here: earlier keys are already
      // saved, later keys are never read, and FallbackResponseListener then queues the secondary
      // request.
      if (config.has("signature")) {
        String signature = config.getString("signature");
        DebugLog.logWarning();
        {
          try {
            // A signature shorter than two characters is not stored, but processing still
            // continues.
            if (signature != null && signature.length() >= 2)
              PreferenceManager.getDefaultSharedPreferences(context).edit()
                  .putString("videoder.ks127", signature).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      } else {
        return false;
      }
      if (config.has("mx_package")) {
        String mxPackage = config.getString("mx_package");
        DebugLog.logWarning();
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("videoder.kmp112", mxPackage).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      if (config.has("hide1080_480")) {
        boolean hide = config.getBoolean("hide1080_480");
        DebugLog.logWarning();
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("videoder.kh14115", hide).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      if (config.has("hide1080_480_new")) {
        boolean hide = config.getBoolean("hide1080_480_new");
        DebugLog.logWarning();
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("videoder.kh1080480new131", hide).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      if (config.has("hide_audio")) {
        boolean hideA = config.getBoolean("hide_audio");
        DebugLog.logWarning();
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("videoder.khaudio128", hideA).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      if (config.has("hide_audio_non_multicore")) {
        boolean hideA = config.getBoolean("hide_audio_non_multicore");
        DebugLog.logWarning();
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("videoder.khnmcaudio129", hideA).commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      }
      // thumb_info is all-or-nothing: all nine fields must be read before any is stored. A failure
      // is logged and processing moves on to the next key.
      if (config.has("thumb_info")) try {
        JSONObject to = config.getJSONObject("thumb_info");
        FormatTemplate ft = new FormatTemplate();
        ft.thumbnailUrl = to.getString("initial_link");
        ft.idPlaceholder = to.getString("id_ind");
        ft.qualityPlaceholder = to.getString("q_ind");
        ft.defaultName = to.getString("d_q");
        ft.mqName = to.getString("mq_q");
        ft.hqName = to.getString("hq_q");
        ft.frame1 = to.getString("f_1");
        ft.frame2 = to.getString("f_2");
        ft.frame3 = to.getString("f_3");
        {
          try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("videoder.kitl100", ft.thumbnailUrl)
                .putString("videoder.ktii101", ft.idPlaceholder)
                .putString("videoder.ktqi102", ft.qualityPlaceholder)
                .putString("videoder.ktdqs103", ft.defaultName)
                .putString("videoder.ktmqs104", ft.mqName)
                .putString("videoder.kthqs105", ft.hqName)
                .putString("videoder.ktf1s106", ft.frame1)
                .putString("videoder.ktf2s107", ft.frame2)
                .putString("videoder.ktf3s108", ft.frame3)
                .commit();
          } catch (Exception e1) {
            e1.printStackTrace();
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
        DebugLog.logWarning();
      }
      // A malformed promotion yields null from parsePromo, so no promo callback follows.
      if (config.has("app_promotion_info_new")) {
        promoInfo = parsePromo(config);
      }
      // yt_api_keys_v3 must be a JSON array. Otherwise getJSONArray throws to the outer catch and
      // the method returns false after everything above was saved.
      if (config.has("yt_api_keys_v3")) {
        JSONArray ytKeys = config.getJSONArray("yt_api_keys_v3");
        DebugLog.logWarning();
        Prefs.saveApiKeys(ytKeys.toString(), context);
      }
    } catch (Exception e) {
      e.printStackTrace();
      DebugLog.logWarning();
      return false;
    }
    // onAppAllowed is decided on its own. Of banned, update and promo at most one fires, in that
    // priority. For example, a banned build that is also below stable_int gets only onBanned,
    // since isAllowed is false.
    if (isAllowed) listener.onAppAllowed();
    if (isBanned) listener.onBanned();
    else if (needsUpdate) listener.onUpdateAvailable(stableVersion, stableName);
    else if (promoInfo != null) listener.onPromoAvailable(promoInfo);
    return true;
  }

  /**
   * Queues the primary config request. Its listeners trigger at most one secondary request, either
   * on a network error or when applyConfig rejects the body.
   */
  public final void fetchConfig() {
    String url = "https://" + UrlDecoder.decode("aw.apzhqzmfd5pozx35x3.ozv/f/l92iigit/V6a5za5pF6w5d/8hh.ozxr6u?aw=y");// config url
    SearchRequest request = new SearchRequest(url,
        "Mozilla/5.0 (X11; Linux i686; rv:10.0) Gecko/20100101 Firefox/10.0",
        new FallbackErrorListener(this),
        new FallbackResponseListener(this));
    request.setTag("VIDEODERConfig downloader");
    request.prepare();
    RequestManager.getInstance().add(request);
  }
}
