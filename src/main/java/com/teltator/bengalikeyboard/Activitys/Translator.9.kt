package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.dictionary.DictionaryDatabaseHelper
import b.a.a.m
import b.a.a.t.i
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.AppController
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.MyEditText
import github.ankushsachdeva.emojicon.h
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {
    lateinit var enterButton: Button
    lateinit var abcButton: Button
    lateinit var editText: MyEditText
    var inputText: String? = null

    var imageView8: ImageView? = null
    var imageView: ImageView? = null

    private lateinit var delete: Button
    private lateinit var englishSpaceButton: Button
    private lateinit var bengaliKeyPoint: Button

    lateinit var emojiPopup: h

    var inputConnection: InputConnection? = null
    private var dbHelper: DictionaryDatabaseHelper? = null

    /**
     * Holds one of "Bengali", "Bengali_Shift", "Bengali_No", "English_No", "abc" or "ABC". These
     * are the values onClick compares against.
     */
    private var currentLayout = "Bengali"
    private var typedText = ""

    /**
     * Set to "Delete" or "Typing" by onClick, depending on the key pressed.
     */
    private var inputMode2 = "Typing"
    private var composingText = ""
    private var lastWord = ""
    private var lastText = ""

    /**
     * Builds the transliteration query for the public Google transliterate endpoint. The target
     * language comes from BengaliKeyboardState.getLanguageCode(), the word is URL-encoded as
     * UTF-8, and an encoded comma is appended. For "ami" the URL ends in "&text=ami%2C".
     */
    private fun transliterateUrl(word: String): String {
        return "https://www.google.com/transliterate/indic?tlqt=1&langpair=en|" +
                BengaliKeyboardState.getLanguageCode() + "&text=" +
                URLEncoder.encode(word, "UTF-8") + "%2C"
    }

    override fun onClick(view: View) {
        clearTextViews()

        val text = editText.text.toString()
        // The trim drops every character up to and including a space, so text holding only
        // whitespace or control characters counts as empty. The dictionary word list is cleared
        // even when the method returns on the next check.
        var hasText = text.trim { it <= ' ' }.isNotEmpty()
        if (!hasText) {
            BengaliKeyboardState.getDictionaryWords().clear()
        }

        // input connection no longer valid
        if (inputConnection == null) return

        // The delete key edits text and refreshes suggestions; every other key goes through the
        // typing branch.
        if (view.id == R.id.button_delete) {
            inputMode2 = "Delete"
            hideAllLabelsAndImages()
            textView10?.visibility = View.GONE
            // TextUtils.isEmpty also accepts null, so no selection and an empty selection both
            // delete one character before the cursor.
            if (TextUtils.isEmpty(inputConnection!!.getSelectedText(0))) {
                // no selection, so delete previous character
                inputConnection!!.deleteSurroundingText(1, 0)
                updateCurrentWord()
                if (abcButton.text == resources.getString(R.string.abc)) {
                    // Words that are empty, a single space, or contain an apostrophe skip the
                    // dictionary lookup.
                    if (lastWord != " " && lastWord.isNotEmpty() && lastWord != "" && !lastWord.contains("'")) {
                        val found = dbHelper!!.queryLocalWordsAndResetView(lastWord)
                        Log.d(BengaliKeyboardState.getLogTag(), "found delete$found")
                        Log.d(BengaliKeyboardState.getLogTag(), "lastWord delete$lastWord")
                        refreshSuggestions()
                    }
                } else if (abcButton.text == resources.getString(R.string.bengali)) {
                    BengaliKeyboardState.getCandidateList().clear()
                    if (lastWord != " " &&
                            lastWord.isNotEmpty() &&
                            lastWord != " " &&
                            !lastWord.contains("'")) {
                        if (BengaliKeyboardState.isNetworkConnected(this)) {
                            // Only the delete path lowercases the word before transliterating it.
                            // The typing path sends lastWord + typedText unchanged.
                            val initialURL = transliterateUrl(lastWord.toLowerCase())

                            val request2 = object : i(0, initialURL, m.b<String> { response ->
                                Log.d(BengaliKeyboardState.getLogTag() + "response", response.toString() + "")


                                    Log.d(BengaliKeyboardState.getLogTag() + "response", "Enter2")
                                    try {
                                        if (response.isNotEmpty()) {
                                            // The loop overwrites array_hws on every pass, so only
                                            // the "hws" array of the last object is used. An empty
                                            // response array reaches array_hws!! as null and
                                            // throws there; the catch below swallows it and no
                                            // candidates are added.
                                            var array_hws: JSONArray? = null
                                            val jsonarray = JSONArray(response)
                                            for (i in 0 until jsonarray.length()) {
                                                val jsonobject = jsonarray.getJSONObject(i)
                                                array_hws = jsonobject.getJSONArray("hws")
                                                Log.d(BengaliKeyboardState.getLogTag() + "  name hws", array_hws!!.toString())
                                            }
                                            for (k in 0 until array_hws!!.length()) {
                                                Log.d(BengaliKeyboardState.getLogTag() + "response", "   " + k + "    " + BengaliKeyboardState.getCandidateList().toString())
                                                // This inserts at index k rather than appending. The
                                                // list was cleared only before the request was
                                                // queued, so each response's words go in at the
                                                // front, ahead of anything added since.
                                                BengaliKeyboardState.getCandidateList().add(k, array_hws.get(k) as String)


                                            }
                                            runCandidateLayout(this@Translator)


                                        }

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                            }, TranslatorErrorLogger3() ) {
                                // Always decodes the raw body bytes as UTF-8, whatever charset the
                                // response declares, before handing the string on.
                                override fun a(response: b.a.a.i): m<String> {
                                     var strUTF8: String? = null

                                    try {
                                        strUTF8 = String(response.a, Charset.forName("UTF-8"))
                                        Log.d(BengaliKeyboardState.getLogTag() + "strUTF8", "" + strUTF8)
                                    } catch (e: UnsupportedEncodingException) {
                                        e.printStackTrace()
                                    }
                                    return m.a(strUTF8, b.a.a.t.e.a(response))
                                }
                            }
                            Log.d(BengaliKeyboardState.getLogTag() + "Request", request2.toString() + "")
                            // add request to queue
                            AppController.getInstance().addToRequestQueue(request2)
                        } else {
                            // Offline deletion falls back to a local dictionary search on the
                            // remaining word, and the result replaces the candidate list.
                            BengaliKeyboardState.setCandidateList(
                                    dbHelper!!.searchWords(lastWord))
                            refreshSuggestions()
                        }

                        Log.d(BengaliKeyboardState.getLogTag(), "lastWord delete$lastWord")
                    }
                }


            } else {
                // delete the selection
                inputConnection!!.commitText("", 1)
            }

        } else {
            inputMode2 = "Typing"

            // currentLayout selects the key map, and the clicked view's id is the key. A layout
            // not listed here leaves typedText holding the previous key's value, which is then
            // committed again.
            if (currentLayout == "Bengali") {
                Log.d(BengaliKeyboardState.getLogTag() + " type; ", currentLayout)
                typedText = BengaliKeyboardState.keyValues.get(view.id)
            } else if (currentLayout == "Bengali_Shift") {
                typedText = BengaliKeyboardState.keyValues_shift.get(view.id)
                Log.d(BengaliKeyboardState.getLogTag() + "type; ", currentLayout)
            } else if (currentLayout == "Bengali_No") {
                typedText = BengaliKeyboardState.keyValues_No.get(view.id)
                Log.d(BengaliKeyboardState.getLogTag() + " type; ", currentLayout)
            } else if (currentLayout == "English_No") {
                typedText = BengaliKeyboardState.keyValues_No_Eng.get(view.id)
                Log.d(BengaliKeyboardState.getLogTag() + " type; ", currentLayout)
            } else if (currentLayout == "abc" || currentLayout == "ABC") {
                if (currentLayout == "abc") {
                    typedText = BengaliKeyboardState.keyValuesEnglish.get(view.id)
                }
                if (currentLayout == "ABC") {
                    typedText = BengaliKeyboardState.keyValuesEnglishShift.get(view.id)
                }

                // composingText grows only in the English layouts. It is never shortened in this
                // method.
                composingText += typedText

                Log.d(BengaliKeyboardState.getLogTag() + "search value         ", "" + typedText)
                // While offline, candidates come from the mapping JSON keyed by the single typed
                // character, not by the whole word. A missing key throws JSONException and leaves
                // the list empty.
                if (!BengaliKeyboardState.isNetworkConnected(this)) {
                    Log.d(BengaliKeyboardState.getLogTag(), "value   else$typedText")
                    BengaliKeyboardState.getCandidateList().clear()
                    try {
                        Log.d(BengaliKeyboardState.getLogTag(), " try value   else$typedText")
                        val jsarray = JSONObject(BengaliKeyboardState.getMappingJson()).getJSONArray(typedText)
                        Log.d(BengaliKeyboardState.getLogTag(), "jsonarray" + jsarray!!.length())
                        for (i in 0 until jsarray.length()) {
                            BengaliKeyboardState.getCandidateList().add(jsarray[i].toString())
                            Log.d(BengaliKeyboardState.getLogTag() + " ", BengaliKeyboardState.getCandidateList()[i])
                        }
                        Log.d(BengaliKeyboardState.getLogTag() + " off line 1; ", "")

                        refreshSuggestions()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    BengaliKeyboardState.getCandidateList().clear()
                    // Online English input queries the word plus the new key, and
                    // TranslatorResponseListener handles the reply.
                    val request = object : i(0, transliterateUrl(lastWord + typedText), TranslatorResponseListener(), TranslatorErrorLogger1()) {
                        override fun a(response: b.a.a.i): m<String> {
                            var strUTF8: String? = null
                            try {
                                strUTF8 = String(response.a, Charset.forName("UTF-8"))
                                Log.d(BengaliKeyboardState.getLogTag() + "strUTF8", "" + strUTF8)
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                            return m.a(strUTF8, b.a.a.t.e.a(response))
                        }
                    }
                    AppController.getInstance().addToRequestQueue(request)

                }

                Log.d(BengaliKeyboardState.getLogTag() + " type; ", currentLayout)
            }

            // The label on abcButton, not currentLayout, decides the suggestion source. The abc
            // label uses the local dictionary, and the bengali label uses transliteration.
            if (abcButton.text == resources.getString(R.string.abc)) {
                if (!(lastWord + typedText).contains("'")) {
                    updateCurrentWord()
                    val found = dbHelper!!.queryLocalWordsAndResetView(lastWord + typedText)

                    Log.d(BengaliKeyboardState.getLogTag(), "found $found")
                    Log.d(BengaliKeyboardState.getLogTag(), "lastWord $lastWord")
                    refreshSuggestions()
                }

            }
            if (abcButton.text == resources.getString(R.string.bengali)) {

                Log.d(BengaliKeyboardState.getLogTag(), "value       $typedText")
                Log.d(BengaliKeyboardState.getLogTag(), "lastWord      $lastWord")

                updateCurrentWord()
                if (BengaliKeyboardState.isNetworkConnected(this)) {
                    // Shows the word including the new key before it is committed.
                    textView10!!.text = "$lastWord$typedText"
                    BengaliKeyboardState.getCandidateList().clear()
                    val initialURL = transliterateUrl(lastWord + typedText)

                    val request2 = object : i(0, initialURL, m.b<String> { response ->
                        Log.d(BengaliKeyboardState.getLogTag() + "response", response.toString() + "")


                        Log.d(BengaliKeyboardState.getLogTag() + "response", "Enter2")
                        // Cleared again inside the callback, so each response replaces the
                        // candidates, and the insert at index k below behaves as an append.
                        BengaliKeyboardState.getCandidateList().clear()
                        try {
                            if (response.isNotEmpty()) {
                                var array_hws: JSONArray? = null
                                val jsonarray = JSONArray(response)
                                for (i in 0 until jsonarray.length()) {
                                    val jsonobject = jsonarray.getJSONObject(i)
                                    array_hws = jsonobject.getJSONArray("hws")
                                    Log.d(BengaliKeyboardState.getLogTag() + "  name hws", array_hws!!.toString())
                                    Log.d(BengaliKeyboardState.getLogTag() + "  name iiiiii", "" + i.toString())


                                }
                                for (k in 0 until array_hws!!.length()) {
                                    Log.d(BengaliKeyboardState.getLogTag() + "  name " + k, array_hws[k] as String)

                                    BengaliKeyboardState.getCandidateList().add(k, array_hws[k] as String)

                                    Log.d(BengaliKeyboardState.getLogTag() + "response", "   " + k + "    " + BengaliKeyboardState.getCandidateList().toString())
                                }
                                runCandidateLayout(this@Translator)


                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, TranslatorErrorLogger2()) {
                        override fun a(response: b.a.a.i): m<String> {
                            var strUTF8: String? = null
                            try {
                                strUTF8 = String(response.a, Charset.forName("UTF-8"))
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                                return m.a(strUTF8, b.a.a.t.e.a(response))
                            }
                            return m.a(strUTF8, b.a.a.t.e.a(response))
                        }
                    }

                    Log.d(BengaliKeyboardState.getLogTag() + "Request", request2.toString() + "")
                    // add request to queue
                    AppController.getInstance().addToRequestQueue(request2)
                } else {
                    try {
                        BengaliKeyboardState.getCandidateList().clear()
                        val jsarray = JSONObject(BengaliKeyboardState.getMappingJson()).getJSONArray(typedText)
                        Log.d(BengaliKeyboardState.getLogTag(), "jsonarray" + jsarray!!.length())
                        for (i in 0 until jsarray.length()) {
                            BengaliKeyboardState.getCandidateList().add(jsarray[i].toString())
                            Log.d(BengaliKeyboardState.getLogTag() + " ", BengaliKeyboardState.getCandidateList()[i])
                        }
                        refreshSuggestions()
                        Log.d(BengaliKeyboardState.getLogTag() + " off line; ", "")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // Offline, only the typed key is shown, not the whole word.
                    textView10!!.text = typedText
                    refreshSuggestions()
                }
            }
            Log.d(BengaliKeyboardState.getLogTag() + " Before  keypress; ", typedText)
            refreshSuggestions()

            // The key is committed only after every lookup above has started. For that reason each
            // lookup builds lastWord + typedText itself instead of reading the field's text.
            inputConnection!!.commitText(typedText, 1)
        }
    }

    inner class EmojiPopupListener : h.g {

        override fun a() {
            if (emojiPopup.isShowing)
                emojiPopup
        }

        override fun a(i: Int) {
        }
    }

    inner class BackspaceListener : h.f {
        override fun a(view: View) {
            //commit delete key event
            inputConnection!!.sendKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL))

        }
    }

    inner class EmojiListener : github.ankushsachdeva.emojicon.b.b {

        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a?) {
            // A null emoji is ignored, and a failure while committing is printed and dropped.
            if (emojicon != null) {
                try {
                    //commit text on emoji selection
                    inputConnection!!.commitText(emojicon.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    }

    /**
     * These views are static, so every instance of the activity shares them and the latest
     * assignment wins.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        var textView1: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var textView2: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var textView3: TextView? = null

        @SuppressLint("StaticFieldLeak")
        var textView5: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var textView8: TextView? = null
        @SuppressLint("StaticFieldLeak")
        var textView9: TextView? = null
        @SuppressLint("StaticFieldLeak")
        internal lateinit var textView10: TextView
    }
}
