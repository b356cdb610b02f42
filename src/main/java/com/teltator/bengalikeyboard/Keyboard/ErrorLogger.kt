package com.teltator.bengalikeyboard.Keyboard

import android.util.Log
import com.android.volley.Response
import com.android.volley.VolleyError
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

/**
 * Error listener that logs the error message and its first stack frame.
 */
object ErrorLogger: Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // A null localized message prints as "null" in the concatenation; only the top stack frame
        // is logged.
        Log.d(BengaliKeyboardState.instance.logTag + "error",
                error.localizedMessage + "   ..  " + error.stackTrace[0])
    }
}
