/*
 * Shared singleton Volley error listener that logs the error's localized message and its first
 * stack frame under BengaliKeyboardState.logTag plus "error".
 */
package com.teltator.bengalikeyboard.Activitys

import android.util.Log

import com.android.volley.Response
import com.android.volley.VolleyError

import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

internal object TranslatorErrorLogger1 : Response.ErrorListener{
    override fun onErrorResponse(error: VolleyError) {
        Log.d(BengaliKeyboardState.logTag + "error", (error.localizedMessage + "   ..  " + error.stackTrace[0]))
    }
}
