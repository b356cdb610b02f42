/*
 * Turns a transliteration response into keyboard candidates in the shared candidate list, reading
 * the body as a JSON array of objects that each carry an hws array of suggestions.
 */
package app.dictionary;

import android.util.Log;

import com.android.volley.Response;
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState;

import kotlin._Assertions;

import org.json.JSONArray;

final class TransliterationSuccessListener implements Response.Listener<String> {
    public static final TransliterationSuccessListener INSTANCE = new TransliterationSuccessListener();

    TransliterationSuccessListener() {
    }

    @Override
    public final void onResponse(String response) {
        if (response == null) {
            throw new NullPointerException();
        }
        Log.d(BengaliKeyboardState.instance.getLogTag() + "response", response + "");
        Log.d(BengaliKeyboardState.instance.getLogTag() + "response", "Enter2");
        // Clearing first means a parse failure below leaves an empty or partly filled list rather
        // than stale candidates.
        BengaliKeyboardState.instance.getCandidateList().clear();
        try {
            if (response.length() <= 0) {
                return;
            }
            JSONArray responseArray = new JSONArray(response);
            int length = responseArray.length();
            JSONArray hwsArray = null;
            // Each pass replaces hwsArray, so only the last object's hws survives: for
            // [{"hws":["a"]},{"hws":["b","c"]}] the candidates become b and c.
            for (int i = 0; i < length; i++) {
                hwsArray = responseArray.getJSONObject(i).getJSONArray("hws");
                if (hwsArray == null) {
                    throw new NullPointerException();
                } else {
                    Log.d("jdoe", hwsArray.toString());
                }
            }
            BengaliKeyboardState.instance.getCandidateList().clear();

            boolean hasHws = hwsArray != null;
            // An array with no objects leaves hwsArray null, which ends in a thrown error with no
            // candidates added.
            if (!_Assertions.ENABLED || hasHws) {
                if (hwsArray != null) {
                    int hwsLength = hwsArray.length();
                    for (int j = 0; j < hwsLength; j++) {
                        BengaliKeyboardState.instance.getCandidateList().add(hwsArray.get(j).toString());
                        Log.d(BengaliKeyboardState.instance.getLogTag() + "response", "   " + j + "    " + BengaliKeyboardState.instance.getCandidateList());
                    }
                    return;
                }
                throw new NullPointerException();
            }
            throw new AssertionError("Assertion failed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
