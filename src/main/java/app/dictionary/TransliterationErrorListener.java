/*
 * Logs a failed transliteration request with its localized message and top stack frame; the
 * candidate list stays as searchWords cleared it.
 */
package app.dictionary;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState;

final class TransliterationErrorListener implements Response.ErrorListener {
    public static final TransliterationErrorListener INSTANCE = new TransliterationErrorListener();

    TransliterationErrorListener() {
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Log.d(BengaliKeyboardState.instance.getLogTag() + "error", error.getLocalizedMessage() + "   ..  " + error.getStackTrace()[0]);
    }
}
