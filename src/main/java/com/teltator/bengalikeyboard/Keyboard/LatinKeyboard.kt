package com.teltator.bengalikeyboard.Keyboard

import android.content.Context
import android.inputmethodservice.Keyboard

/**
 * One of the system keyboard's layouts, read from an xml keyboard (res/xml/kbd_*.xml).
 * LatinKeyboardView casts the keyboard it shows to this class.
 */
class LatinKeyboard(context: Context, xmlLayoutResId: Int) : Keyboard(context, xmlLayoutResId)
