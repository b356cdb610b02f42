package com.teltator.bengalikeyboard.Activitys

import android.util.Log

import b.a.a.m
import b.a.a.r

import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

internal object TranslatorErrorLogger1 : m.a_2{
    override fun a(error: r) {
        // stackTrace[0] throws if the error carries an empty stack trace.
        Log.d(BengaliKeyboardState.logTag + "error", (error.localizedMessage + "   ..  " + error.stackTrace[0]))
    }
}
