/*
 * Persists one boolean flag in the app's default shared preferences through a single eagerly
 * created instance. The setter writes it synchronously, and the getter reads it back, yielding
 * false until it has been set.
 */
package com.teltator.bengalikeyboard.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class DialogPrefs {
  /**
   * Preference keys.
   */
  private static String showDialogKey = "ShowDialog";
  public static final DialogPrefs INSTANCE;

  private DialogPrefs() {}

  public final SharedPreferences getPreferences(Context ctx) {
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
    return preferences;
  }

  public final void setShowDialog(Context ctx, boolean showAgain) {
    SharedPreferences.Editor editor = getPreferences(ctx).edit();
    editor.putBoolean(showDialogKey, showAgain );
    editor.commit();
  }

  public final boolean getShowDialog(Context ctx){
    return getPreferences(ctx).getBoolean(showDialogKey, false);
  }

  static {
    // Runs when the class first loads, so INSTANCE is ready before any caller reads it.
    INSTANCE = new DialogPrefs();
    showDialogKey = "ShowDialog";
  }
}
