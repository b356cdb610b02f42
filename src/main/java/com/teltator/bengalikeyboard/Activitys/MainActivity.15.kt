package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.AsyncTask
import android.os.Handler
import android.support.v7.app.e
import android.text.Spannable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.teltator.bengalikeyboard.Utils.AppUtils
import com.teltator.bengalikeyboard.Utils.MyEditText

import github.ankushsachdeva.emojicon.h

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.URLEncoder

import org.apache.http.client.HttpClient
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.HttpConnectionParams
import org.apache.http.params.HttpParams
import org.apache.http.params.HttpProtocolParams
import org.json.JSONException
import org.json.JSONObject

class MainActivity : e(), View.OnClickListener, yuku.ambilwarna.a_2.h {

    lateinit var headerLayout: LinearLayout
    lateinit var toolbarLayout: LinearLayout
    lateinit var contentLayout: LinearLayout
    private var component: b.e.a.c.a_2? = null
    lateinit var optionsLayout: LinearLayout
    lateinit var footerLayout: LinearLayout
    lateinit var spannableText: Spannable
    private lateinit var colorPickerDialog: yuku.ambilwarna.a_2
    private lateinit var backspaceIcon: ImageView
    private lateinit var emojiIcon: ImageView
    private lateinit var fontStyleButton: ImageView
    private var selectionStart: Int = 0
    private var inputConnection2: InputConnection? = null
    private var typingMode = "Typing"
    private var pendingText = ""
    private var lastText = ""

    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(p0: github.ankushsachdeva.emojicon.n.a_2?) {
            if (p0 != null) {
                try {
                    // A cursor position of 1 leaves the cursor just after the inserted emoji.
                    getInputConnection()!!.commitText(p0.a(), 1)
                } catch (pqe: Exception) {
                    pqe.printStackTrace()
                }
            }
        }

    }

    inner class BackspaceClickListener : h.f {
        override fun a(backspace: View) {
            // This sends only a key-down DEL event (action 0), marked as coming from a soft
            // keyboard. It deletes one character before the cursor.
            getInputConnection()!!.sendKeyEvent(KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))
        }

    }

    inner class PopupDismissListener : h.g {
        override fun a(color: Int) {

        }

        override fun a() {
            getPopup().isShowing
        }

    }


    private inner class TranslateTask : AsyncTask<String, Void, String>() {
        init {
            // Every fifth translation shows an ad instead of opening the translator
            if (AppUtils.getTranslationCount() % 5 == 0) {
                loadAd()
                displayAd()
            } else {
                val intent = Intent(this@MainActivity, Translator::class.java)
                startActivity(intent)
            }
        }

        override fun doInBackground(vararg p0: String): String {
            var resultStr = ""
            val httpClient: HttpClient = DefaultHttpClient()

            var bufferedReader: BufferedReader? = null
            val httpParams: HttpParams = httpClient.params
            // Both the connect and read limits are 10000 ms, so a stalled request fails after
            // about ten seconds with an IOException.
            val timeoutConnection = 10000
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection)
            val timeoutSocket = 10000
            HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket)
            HttpProtocolParams.setContentCharset(httpParams, "utf-8")
            HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)")
            var line: String? = null
            try {
                // The source language comes from AppUtils and the target is always English. The
                // text is URL-encoded as UTF-8, so Bengali characters survive the query string.
                val request = "https://translate.google.com/translate_a/t?client=at&sc=1&v=2.0&sl=${AppUtils.getSourceLanguage()}&tl=en&ie=UTF-8&oe=UTF-8&text=${URLEncoder.encode(p0[0], "UTF-8")}"
                val getRequest = HttpPost(request)
                val response = httpClient.execute(getRequest)
                val content = response.entity
                val reader = InputStreamReader(content.content, "utf-8")
                // Only the first line of the body is read, so the JSON must arrive on a single
                // line.
                bufferedReader = BufferedReader(reader, 8)
                line = bufferedReader.readLine()
            } catch (p: IOException) {
                p.printStackTrace()
            }

            var data: JSONObject? = null
            try {
                data = if (line != null) {
                    JSONObject(line)
                } else {
                    // A null line means the request failed or returned nothing. This
                    // NullPointerException is not a JSONException, so it escapes the catch below
                    // and doInBackground throws instead of returning.
                    throw NullPointerException()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            var translatedstr: String? = null
            var transcript: String? = null
            if (data == null) {
                throw NullPointerException()
            } else {
                var i = 0
                val len = data.length()
                // Only steps 0 and 1 do work. Synonyms are attempted only when the response object
                // has at least two keys; any further keys are skipped.
                while (i < len) {
                    when (i) {
                        0 -> {
                            try {
                                var str = data.getJSONArray("sentences")
                                var sb = StringBuilder()
                                for (i in 0 until str.length()) {
                                    sb.append(str.getJSONObject(i).getString("trans"))
                                }
                                translatedstr = sb.toString()
                                if (data.has("dict")) {
                                    str = data.getJSONArray("dict").getJSONObject(0).getJSONArray("terms")
                                    transcript = str.getString(0)
                                    // The result reads "translation", a blank line, then the first
                                    // term of the first dict entry.
                                    resultStr = "" + translatedstr + "\n\n" + transcript
                                } else {
                                    resultStr = translatedstr
                                }
                                println(translatedstr)
                            } catch (e: Exception) {
                                // Retry without the last sentence
                                try {
                                    var str = data.getJSONArray("sentences")
                                    var sb = StringBuilder()
                                    // The loop stops one entry early. With three sentences it
                                    // joins entries 0 and 1 only. This skips a last entry whose
                                    // missing "trans" key made getString throw above.
                                    for (i in 0 until str.length() - 1) {
                                        sb.append(str.getJSONObject(i).getString("trans"))
                                    }
                                    translatedstr = sb.toString()
                                    if (data.has("dict")) {
                                        str = data.getJSONArray("dict").getJSONObject(0).getJSONArray("terms")
                                        transcript = str.getString(0)
                                        resultStr = "" + translatedstr + "\n\n" + transcript
                                    } else {
                                        resultStr = translatedstr
                                    }
                                } catch (q: Exception) {
                                    q.printStackTrace()
                                    try {
                                        Handler(applicationContext.mainLooper).post(object : Runnable {
                                            override fun run() {

                                            }
                                        })
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }
                                    // Setting this to empty stops a later concatenation from
                                    // writing the word "null" in place of the transcript.
                                    transcript = ""
                                }

                            }

                        }
                        1 -> {
                            try {
                                val str = data.getJSONArray("dict").getJSONObject(1).getJSONArray("terms")
                                var sb = StringBuilder()
                                for (j in 0 until str.length()) {
                                    sb.append((str.getString(j) + "\n"))
                                }
                                val synonyms = sb.toString()
                                // This rebuilds the whole result rather than appending, giving
                                // "translation\n\ntranscript\n" followed by one synonym per line.
                                // A failure here leaves the step 0 result unchanged.
                                resultStr = "" + translatedstr + "\n\n" + transcript + "\n" + synonyms
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                    i++
                }
            }


            return resultStr
        }

        override fun onPostExecute(result: String) {
            Log.d(logTag, "Result  $result")
            AppUtils.dismissProgressDialog()
            AppUtils.setTranslatedText(result)
            // The count rises only after a task completes. The check in init reads it when the
            // next task is built, so counts 0, 5 and 10 show an ad.
            AppUtils.setTranslationCount(AppUtils.getTranslationCount() + 1)

        }

        override fun onPreExecute() {
            // The dialog is built and shown before the background work starts. onPostExecute
            // dismisses it, but that never runs if doInBackground throws.
            AppUtils.createProgressDialog(applicationContext)
            AppUtils.showProgressDialog()
        }

    }

    companion object {
        private var anchorRect: Rect? = null

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var sharedTextView: TextView? = null
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var otherSharedTextView: TextView? = null

        lateinit var editText: MyEditText
        lateinit var textView1: TextView
        lateinit var textView2: TextView
        lateinit var textView3: TextView
        lateinit var textView4: TextView
        lateinit var textView5: TextView
        lateinit var textView6: TextView
        lateinit var textView7: TextView
        lateinit var textView8: TextView
        lateinit var textView9: TextView
        lateinit var textView10: TextView

        // Bounds of the given view in screen coordinates
        fun getViewBounds(view: View?): Rect? {
            val location = IntArray(2)
            if (view == null) {
                return null
            }
            try {
                view.getLocationOnScreen(location)
            } catch (p: NullPointerException) {
                return null
            }
            // The shared anchorRect is replaced on every call, so callers get the most recent
            // bounds.
            anchorRect = Rect()
            anchorRect!!.left = location[0]
            anchorRect!!.top = location[1]
            anchorRect!!.right = anchorRect!!.left + view.width
            anchorRect!!.bottom = anchorRect!!.top + view.height
            return anchorRect
        }
    }
    lateinit var iconImage: ImageView


}
