/*
 * Volley error listener class with the same logging as TranslatorErrorLogger2: the localized
 * message and top stack frame, tagged with the log tag plus "error".
 */
package com.teltator.bengalikeyboard.Activitys

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

internal class TranslatorErrorLogger3 : Response.ErrorListener{
        override fun onErrorResponse(error: VolleyError) {
            Log.d(BengaliKeyboardState.logTag + "error", (error.localizedMessage + "   ..  " + error.stackTrace[0]))
        }
    }
