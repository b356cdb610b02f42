/*
 * Stores sound and vibration on/off flags in the app's default shared preferences through static
 * methods. The one setter writes both flags together and commits synchronously, and each reader
 * returns false for a flag never saved.
 */
package com.teltator.bengalikeyboard.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public  final class SoundVibratePrefs {
  public static final SoundVibratePrefs INSTANCE;
    private static String soundSetKey = "SOUND_SET";
    private static String vibrateKey = "VIBRATE";

    private SoundVibratePrefs() {}

    public static SharedPreferences getPreferences(Context ctx) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        return preferences;
    }

    public static void setSoundAndVibrate(Context ctx, boolean boolSound, boolean boolVibrate) {
        SharedPreferences.Editor editor = getPreferences(ctx).edit();
        editor.putBoolean(soundSetKey, boolSound);
        editor.putBoolean(vibrateKey, boolVibrate);
        // Commit blocks until the write is done, so both flags are saved as one edit before the
        // method returns.
        editor.commit();
    }

    public static boolean isSoundEnabled(Context ctx) {
        return getPreferences(ctx).getBoolean(soundSetKey, false);
    }

    public static boolean isVibrateEnabled(Context ctx){
        return getPreferences(ctx).getBoolean(vibrateKey, false);
    }

  static {
    INSTANCE = new SoundVibratePrefs();
  }

}
