package com.teltator.bengalikeyboard.Activitys

import android.util.Log

import b.a.a.m
import b.a.a.r

import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

/**
 * Same as TranslatorErrorLogger1: writes the error message and its top stack frame to the log.
 */
internal object TranslatorErrorLogger3 : m.a_2{
        override fun a(error: r) {
            Log.d(BengaliKeyboardState.logTag + "error", (error.localizedMessage + "   ..  " + error.stackTrace[0]))
        }
    }
