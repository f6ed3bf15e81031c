/*
 * Static helpers that read and write the app's flags, counters and strings in the default
 * SharedPreferences. Every method wraps its access in a try/catch that prints the stack trace and
 * falls back to a default, so callers never see an exception. Writers use commit(), which saves
 * synchronously and blocks the calling thread. Several methods work in pairs over one key, such as
 * the ad, launch and request counters, the intro and dialog flags, the version check, and the API
 * key list with its rotation position.
 */
package com.evrolix.videoder.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;

import org.json.JSONArray;

import com.evrolix.storage.StorageLocation;
import com.evrolix.youtube.FormatTemplate;

public final class Prefs {
	// Simple Getters And setters for configurations
	public static boolean is1080pEnabled(final Context context) {
		// A missing key and a failed read both give false.
		boolean b = false;
		try {
			b = PreferenceManager.getDefaultSharedPreferences(context)
					.getBoolean("videoder.kh1080480new131", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public static boolean isAudioOnly(final Context context) {
		boolean b = false;

		try {
			b = PreferenceManager.getDefaultSharedPreferences(context)
					.getBoolean("videoder.khaudio128", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public static boolean isNonMusicAudioEnabled(final Context context) {
		boolean b = true;
		try {
			b = PreferenceManager.getDefaultSharedPreferences(context)
					.getBoolean("videoder.khnmcaudio129", true);
		} catch (Exception e) {
			e.printStackTrace();
			// A missing key gives true, but a failed read gives false.
			b = false;
		}

		return b;
	}

	public static boolean isHighQualityEnabled(final Context context) {
		boolean b = false;
		try {
			b = PreferenceManager.getDefaultSharedPreferences(context)
					.getBoolean("videoder.kh14115", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public static boolean isAdLimitReached(final Context context) {
		boolean reached = false;
		try {

			int n = PreferenceManager.getDefaultSharedPreferences(context)
					.getInt("videoder.kcfiad118", 0);
			// The counter is raised only by incrementAdCount, so a stored 6 gives false and a
			// stored 7 or more gives true.
			if (n >= 7) {
				reached = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reached;
	}

	public static void incrementAdCount(final Context context) {
		try {

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// Read, add one, write back. A missing key counts as 0, so the first call stores 1.
			int i = sp.getInt("videoder.kcfiad118", 0) + 1;
			sp.edit().putInt("videoder.kcfiad118", i).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void incrementDownloadCount(final Context context) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			int i = sp.getInt("videoder.kdct121", 0) + 1;
			sp.edit().putInt("videoder.kdct121", i).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getDownloadCount(final Context context) {
		int i = 0;
		try {

			// The same counter that incrementDownloadCount raises. It reads 0 until the first
			// increment.
			i = PreferenceManager.getDefaultSharedPreferences(context).getInt("videoder.kdct121", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return i;
	}

	public static CharSequence getStorageDirectory(final Context context) {
		String directory = "";
		try {

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// With no saved path, this falls back to DefaultPaths.STORAGE.
			directory = sp.getString("videoder.kdsl122",
					DefaultPaths.STORAGE);
			File file = new File(directory);
			// The mkdirs result is ignored. The stored path is returned even if the directory
			// could not be made, and only an exception switches to the placeholder text below.
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get this human-readable text in place of a path, which is why the return
			// type is CharSequence.
			directory = "No Storage Available";
		}
		return directory;
	}

	public static boolean isSignInCheckEnabled(final Context context) {
		boolean b = true;
		try {

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The sign-in check defaults to on until setSignInCheckEnabled stores false.
			b = sp.getBoolean("videoder.kssidl123", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public static void setSignInCheckEnabled(final Context context,
			boolean bool) {

		try {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putBoolean("videoder.kssidl123", bool)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isStartScreenEnabled(final Context context) {
		boolean b = true;

		try {

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// Defaults to true until disableStartScreen writes false.
			b = sp.getBoolean("videoder.ksstss124", true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public static void disableStartScreen(final Context context) {

		try {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putBoolean("videoder.ksstss124", false).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static StorageLocation getStorageLocation(final Context context) {

		StorageLocation loc = StorageLocation.MEMORY;

		try {

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The stored int is an ordinal into StorageLocation.values(), so reordering that enum
			// changes the meaning of saved values. An out-of-range value throws, is caught, and
			// leaves MEMORY.
			loc = StorageLocation.values()[sp.getInt(
					"videoder.kpict125",
					StorageLocation.MEMORY.ordinal())];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return loc;
	}

	public static boolean takeRequestSlot(final Context context) {
		boolean can = false;
		try {

			SharedPreferences sp = PreferenceManager
					.getDefaultSharedPreferences(context);
			// The counter grants four slots and then refuses one. Stored 0 to 3 become 1 to 4 and
			// return true. Stored 4 becomes 5, which resets the counter to 0 and returns false,
			// and the next call starts over. resetRequestCount restarts the cycle early.
			int i = sp.getInt("videoder.krrc111", 0) + 1;

			if (i > 4) {
				sp.edit().putInt("videoder.krrc111", 0).commit();
			} else {
				sp.edit().putInt("videoder.krrc111", i).commit();
				can = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return can;
	}

	public static void resetRequestCount(final Context context) {
		try {
			PreferenceManager
					.getDefaultSharedPreferences(context)
					.edit()
					.putInt("videoder.krrc111",
							0).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String nextApiKey(final Context context) {
		String key = null;

		try {

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
			// The key list is stored as JSON array text, replaced through saveApiKeys, with this
			// literal as the fallback.
			String keysArr =  sp.getString("videoder.kajav3109", "[ 'YOUR_API_KEY_1'," +
					"'YOUR_API_KEY_2'," +
					"'YOUR_API_KEY_1'" +
					"]");
			int keyIndex = sp.getInt("videoder.kaap110", 0);
			// With no stored count, the start is random, from 1 to 7, so the first key is used a
			// varying number of times.
			int uses = sp.getInt("videoder.kaasp110", (int) (Math.random() * 7)) + 1;

			// Each key is used a few times before moving on to the next one
			if (uses > 6) {
				keyIndex += 1;
				uses = 0;
			}

			JSONArray keys = new JSONArray(keysArr);
			// This wraps to the first key, and also recovers when a shorter list was saved after
			// the index had grown.
			if (keyIndex >= keys.length()) {
				keyIndex = 0;
			}

			// An empty array throws here. The method then returns null without saving the new
			// index or count.
			key = keys.getString(keyIndex);
			// Index and count are saved together, so the next call continues from this position.
			sp.edit()
					.putInt("videoder.kaap110", keyIndex)
					.putInt("videoder.kaasp110", uses)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
			key = null;
		}

		return key;
	}

	public static boolean saveApiKeys(final String json, final Context context) {
		boolean b = false;
		try {
			// Parsing first rejects text that is not a JSON array. The stored value is the
			// re-serialised array. The rotation position is left alone, and nextApiKey wraps it if
			// it is out of range.
			JSONArray inputArray = new JSONArray(json);
			PreferenceManager.getDefaultSharedPreferences(context)
					.edit()
					.putString("videoder.kajav3109",
							inputArray.toString()).commit();
			b = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public static FormatTemplate getThumbnailInfo(final Context context) {
		FormatTemplate idt = null;

		try {
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

			idt = new FormatTemplate();
			// Each template field can be overridden in preferences. The two placeholder defaults
			// below are the same tokens that appear inside this default URL.
			idt.thumbnailUrl = pref.getString(
					"videoder.kitl100",
                    "http://i3.ytimg.com/vi/ViDeOdErIDINDICATEViDeOdEr/ViDeOdErQUALITYINDICATEViDeOdEr.jpg");
			idt.idPlaceholder = pref.getString(
					"videoder.ktii101",
                    "ViDeOdErIDINDICATEViDeOdEr");
			idt.qualityPlaceholder = pref.getString(
					"videoder.ktqi102",
                    "ViDeOdErQUALITYINDICATEViDeOdEr");

			idt.defaultName = pref.getString("videoder.ktdqs103",
                    "default");
			idt.mqName = pref.getString("videoder.ktmqs104", "mqdefault");
			idt.hqName = pref.getString("videoder.kthqs105", "hqdefault");
			idt.frame1 = pref.getString("videoder.ktf1s106", "1");
			idt.frame2 = pref.getString("videoder.ktf2s107", "2");
			idt.frame3 = pref.getString("videoder.ktf3s108", "3");
		} catch (Exception e) {
			e.printStackTrace();
			// The catch path rebuilds the template from the same literals as the defaults above,
			// so a filled template is still returned.
			idt = new FormatTemplate();

			idt.thumbnailUrl = "http://i3.ytimg.com/vi/ViDeOdErIDINDICATEViDeOdEr/ViDeOdErQUALITYINDICATEViDeOdEr.jpg";
			idt.idPlaceholder = "ViDeOdErIDINDICATEViDeOdEr";
			idt.qualityPlaceholder = "ViDeOdErQUALITYINDICATEViDeOdEr";
			idt.defaultName = "default";
			idt.mqName = "mqdefault";
			idt.hqName = "hqdefault";
			idt.frame1 = "1";
			idt.frame2 = "2";
			idt.frame3 = "3";
		}

		return idt;
	}

	public static boolean hasEnoughLaunches(Context context) {
		boolean b = false;

		try {
			b =	PreferenceManager.getDefaultSharedPreferences(context).
					getInt("com.evrolix.videoder.ds443dfsd", 0) >= 5;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}


	public static void markIntroSeen(Context context) {
		try {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putBoolean("com.evrolix.videoder.dsdfsdfsd", true).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean hasSeenIntro(Context context) {
		boolean b = false;

		try {
			b =	PreferenceManager.getDefaultSharedPreferences(context).
					getBoolean("com.evrolix.videoder.dsdfsdfsd", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public static void incrementLaunchCount(Context context) {
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences
					(context);

			int launches = sp.getInt("com.evrolix.videoder.ds443dfsd", 0) + 1;
			sp.edit().putInt("com.evrolix.videoder.ds443dfsd", launches).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isTutorialPending(final Context context) {
		boolean b = false;

		try {
			// The flag is inverted, so a missing key means pending, while a failed read gives
			// false.
			b =	!PreferenceManager.getDefaultSharedPreferences(context).
							getBoolean("videoder.khssd132", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}


	public static boolean isDiscountPending(final Context context) {
		boolean b = false;

		try {
			// The flag is inverted, so a missing key means pending, while a failed read gives
			// false.
			b =	!PreferenceManager.getDefaultSharedPreferences(context).
					getBoolean("videoder.khhsadisc130", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public static void setUpdateCheckEnabled(boolean check, Context context) {
		try {
			// This writes the same key that isAutoUpdateEnabled reads.
			PreferenceManager.getDefaultSharedPreferences(context)
					.edit()
					.putBoolean("videoder.khsudc138", check)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void setLastVersionCode(Context context, int code) {
		try {
			// Writes the marker flag and the version code in one commit, and isUpdateNeeded reads
			// both.
			PreferenceManager.getDefaultSharedPreferences(context)
					.edit()
					.putBoolean("videoder.khsnvd136", true)
					.putInt("videoder.kfl137", code)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isUpdateNeeded(Context c, int versionCode) {
		boolean b = false;
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(c);


			// If setLastVersionCode has never run, an update is always reported as needed.
			boolean exists = sp.getBoolean("videoder.khsnvd136", false);

			int fVersionCode;

			try {
				fVersionCode = c.getPackageManager().getPackageInfo(c
						.getPackageName(), 0).versionCode;
			} catch (Exception e) {
				e.printStackTrace();
				fVersionCode = 0;
			}

			// A missing stored code falls back to the installed app's versionCode, or 0 if it
			// can't be read.
			int lastVersionCode = sp.getInt("videoder.kfl137",
					fVersionCode);

			// Example: with stored code 40, a versionCode of 41 gives true and 40 gives false.
			if (!exists || versionCode > lastVersionCode) {
				b = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	// Pending unless the dialog with this id has already been recorded as shown
	public static boolean isDialogPending(Context context, DialogInfo dialog) {
		boolean b = false;
		try {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

			boolean shown = sp.getBoolean("videoder.khsapd116", false);
			int shownId = sp.getInt("videoder.kfapid117", 0);

			// Only the last shown id is remembered. After dialog 4 is recorded, isDialogPending is
			// true again for dialog 3.
			if (!shown || shownId != dialog.id) {
				b = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	/**
	 * Records the dialog as shown under the two keys that isDialogPending reads.
	 */
	public static void setDialogShown(Context context, DialogInfo dialog) {
		try {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putBoolean("videoder.khsapd116", true)
					.putInt("videoder.kfapid117", dialog.id).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isAutoUpdateEnabled(Context context) {
		boolean b = true;

		try {
			// Defaults to true and shares its key with setUpdateCheckEnabled.
			b = PreferenceManager.getDefaultSharedPreferences(context).
							getBoolean("videoder.khsudc138",true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public static String getDownloadUrl(Context context) {
		String url = "http://downloads.example/app.apk";

		try {

			// If the key is unset, this returns the literal URL above.
			url = PreferenceManager.getDefaultSharedPreferences(context).
					getString("videoder.kulink139",
                            url
                    );
		} catch (Exception e) {
			e.printStackTrace();
		}

		return url;
	}

	public static void setUpdateDownloaded(boolean downloaded, Context context) {
		try {
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putBoolean("videoder.khsupd141", downloaded).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isDonationPromptDue(Context context) {
		boolean b = false;

		try {
			// The flag is inverted, so a missing key means the prompt is due.
			b = !PreferenceManager.getDefaultSharedPreferences(context).
					getBoolean("videoder.khsdonatet135", false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public static void setKeyFlag(boolean b, Context context) {
		try {
			PreferenceManager.getDefaultSharedPreferences(context)
					.edit()
					.putBoolean(UrlDecoder.decode("b6a5za5p.1p5vzb5a8ay9n"),
							b).commit();


		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isKeyFlagSet(Context context) {
		boolean b = false;
		try {

			b = PreferenceManager.getDefaultSharedPreferences(context).
					getBoolean(UrlDecoder.decode("b6a5za5p.1p5vzb5a8ay9n")
                            ,
					false);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return b;
	}

	public static boolean isSplashPending(Context context) {
		boolean b = false;



		try {
			// The flag is inverted, so a missing key means the splash is pending.
			b =	!PreferenceManager.getDefaultSharedPreferences(context).
					getBoolean("com.evrolix.videoder.333hd",
							false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}



	public static boolean isRateDialogEnabled(Context context) {
		boolean b = true;
		try {
			b = PreferenceManager.getDefaultSharedPreferences(context).
					getBoolean("videoder.krateen140",
							true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return b;
	}

	public static String getStoredPackage(Context context) {
		// Defaults to the app's own package name.
		String s= "com.evrolix.videoder";
		try {
			s = PreferenceManager.getDefaultSharedPreferences(context).
					getString("com.evrolix.videoder.dadaqw", s);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return s;
	}

	public static String getPlayerPackage(final Context context) {

        // This is the package name returned when none is stored.
        String player = "com.mxtech.videoplayer.ad";

		try{
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences
					(context);
			player = sp.getString("videoder.kmp112", player);
		}catch(Exception e){
			e.printStackTrace();
		}

		return player;
	}

    public static String getMixString(Context context) {
        // Returned as raw text. Nothing here parses or checks it.
        String s = "48,-2,0,-1,4,35";
        try {
            s = PreferenceManager.getDefaultSharedPreferences(context).
                    getString("videoder.ks127", s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return s;
    }
}
