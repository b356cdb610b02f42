package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.graphics.Rect
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import app.dictionary.DictionaryDatabaseHelper
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.AppController
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.MyEditText

import github.ankushsachdeva.emojicon.EmojiconGridView
import github.ankushsachdeva.emojicon.EmojiconsPopup
import github.ankushsachdeva.emojicon.emoji.Emojicon
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import yuku.ambilwarna.AmbilWarnaDialog

// This file shows part of the class MainActivity: the handling of key presses and deletes,
// with the transliteration requests and dictionary lookups they trigger, plus the emoji,
// backspace and soft keyboard listeners. The members below are declared in other parts of the class:
//   private fun clearPreviewTexts()
//   private fun updateCurrentWord()
//   private fun refreshCandidates()
//   private fun hidePanels()
//   val logTag: String
//   val popup: EmojiconsPopup
//   the AmbilWarnaDialog.OnAmbilWarnaListener callbacks
class MainActivity : AppCompatActivity(), View.OnClickListener, AmbilWarnaDialog.OnAmbilWarnaListener {
    companion object {
        private var anchorRect: Rect? = null

        /**
         * These views are held statically, so they point at whichever MainActivity instance last
         * assigned them and keep that instance's views alive until they are reassigned. The lint
         * warning about this is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText
        @SuppressLint("StaticFieldLeak")
        lateinit var firstTextView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var secondTextView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var thirdTextView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var fourthTextView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView10: TextView
    }

    private var dbHelper: DictionaryDatabaseHelper? = null
    private var currentValue = 0
    lateinit var popupWindow: PopupWindow
    lateinit var firstImageView: ImageView
    lateinit var secondImageView: ImageView
    lateinit var abc: Button
    lateinit var thirdImageView: ImageView
    lateinit var linearLayout: LinearLayout
    var inputConnection: InputConnection? = null

    private var statusPrefix = "BengaliStatus: "
    /**
     * Selects the key map in onClick. The recognised values are "Bengali", "Bengali_Shift",
     * "Bengali_No", "English_No", "abc" and "ABC". Any other value leaves pendingText as it was,
     * so the previous key's value is committed again.
     */
    private var languageName = "Bengali"
    /**
     * Set by onClick to "Delete" for the delete button and to "Typing" for every other key.
     */
    private var typingMode = "Typing"
    // Value of the last pressed key, committed to the InputConnection
    private var pendingText = ""
    // English key values typed so far
    private var lastText = ""
    private var suggestionsEnabled = true

    /**
     * Used as the word being composed. Dictionary lookups and transliteration requests use it
     * alone on delete, and joined with pendingText on a key press.
     */
    private var committedText = ""

    /**
     * Commits the chosen emoji with cursor position 1, which places the cursor after it. A null
     * inputConnection makes the !! throw, and the catch swallows that, so the emoji is dropped.
     */
    inner class EmojiClickListener : EmojiconGridView.OnEmojiconClickedListener {
        override fun onEmojiconClicked(emojicon: Emojicon?) {
            if (emojicon != null) {
                try {
                    inputConnection!!.commitText(emojicon.emoji, 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Sends only a KEYCODE_DEL ACTION_DOWN event, flagged as coming from a soft keyboard and
     * keeping touch mode. It does not edit the text directly.
     */
    inner class BackspaceClickListener : EmojiconsPopup.OnEmojiconBackspaceClickedListener {
        override fun onEmojiconBackspaceClicked(v: View) {
            val ic = inputConnection
            ic!!.sendKeyEvent(
                KeyEvent(
                    0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
            )
        }
    }

    inner class PopupDismissListener : EmojiconsPopup.OnSoftKeyboardOpenCloseListener {

        override fun onKeyboardClose() {
            popup.isShowing
        }

        override fun onKeyboardOpen(keyBoardHeight: Int) {

        }
    }

    /**
     * Every press first clears the preview texts. The delete button removes text and re-queries
     * candidates; any other key looks up its value, fetches candidates, and only then commits that
     * value.
     */
    override fun onClick(view: View) {

        clearPreviewTexts()

        val input_title = editText.text.toString()

        // The editor holds nothing but whitespace
        if (input_title.trim().length == 0) {
            BengaliKeyboardState.instance.dictionaryWords.clear()
        }
        // Without a connection nothing is typed or deleted, but the previews have already been
        // cleared.
        if (inputConnection == null)
            return
        if (view.id == R.id.button_delete) {
            typingMode = "Delete"
            hidePanels()
            textView10.visibility = View.GONE
            // With no selection, one character before the cursor is deleted. With a selection,
            // committing "" below replaces it, and no candidates are re-queried.
            if (TextUtils.isEmpty(inputConnection!!.getSelectedText(0))) {
                inputConnection!!.deleteSurroundingText(1, 0)
                updateCurrentWord()
                // The mode is decided by comparing the button's current label with string
                // resources. Changing those strings or the label changes which branch runs.
                if (abc.text == resources.getString(R.string.abc)) {
                    // Lookups are skipped for an empty word, a lone space, or any word containing
                    // an apostrophe.
                    if (" " != committedText && committedText.length > 0 && "" != committedText && !committedText.contains(
                            "'"
                        )
                    ) {
                        val found = dbHelper!!.queryLocalWordsAndResetView(committedText)

                        Log.d(statusPrefix, "found delete$found")
                        Log.d(statusPrefix, "lastWord delete$committedText")

                        refreshCandidates()
                    }
                } else {
                    if (abc.text == resources.getString(R.string.bengali)) {
                        // Cleared before the request is sent, so the old candidates are not shown
                        // while it is pending. The response then fills the list from index 0.
                        BengaliKeyboardState.instance.candidateList.clear()

                        if (" " != committedText && committedText.length > 0 && " " != committedText && !committedText.contains(
                                "'"
                            )
                        ) {
                            if (BengaliKeyboardState.instance.isNetworkConnected(this)) {

                                // The text parameter is committedText in lower case, followed by
                                // "%2C", which is an encoded comma. For example, "Ami" is sent as
                                // text=ami%2C.
                                val requestData =
                                    "https://www.google.com/transliterate/indic?tlqt=1&langpair=en|" + BengaliKeyboardState.instance.languageCode + "&text=" + committedText.toLowerCase() + "%2C"
                                val responseString = Response.Listener<String> { response ->
                                    Log.d(logTag + "response", response!! + "")
                                    Log.d(logTag + "response", "Enter2")


                                    try {
                                        if (response.length > 0) {
                                            var response1: JSONArray? = null
                                            // The body is a JSON array of objects that each carry
                                            // an "hws" array. Only the last object's "hws"
                                            // survives the loop. An empty array leaves response1
                                            // null, and the !! below then throws into the catch,
                                            // which leaves no candidates.
                                            val array = JSONArray(response)
                                            for (i in 0 until array.length()) {
                                                response1 = array.getJSONObject(i).getJSONArray("hws")

                                                Log.d(logTag + "  name hws", response1!!.toString())
                                            }
                                            for (k in 0 until response1!!.length()) {
                                                Log.d(
                                                    logTag + "response",
                                                    "   " + k + "    " + BengaliKeyboardState.instance.candidateList
                                                )
                                                val mArrayList =
                                                    BengaliKeyboardState.instance.candidateList
                                                // add(k, …) inserts at position k. This keeps the
                                                // server order only because the list was cleared
                                                // before the request.
                                                mArrayList.add(k, response1.get(k) as String)

                                            }

                                            refreshCandidates()
                                        }

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }

                                // Failures are only logged, so the candidate list stays as it was
                                // cleared.
                                val errorListener = Response.ErrorListener { error ->
                                    Log.d(
                                        logTag + "error",
                                        error.localizedMessage
                                                + "   ..  " + error.stackTrace[0]
                                    )

                                }

                                val strRequest = object :
                                    StringRequest(
                                        Request.Method.GET, requestData, responseString,
                                        errorListener
                                    ) {

                                    // Decodes the body as UTF-8 whatever charset the headers
                                    // declare. Volley's default StringRequest would fall back to
                                    // ISO-8859-1 when none is given, which garbles Bengali script.
                                    override fun parseNetworkResponse(
                                        response: NetworkResponse
                                    ): Response<String> {
                                        var utf8String: String? = null
                                        try {
                                            // Extract the result
                                            utf8String =
                                                String(
                                                    response.data,
                                                    Charset.forName("UTF-8")
                                                )

                                            Log.d(logTag + "strUTF8", utf8String + "")

                                        } catch (e: UnsupportedEncodingException) {
                                            e.printStackTrace()
                                        }

                                        // parseCacheHeaders lets Volley cache the reply by its
                                        // headers, so repeating the same word may be answered from
                                        // the cache.
                                        return Response.success(
                                            utf8String,
                                            HttpHeaderParser.parseCacheHeaders(response)
                                        )
                                    }
                                }
                                Log.d(statusPrefix + "Request", strRequest.toString() + "")

                                // The request is queued and its listeners run later. onClick
                                // returns before any candidates arrive.
                                AppController.instance.addToRequestQueue(strRequest)
                            } else {
                                // Offline, candidates come from the local database into
                                // inputBuffer instead of candidateList.
                                BengaliKeyboardState.instance.inputBuffer = dbHelper!!.searchWords(committedText)
                                refreshCandidates()
                            }

                            Log.d(statusPrefix, "lastWord delete$committedText")
                        }
                    }
                }
            } else
                inputConnection!!.commitText("", 1)
        } else {
            typingMode = "Typing"
            if (languageName == "Bengali") {
                Log.d(statusPrefix + " type; ", languageName + "")
                pendingText = BengaliKeyboardState.instance.keyValues.get(view.id)
            } else {
                if (languageName == "Bengali_Shift") {
                    pendingText = BengaliKeyboardState.instance.keyValues_shift.get(view.id)
                    Log.d(statusPrefix + "type; ", languageName + "")

                } else {
                    if (languageName == "Bengali_No") {
                        pendingText = BengaliKeyboardState.instance.keyValues_No.get(view.id)
                        Log.d(statusPrefix + " type; ", languageName + "")

                    } else {
                        if (languageName == "English_No") {
                            pendingText = BengaliKeyboardState.instance.keyValues_No_Eng.get(view.id)
                            Log.d(statusPrefix + " type; ", languageName + "")
                        } else {
                            // Only the English layouts append the key to lastText and fetch
                            // candidates here. The lookup at 413 or 428 still runs afterwards,
                            // depending on the button label.
                            if (languageName == "abc" || languageName == "ABC") {
                                if (languageName == "abc") {

                                    pendingText =
                                        BengaliKeyboardState.instance.keyValuesEnglish.get(view.id)
                                }
                                if (languageName == "ABC") {
                                    pendingText =
                                        BengaliKeyboardState.instance.keyValuesEnglishShift.get(view.id)
                                }
                                lastText += pendingText
                                Log.d(statusPrefix + "search value         ", pendingText + "")

                                // Offline, mappingJson is looked up by the single key value, not
                                // by the whole word. getJSONArray throws JSONException for a
                                // missing key, and the catch then leaves the list empty.
                                if (!BengaliKeyboardState.instance.isNetworkConnected(this)) {
                                    Log.d(statusPrefix, "value   else" + pendingText)


                                    BengaliKeyboardState.instance.candidateList.clear()
                                    try {
                                        Log.d(statusPrefix, " try value   else" + pendingText)


                                        val jsonOject =
                                            JSONObject(BengaliKeyboardState.instance.mappingJson)
                                        val jsonArray: JSONArray? =
                                            jsonOject.getJSONArray(pendingText)
                                        Log.d(statusPrefix, "jsonarray" + jsonArray!!.length())
                                        if (jsonArray != null) {
                                            val len = jsonArray.length()
                                            for (i in 0 until len) {
                                                BengaliKeyboardState.instance.candidateList.add(
                                                    jsonArray.get(
                                                        i
                                                    ).toString()
                                                )
                                                Log.d(
                                                    statusPrefix + " ",
                                                    BengaliKeyboardState.instance.candidateList[i]
                                                )
                                            }
                                        }
                                        Log.d(statusPrefix + " off line 1; ", "")
                                        refreshCandidates()
                                    } catch (e: JSONException) {
                                        e.printStackTrace()
                                    }


                                } else {
                                    BengaliKeyboardState.instance.candidateList.clear()

                                    // pendingText has not been committed yet, so it is appended to
                                    // committedText to query the word as it will read after this
                                    // key. For example, "am" plus "i" is sent as text=ami%2C.
                                    // Unlike the delete path, the text is not lowercased.
                                    val requestData =
                                        "https://www.google.com/transliterate/indic?tlqt=1&langpair=en|" + BengaliKeyboardState.instance.languageCode + "&text=" + committedText + pendingText + "%2C"
                                    val responseString = Response.Listener<String> { response ->
                                        Log.d(logTag + "response", response!! + "")
                                        Log.d(logTag + "response", "Enter2")
                                        try {
                                            if (response.length > 0) {
                                                var response1: JSONArray? = null
                                                val array = JSONArray(response)
                                                for (i in 0 until array.length()) {
                                                    response1 =
                                                        array.getJSONObject(i).getJSONArray("hws")

                                                    Log.d(logTag + "  name hws", response1!!.toString())
                                                }
                                                // Cleared again when the response arrives. Each key
                                                // press clears and re-requests, so this stops
                                                // entries from an earlier reply mixing with these.
                                                BengaliKeyboardState.instance.candidateList.clear()
                                                for (k in 0 until response1!!.length()) {
                                                    Log.d(
                                                        logTag + "response",
                                                        "   " + k + "    " + BengaliKeyboardState.instance.candidateList
                                                    )
                                                    Log.d(
                                                        logTag + "  name " + k,
                                                        (response1.get(k) as String)
                                                    )

                                                    val mArrayList =
                                                        BengaliKeyboardState.instance.candidateList
                                                    mArrayList.add(k, response1.get(k) as String)

                                                }
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }


                                    val errorListener = Response.ErrorListener { error ->
                                        Log.d(
                                            logTag + "error",
                                            error.localizedMessage
                                                    + "   ..  " + error.stackTrace[0]
                                        )

                                    }

                                    val strRequest = object : StringRequest(
                                        Request.Method.GET, requestData, responseString,
                                        errorListener
                                    ) {

                                        override fun parseNetworkResponse(
                                            response: NetworkResponse
                                        ): Response<String> {
                                            var utf8String: String? = null
                                            try {
                                                // Extract the result
                                                utf8String =
                                                    String(
                                                        response.data,
                                                        Charset.forName("UTF-8")
                                                    )

                                                Log.d(logTag + "strUTF8", utf8String + "")

                                            } catch (e: UnsupportedEncodingException) {
                                                e.printStackTrace()
                                            }

                                            return Response.success(
                                                utf8String,
                                                HttpHeaderParser.parseCacheHeaders(response)
                                            )
                                        }
                                    }

                                    AppController.instance.addToRequestQueue(strRequest)
                                }
                                Log.d(statusPrefix + " type; ", languageName + "")
                            }

                        }
                    }
                }
            }


            // Used only for the apostrophe check below.
            var lastWord: String

            // In "abc" mode, candidates come from the local dictionary for the word including the
            // key just pressed.
            if (abc.text == resources.getString(R.string.abc)) {

                lastWord = committedText + pendingText
                if (!lastWord.contains("'")) {
                    updateCurrentWord()
                    val found = dbHelper!!.queryLocalWordsAndResetView("${committedText}${pendingText}")
                    Log.d(statusPrefix, "found $found")

                    Log.d(statusPrefix, "lastWord $committedText")
                    refreshCandidates()
                }

            }


            // In "bengali" mode, candidates are transliterated online. Offline, they are read from
            // mappingJson.
            if (abc.text == resources.getString(R.string.bengali)) {
                Log.d(statusPrefix, "value       $pendingText")
                Log.d(statusPrefix, "lastWord      $committedText")
                updateCurrentWord()

                if (BengaliKeyboardState.instance.isNetworkConnected(this)) {
                    // Previews the romanised word, including the key that has not been committed
                    // yet.
                    textView10.setText("" + committedText + pendingText)
                    BengaliKeyboardState.instance.candidateList.clear()
                    val requestData =
                        "https://www.google.com/transliterate/indic?tlqt=1&langpair=en|" + BengaliKeyboardState.instance.languageCode + "&text=" + committedText + pendingText + "%2C"
                    val responseString = Response.Listener<String> { response ->
                        Log.d(logTag + "response", response!! + "")
                        Log.d(logTag + "response", "Enter2")
                        // Cleared at response time too, because another key press may have filled
                        // the list while this request was pending.
                        BengaliKeyboardState.instance.candidateList.clear()
                        try {
                            if (response.length > 0) {
                                var response1: JSONArray? = null
                                val array = JSONArray(response)
                                for (i in 0 until array.length()) {
                                    response1 = array.getJSONObject(i).getJSONArray("hws")

                                    Log.d(logTag + "  name hws", response1!!.toString())
                                    Log.d(logTag + "  name iiiiii", i.toString() + "")
                                }
                                for (k in 0 until response1!!.length()) {
                                    Log.d(logTag + "  name " + k, (response1.get(k) as String))
                                    val mArrayList =
                                        BengaliKeyboardState.instance.candidateList
                                    mArrayList.add(k, response1.get(k) as String)
                                    Log.d(
                                        logTag + "response",
                                        "   " + k + "    " + BengaliKeyboardState.instance.candidateList
                                    )

                                }

                                refreshCandidates()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }

                    }


                    val errorListener = Response.ErrorListener { error ->
                        Log.d(
                            logTag + "error",
                            error.localizedMessage
                                    + "   ..  " + error.stackTrace[0]
                        )

                    }

                    val strRequest = object : StringRequest(
                        Request.Method.GET, requestData, responseString,
                        errorListener
                    ) {

                        override fun parseNetworkResponse(
                            response: NetworkResponse
                        ): Response<String> {
                            var utf8String: String? = null
                            try {
                                // Extract the result
                                utf8String =
                                    String(
                                        response.data,
                                        Charset.forName("UTF-8")
                                    )

                                Log.d(logTag + "strUTF8", utf8String + "")

                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }

                            return Response.success(
                                utf8String,
                                HttpHeaderParser.parseCacheHeaders(response)
                            )
                        }
                    }
                    Log.d(statusPrefix + "Request", strRequest.toString() + "")

                    AppController.instance.addToRequestQueue(strRequest)

                } else {


                    try {
                        BengaliKeyboardState.instance.candidateList.clear()
                        val jsonOject = JSONObject(BengaliKeyboardState.instance.mappingJson)

                        // Keyed by the single key value. A key absent from mappingJson throws
                        // JSONException and leaves the list empty.
                        val jsonArray = jsonOject.getJSONArray(pendingText)

                        Log.d(statusPrefix, "jsonarray" + jsonArray!!.length())
                        if (jsonArray != null) {
                            val len = jsonArray.length()
                            for (i in 0 until len) {
                                BengaliKeyboardState.instance.candidateList.add(
                                    jsonArray.get(
                                        i
                                    ).toString()
                                )
                                Log.d(
                                    statusPrefix + " ",
                                    BengaliKeyboardState.instance.candidateList[i]
                                )
                            }
                        }
                        refreshCandidates()
                        Log.d(statusPrefix + " off line; ", "")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // The offline preview shows only the key just pressed, not the whole word.
                    textView10.text = "" + pendingText
                    refreshCandidates()
                }
            }
            Log.d(statusPrefix + " Before  keypress; ", pendingText + "")
            refreshCandidates()
            // Committed last, after the lookups above, which read committedText and pendingText
            // separately. Cursor position 1 places the cursor after the inserted text.
            inputConnection!!.commitText(pendingText, 1)
        }
    }

}
