package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.MyEditText
import github.ankushsachdeva.emojicon.h

class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {
    private var bengaliKeyOu: Button? = null
    private var bengaliKeyE: Button? = null
    private var bengaliKeyVowelA: Button? = null
    private var bengaliKeyI: Button? = null
    private var bengaliKeyU: Button? = null
    private var bengaliKeyOe: Button? = null
    private var bengaliKeyKha: Button? = null
    private var bengaliKeyTha: Button? = null
    private var bengaliKeyChha: Button? = null
    private var aButton: Button? = null
    private var altButton12: Button? = null
    private var altButton13: Button? = null
    private var altButton14: Button? = null
    private var altButton15: Button? = null
    private var altButton16: Button? = null
    private var altButton17: Button? = null
    private var altButton18: Button? = null
    private var altButton19: Button? = null
    private var altButton20: Button? = null
    private var bengaliKeyVowelSign: Button? = null
    private var bengaliKeyTaka: Button? = null
    private var bengaliKeyMa: Button? = null
    private var bButton: Button? = null
    private var bengaliKeyTta: Button? = null
    private var bengaliKeyYa: Button? = null
    private var bengaliKeyYaSign: Button? = null
    private var spaceButton: Button? = null
    private var atButton: Button? = null
    private var ampersandButton: Button? = null
    private var asteriskButton: Button? = null
    private var periodButton: Button? = null
    private var commaButton: Button? = null
    private var abcLabelKey: Button? = null
    private var banglaKaButton: Button? = null
    lateinit var emojiIcon: ImageView

    private lateinit var languageNames: Array<String>
    private lateinit var languageCodes: Array<String>
    lateinit var imageView1: ImageView
    lateinit var imageView2: ImageView
    lateinit var imageView3: ImageView
    lateinit var imageView6: ImageView
    lateinit var imageView7: ImageView
    lateinit var imageView8: ImageView
    lateinit var imageView9: ImageView

    private var currentLayout = "Bengali"
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var row3: LinearLayout
    lateinit var row1: LinearLayout
    lateinit var row4: LinearLayout
    lateinit var row2: LinearLayout
    lateinit var guj_edittext: MyEditText
    lateinit var sessionManager: KeyboardPrefs

    private var lastWord = ""
    lateinit var clearIcon: ImageView
    lateinit var backspaceIcon: ImageView
    lateinit var deleteIcon: ImageView
    lateinit var mButton21: ImageView
    lateinit var emojiButton: ImageView
    lateinit var copyImage2: ImageView
    lateinit var abc: Button
    inner class EmojiListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {
            // A null emojicon is ignored.
            if (emojicon == null) {
                return
            }
            try {
                val conn = emojiConnection
                // A missing connection becomes an exception that is caught and printed, so the
                // emoji is dropped and typing goes on.
                conn?.commitText(emojicon.a(), 1) ?: throw NullPointerException()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class BackspaceListener : h.f {
        override fun a(view: View) {
            // Action 0 is ACTION_DOWN. The flags mark the event as coming from a soft keyboard and
            // keep touch mode. Unlike EmojiListener, a null connection throws out of this method.
            emojiConnection?.sendKeyEvent(KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE)) ?: throw NullPointerException()
        }
    }
    private fun showLatinLayout() {
        // currentLayout is "Bengali" at start and "abc" after this runs.
        currentLayout = "abc"
        abc.text = resources.getString(R.string.bengali)
        // Only "white" and "black" change the shift icon; any other background value keeps the
        // current one.
        if (sessionManager.background == "white") {
            mButton21.setImageResource(R.drawable.shift_key_up_white)
        } else {
            if (sessionManager.background == "black") {
                mButton21.setImageResource(R.drawable.shift_key_up_black)
            }
        }
        // The Latin layout uses rows 2 to 4 only; the Bengali keys are relabelled in place.
        row1.visibility = View.GONE
        row2.visibility = View.VISIBLE
        row3.visibility = View.VISIBLE
        row4.visibility = View.VISIBLE
        atButton!!.text = resources.getString(R.string.q)
        bengaliKeyE!!.text = resources.getString(R.string.w)
        bengaliKeyVowelA!!.text = resources.getString(R.string.e)
        bengaliKeyI!!.text = resources.getString(R.string.r)
        bengaliKeyU!!.text = resources.getString(R.string.t)
        ampersandButton!!.text = resources.getString(R.string.y)
        bengaliKeyOe!!.text = resources.getString(R.string.u)
        bengaliKeyKha!!.text = resources.getString(R.string.i)
        bengaliKeyTha!!.text = resources.getString(R.string.o)
        bengaliKeyChha!!.text = resources.getString(R.string.p)
        aButton!!.text = resources.getString(R.string.a)
        altButton12!!.text = resources.getString(R.string.s)
        altButton13!!.text = resources.getString(R.string.d)
        altButton14!!.text = resources.getString(R.string.f)
        altButton15!!.text = resources.getString(R.string.g)
        altButton16!!.text = resources.getString(R.string.h)
        altButton17!!.text = resources.getString(R.string.j)
        altButton18!!.text = resources.getString(R.string.k)
        altButton19!!.text = resources.getString(R.string.l)
        // The second Latin row has nine letters and the third seven, so the spare keys are hidden.
        altButton20!!.visibility = View.GONE
        asteriskButton!!.text = resources.getString(R.string.z)
        bengaliKeyVowelSign!!.text = resources.getString(R.string.x)
        bengaliKeyTaka!!.text = resources.getString(R.string.c)
        bengaliKeyMa!!.text = resources.getString(R.string.v)
        bButton!!.text = resources.getString(R.string.b)
        bengaliKeyTta!!.text = resources.getString(R.string.n)
        bengaliKeyYa!!.text = resources.getString(R.string.m)
        abcLabelKey!!.text = resources.getString(R.string.bengali)
        bengaliKeyYaSign!!.visibility = View.GONE
        // This key leads to the symbols layout while Latin letters are shown.
        banglaKaButton!!.text = "?123"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    private fun initInterstitialAd() {
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.setAdUnitId(resources.getString(R.string.interstitialAdId))
        // The listener is attached before the first load request, so it is already in place for
        // every load and ad event.
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun a() {
                runLayoutI(this@Translator)
            }
        })
        loadInterstitialAd()
    }

