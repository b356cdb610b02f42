/*
 * Fetches the transliteration endpoint as a string for TransliterationSuccessListener.
 * parseNetworkResponse decodes the body as UTF-8 whatever charset header the server sends, so
 * Bengali text arrives intact.
 */
package app.dictionary;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class TransliterationRequest extends StringRequest {
    TransliterationRequest(String query, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String strUtf8 = null;
        try {
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            byte[] data = response.data;
            Charset charset = Charset.forName("UTF-8");
            strUtf8 = new String(data, charset);
            Log.d(BengaliKeyboardState.instance.getLogTag() + " strUTF8", "" + strUtf8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Cache headers are parsed from the response, so the queue can reuse a stored reply for a
        // repeated URL within the server's cache lifetime.
        Response<String> result = Response.success(strUtf8, HttpHeaderParser.parseCacheHeaders(response));
        return result;
    }
}
