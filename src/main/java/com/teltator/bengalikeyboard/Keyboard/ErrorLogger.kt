package com.teltator.bengalikeyboard.Keyboard

import android.util.Log
import b.a.a.m
import b.a.a.r
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

/**
 * Error listener that logs the error message and its first stack frame.
 */
object ErrorLogger: m.a {
    override fun a(error: r) {
        // A null localized message prints as "null" in the concatenation; only the top stack frame
        // is logged.
        Log.d(BengaliKeyboardState.instance.logTag + "error",
                error.localizedMessage + "   ..  " + error.stackTrace[0])
    }
}