    private fun clearTextViews() {
        // These views live in the companion and are shared by all instances; each must be assigned
        // before this runs, or the lateinit read throws.
        textView1.text = ""
        textView2.text = ""
        textView3.text = ""
        textView4.text = ""
        textView5.text = ""
        textView6.text = ""
        textView7.text = ""
        textView8.text = ""
        textView9.text = ""
        textView10.text = ""
    }

    // Shows the interstitial on every fifth call (except the first) when it is loaded.
    private fun showAdEveryFifthCommit() {
        // The check runs before the increment, so the ad is attempted when position reads 5, 10,
        // 15, and so on; position 0 never shows one. If the ad has not loaded, that turn is
        // skipped, not deferred.
        if (BengaliKeyboardState.instance.position % 5 == 0 && BengaliKeyboardState.instance.position != 0) {
            if (mInterstitialAd.b()) {
                mInterstitialAd.c()
            } else {
                Log.d("Bengali", "The interstitial wasn't loaded yet.")
            }
        }
        // The counter advances and isReady is reset on every call, whether or not an ad was shown.
        BengaliKeyboardState.instance.position++
        BengaliKeyboardState.instance.isReady = false
    }

    private fun initLanguageLists() {
        languageNames = arrayOf("Afrikaans", "Albanian", "Armenian", "Arabic", "Amharic", "Azerbaijani", "Basque", "Bengali", "Belarusian", "Bosnian", "Bulgarian", "Catalan", "Chinese Simplified", "Chinese Traditional", "Croatian", "Czech", "Danish", "Dutch", "English", "Esperanto", "Estonian", "Filipino", "Finnish", "French", "Galician", "Georgian", "German", "Greek", "Gujarati", "Haitian Creole", "Hebrew", "Hindi", "Hungarian", "Icelandic", "Indonesian", "Irish", "Italian", "Japanese", "Kannada", "Korean", "Latin", "Latvian", "Lithuanian", "Macedonian", "Malay", "Maltese", "Malayalam", "Maori", "Marathi", "Mongolian", "Norwegian", "Nepali", "Persian", "Polish", "Portuguese", "Punjabi", "Romanian", "Russian", "Serbian", "Slovak", "Slovenian", "Spanish", "Swahili", "Swedish", "Tamil", "Telugu", "Thai", "Turkish", "Ukrainian", "Urdu", "Vietnamese", "Welsh", "Yiddish")
        // Parallel to languageNames: index i of one names the language whose code is at index i of
        // the other (73 entries each, in the same non-alphabetical order). Reordering or adding to
        // one list without the other mismatches every later pair.
        languageCodes = arrayOf("af", "sq", "hy", "ar", "am", "az", "eu", "bn", "be", "bs", "bg", "ca", "zh-CN", "zh-TW", "hr", "cs", "da", "nl", "en", "eo", "et", "tl", "fi", "fr", "gl", "ka", "de", "el", "gu", "ht", "iw", "hi", "hu", "is", "id", "ga", "it", "ja", "kn", "ko", "la", "lv", "lt", "mk", "ms", "mt", "ml", "mi", "mr", "mn", "no", "ne", "fa", "pl", "pt", "pa", "ro", "ru", "sr", "sk", "sl", "es", "sw", "sv", "ta", "te", "th", "tr", "uk", "ur", "vi", "cy", "yi")
    }

    // Stores the word that ends at the cursor in lastWord.
    private fun updateCurrentWord() {
        val selectionEnd: Int = guj_edittext.selectionEnd
        var text = (guj_edittext.text).toString()
        // selectionEnd is -1 when the field has no selection, and then the whole text is scanned.
        if (selectionEnd >= 0) {
            text = text.substring(0, selectionEnd)
        }
        // Only a plain space splits words; tabs and newlines stay part of the word. For "ami tumi"
        // with the cursor at 8, lastWord is "tumi"; with the cursor at 3 it is "ami"; just after a
        // trailing space it is "".
        val spaceIndex: Int = text.lastIndexOf(" ")
        if (spaceIndex != -1) {
            text = text.substring(spaceIndex + 1)
        }
        lastWord = text
    }

    companion object {
        /**
         * Each view is assigned elsewhere before first use; reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var textView1: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView2: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView3: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView4: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView5: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView6: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView7: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView8: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView9: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var textView10: TextView
    }
}
