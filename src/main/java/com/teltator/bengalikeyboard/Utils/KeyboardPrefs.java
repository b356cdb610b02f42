/*
 * Reads and writes the keyboard's background name, background-type flag, position and popup flag
 * in a private preferences file named keyboard_prefs. Each setter caches the value in a field and
 * queues the write with apply, so it is saved in the background. Each getter rereads the file and
 * refreshes its field, so the fields only mirror the last read or write.
 */
package com.teltator.bengalikeyboard.Utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Convenience Wrapper for the keyboard preferences
 * <p>
 * Stores background, background type, position and key popups
 * <p>
 */
public class KeyboardPrefs {


  private String background;
  private String backgroundKey;
  private SharedPreferences prefs;
  private SharedPreferences.Editor editor;
  private Boolean popupEnabled;
  private String popupKey;
  private Boolean backgroundType;
  private String backgroundTypeKey;
  private int position = 0;
  private String positionKey;


  public KeyboardPrefs(Context context) {
    backgroundKey = "BACKGROUND";
    popupKey = "POPUP";
    backgroundTypeKey = "BACKGROUNDTYPE";
    positionKey = "POSITION";
    @SuppressLint("CommitPrefEdits") SharedPreferences prefs = context.getSharedPreferences("keyboard_prefs", Context.MODE_PRIVATE);
    this.prefs =prefs;
    // One editor is created here and reused by every setter, and each apply saves whatever has
    // been put into it so far.
    this.editor = prefs.edit();
  }

  private void setBackgroundType (Boolean type) {
    this.backgroundType = type;
    this.editor.putBoolean(backgroundTypeKey, type);
    this.editor.apply();
  }

  public Boolean getBackgroundType() {
    // Defaults to true when nothing was stored, the same value that setBackground records.
    this.backgroundType = prefs.getBoolean(backgroundTypeKey, true);
    return this.backgroundType;
  }
  @SuppressLint("NewApi")
  public void setPosition(int pos) {
    this.position = pos;
    editor.putInt(positionKey, pos);
    editor.apply();
  }

  @SuppressLint("NewApi")
  public void setBackground(String bg) {
    this.background = bg;
    editor.putString(backgroundKey, bg);
    editor.apply();
    // also record the background type
    setBackgroundType(true);
  }

  public String getBackground() {
    // Returns "white" until a background has been saved.
    this.background = prefs.getString(backgroundKey, "white");
    return this.background;
  }

  public Boolean isPopupEnabled() {
    this.popupEnabled = prefs.getBoolean(popupKey, true);
    return this.popupEnabled;
  }

  public int getPosition() {
    // Position defaults to 1, the place of the default "white" background in the theme list.
    this.position = prefs.getInt(positionKey, 1);
    return this.position;
  }
}
