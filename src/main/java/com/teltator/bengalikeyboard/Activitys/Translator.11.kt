package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.os.AsyncTask
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.ads.g
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import github.ankushsachdeva.emojicon.b_2
import github.ankushsachdeva.emojicon.h
import github.ankushsachdeva.emojicon.n.a_2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder
import java.util.Locale
import org.apache.http.HttpEntity
import org.apache.http.HttpResponse
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.HttpParams
import org.apache.http.params.HttpProtocolParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Translator : View.OnClickListener, AppCompatActivity(),
    TextToSpeech.OnInitListener {
    private var currentLayout: String = "Bengali"

    lateinit var emojiPopup: h
    lateinit var translateLayout: LinearLayout
    lateinit var imageView1: ImageView
    lateinit var imageView2: ImageView
    lateinit var imageView5: ImageView
    lateinit var imageView6: ImageView
    lateinit var candidateView: LinearLayout
    private var typedText: String = ""
    private var inputMode2: String = "Typing"
    private var composingText: String = ""
    var autoCapitalize: Boolean = true
    var isTranslating: Boolean = true
    var lastWord: String = ""
    var lastText: String = ""
    var inputConnection: InputConnection? = null

    var editorInputConnection: InputConnection? = null

    lateinit var languageSpinner: Spinner
    lateinit var interstitialAd: g
    lateinit var emojiIcon: ImageView
    lateinit var shiftImage: ImageView
    lateinit var emojiButton: ImageView
    lateinit var clearIcon: ImageView
    lateinit var deleteIcon: ImageView
    lateinit var backspaceIcon: ImageView
    lateinit var buttonLayout: LinearLayout
    private var speakImage: ImageView? = null
    private var speakImage1: ImageView? = null
    private lateinit var bengaliKeyUU: Button
    var translateString: String? = null

    lateinit var inputText: String
    var inputMode: Int = 0
    var languageCodes: Array<String>? = null
    lateinit var gujaratiLayout: LinearLayout

    inner class EmojiListener : b_2.b_3 {
        override fun a(emojicon: a_2?) {
            if (emojicon != null) {
                try {
                    // A null or closed connection throws inside this try. It is only logged, so a
                    // tapped emoji is dropped instead of crashing.
                    editorInputConnection!!.commitText(emojicon.a(), 1)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }
            }
        }
    }

    inner class EmojiPopupListener : h.g {
        override fun a(height: Int) {
        }

        override fun a() {
            if (emojiPopup.isShowing) {

            } else {
            }
        }
    }

    inner class BackspaceListener : h.f {

        override fun a(v: View) {
            // Soft-keyboard delete key press
            val keyDownEvent = KeyEvent(
                0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
            editorInputConnection!!.sendKeyEvent(keyDownEvent)
        }
    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // The speak buttons are enabled only when US English voice data is usable. Otherwise
            // they keep their previous state and a toast is shown.
            val result = textToSpeech.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e(
                    "TTS", "This Language is not supported"
                )
                Toast.makeText(
                    applicationContext,
                    "This Language Not Supported to Speak ", Toast.LENGTH_SHORT
                ).show()
            } else {
                speakImage!!.isEnabled = true
                speakImage1!!.isEnabled = true
            }
        } else {
            Log.e(
                "TTS", "Initilization Failed!"
            )


        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back while the Gujarati layout is shown swaps back to the translate layout and
            // consumes the event.
            if (gujaratiLayout.visibility == View.VISIBLE) {
                gujaratiLayout.visibility = View.GONE
                translateLayout.visibility = View.VISIBLE
                return true
            }
        }
        // Every other key except delete, including back when that layout is hidden, calls
        // onBackPressed and is then still passed to super.
        if (keyCode != KeyEvent.KEYCODE_DEL) {
            onBackPressed()
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onRestart() {
        // The key theme is reapplied before super.onRestart, so the views are restyled before the
        // activity becomes visible again.
        applyKeyTheme()
        super.onRestart()
    }

    lateinit var textToSpeech: TextToSpeech

    private inner class TranslateTask : AsyncTask<String, Void, String>() {
        override fun onPostExecute(result: String) {
            Log.d(BengaliKeyboardState.instance.logTag, "Result  $result")
            // This runs on the main thread, so the progress dialog is closed before the text view
            // is updated.
            BengaliKeyboardState.instance.dismissProgressDialog()
            translateText.text = result;
        }

        override fun onPreExecute() {
            BengaliKeyboardState.instance.createProgressDialog(applicationContext)
            BengaliKeyboardState.instance.showProgressDialog()
        }

        internal inner class NoOpRunnable : Runnable {
            override fun run() {}
        }

        override fun doInBackground(vararg params: String?): String {
            val httpPostRequest: HttpPost
            var response: HttpResponse
            var entity: HttpEntity

            var `is`: InputStream?
            var isr: InputStreamReader
            val translationHttpParams = DefaultHttpClient()
            val httpParams: HttpParams = translationHttpParams.getParams()
            val timeoutConnection = 10000

            httpParams.setParameter("http.connection.timeout", timeoutConnection)
            httpParams.setParameter("http.socket.timeout", timeoutConnection)
            httpParams.setParameter("http.protocol.content-charset", "utf-8")
            // The connection timeout and the socket read timeout are both 10000 ms, so a stalled
            // request gives up after about 10 s and the task returns an empty string.
            HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
            var `in`: String?

            try {
                // The source language comes from the keyboard state and the target from
                // translateString. The input is URL-encoded as UTF-8 so Bengali characters, spaces
                // and '&' survive in the query string.
                var url =
            "https://translate.google.com/translate_a/t?client=at&sc=1&v=2.0&sl=${BengaliKeyboardState.instance.getDefaultLanguage()}&tl=$translateString&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(
                params[0],
                "UTF-8"
            )
                httpPostRequest = HttpPost(url)

                response = translationHttpParams.execute(httpPostRequest)
                entity = response.getEntity()
                `is` = entity.getContent()
                isr = InputStreamReader(`is`, "utf-8")
                val br = BufferedReader(isr, 8)

                // Only the first line of the body is read, so the JSON reply has to arrive on one
                // line. Anything after the first line break is never parsed.
                `in` = br.readLine()
            }catch (e1:IOException){
                e1.printStackTrace()
                `in`=null
            }
            var jsonObject: JSONObject? = null

            try {
                if (`in` != null) {
                    jsonObject = JSONObject(`in`);
                }
            } catch (e1:JSONException) {
                e1.printStackTrace()
            }


            var translatedText: String = ""
            var sentencesText: String? = null
            var result: String? = null
            var jsonArray1:JSONArray
            var jsonObject1:JSONObject
            // A network or parse failure leaves jsonObject null, and the caller then shows an
            // empty string.
            if (jsonObject == null) {
                return translatedText
            }
            // Only positions 0 and 1 of the key count act. Position 0 builds the sentence text,
            // and position 1 adds the second dict block, so that block is tried only when the
            // reply has at least two keys.
            for (i1 in 0 until jsonObject.length()) {
                when (i1) {
                    0 -> {


                        try {
                            jsonArray1 = jsonObject.getJSONArray("sentences")
                            var sb2 = StringBuilder()
                            for (i in 0 until jsonArray1.length()) {
                                jsonObject1 = jsonArray1.getJSONObject(i)

                                // Every entry must have "trans". One entry without it (or a
                                // failure in the dict lookup below) throws and sends control to
                                // the retry.
                                sb2.append(jsonObject1.getString("trans"))
                            }

                            sentencesText = sb2.toString()

                            if (jsonObject.has("dict")) {
                                var dictJsonObject =
                                    jsonObject.getJSONArray("dict").getJSONObject(0)
                                var termsJsonArray = dictJsonObject.getJSONArray("terms")

                                result = termsJsonArray.getString(0)
                                // Output layout is the joined sentences, a blank line, then the
                                // first term of the first dict block, e.g. "Hello" + "\n\n" +
                                // "hi".
                                translatedText = sentencesText.plus("\n\n") + result;

                            } else {
                                translatedText = sentencesText
                            }
                            System.out.println(sentencesText)

                        } catch (e: Exception) {
                            // Retry without the last sentence entry
                            try {
                                jsonArray1 =
                                    jsonObject.getJSONArray("sentences")
                                val sb2 = StringBuilder()
                                // The retry skips the final sentence entry. For sentences
                                // [{trans:"A "},{trans:"B"},{translit:"x"}] the first pass throws
                                // on the third entry and this pass yields "A B".
                                for (i in 0 until jsonArray1.length() - 1) {

                                    jsonObject1 = jsonArray1.getJSONObject(i)

                                    sb2.append(jsonObject1.getString("trans"))


                                }
                                sentencesText  = sb2.toString()
                                if (jsonObject.has("dict")) {
                                    val dictJsonObject =
                                        jsonObject.getJSONArray("dict").getJSONObject(0)
                                    val termsJsonArray = dictJsonObject.getJSONArray("terms")
                                    result = termsJsonArray.getString(0)

                                    translatedText = sentencesText.plus("\n\n") +result;

                                } else {

                                    translatedText = sentencesText
                                }

                            } catch (e2: Exception) {

                                e2.printStackTrace()
                                try {
                                    applicationContext.mainLooper.let { Handler(it).post(NoOpRunnable()) }
                                } catch (e3: Exception) {e3.printStackTrace() }
                                // If both passes fail, translatedText keeps its last value, which
                                // is empty here.
                                result = ""
                            }

                        }


                    }

                    1 -> {
                        try {
                            var dictArray =
                                jsonObject.getJSONArray("dict").getJSONObject(1).getJSONArray("terms")
                            val terms = StringBuilder()
                            for (i2 in 0 until dictArray.length()) {
                                terms.append(dictArray.getString(i2) + "\n")
                            }
                            // Appends each term of dict[1] on its own line after the first-pass
                            // text. A failure is only logged and keeps the earlier result.
                            translatedText = sentencesText.plus("\n\n") + result+ "\n" + terms.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }

                }

            }
            return translatedText
        }
    }

    companion object {
        fun getTextView1(): TextView {
            return textView1
        }

        fun getTextView2(): TextView {
            return textView2
        }

        fun getTextView3(): TextView {
            return textView3
        }

        fun getTextView4(): TextView {
            return Translator.textView4
        }

        fun getTextView5(): TextView {
            return textView5
        }

        fun getTextView6(): TextView {
            return textView6
        }

        fun getTextView7(): TextView {
            return textView7
        }

        fun getTextView8(): TextView {
            return textView8
        }

        /**
         * These views are held in static fields, so they outlive the activity unless replaced. The
         * lint warning is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var firstTextView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var secondTextView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var thirdTextView: TextView
        fun getTextView9(): TextView {
            return textView9
        }

        fun getTextView10(): TextView {
            return textView10
        }
    }


}
