/*
 * Logs a failed Volley request at debug level, using the shared log tag with "error" appended, the
 * error's localized message and its first stack frame.
 */
package com.teltator.bengalikeyboard.Keyboard

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

/**
 * Alternate error listener
 */
object ErrorLoggerAlt: Response.ErrorListener {
    /**
     * The error is only logged here: it is not rethrown, retried or shown to the user.
     */
    override fun onErrorResponse(error: VolleyError) {
        Log.d(BengaliKeyboardState.instance.logTag + "error",
                error.localizedMessage + "   ..  " + error.stackTrace[0])
    }
}
