package com.teltator.bengalikeyboard.Keyboard

import android.util.Log
import b.a.a.m
import b.a.a.r
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

/**
 * Alternate error listener
 */
object ErrorLoggerAlt: m.a {
    override fun a(error: r) {
        // The tag is the shared logTag plus "error", so output matches ErrorLogger's.
        Log.d(BengaliKeyboardState.instance.logTag + "error",
                error.localizedMessage + "   ..  " + error.stackTrace[0])
    }
}
