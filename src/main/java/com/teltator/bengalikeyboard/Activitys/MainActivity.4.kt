package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.MyEditText
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs

import github.ankushsachdeva.emojicon.h

class MainActivity : AppCompatActivity(), View.OnClickListener, yuku.ambilwarna.a_2.h {
    var inputConnection: InputConnection? = null
    lateinit var popup: h
    private var suggestionsEnabled = true
    private var capsEnabled = true
    private var cursorStart: Int = 0
    private var lastCursorEnd: Int = 0
    private var committed: String = ""
    /**
     * Starts on the letter layout; switchButtonsLayout changes it to "Bengali_No".
     */
    private var languageId = "Bengali"

    lateinit var mInterstitialAd: com.google.android.gms.ads.g

    lateinit var drawer: DrawerLayout
    private lateinit var backspaceBtn: ImageView
    private lateinit var shiftBtn: ImageView
    lateinit var emojiBtn: ImageView
    private lateinit var fontBtn: ImageView
    lateinit var mButton21: ImageView

    private lateinit var colorPickerDialog: yuku.ambilwarna.a_2

    lateinit var bottomLayout: LinearLayout
    lateinit var editLinearLayout: LinearLayout
    lateinit var linearLayoutCandidates: LinearLayout

    lateinit var LayoutKeyboard: LinearLayout

    lateinit var guideButton: LinearLayout

    // Root view the emoji popup is attached to
    lateinit var guj: LinearLayout

    lateinit var spannable: Spannable

    lateinit var popupWindow: PopupWindow

    lateinit var sessionManager: KeyboardPrefs

    private var button1: Button? = null
    private var button2: Button? = null
    private var button3: Button? = null
    private var button4: Button? = null
    private var button5: Button? = null
    private var baKey: Button? = null
    private var button7: Button? = null
    private var button8: Button? = null
    private var button9: Button? = null
    private var button0: Button? = null
    private var keyButton11: Button? = null
    private var keyButton12: Button? = null
    private var dollarButton: Button? = null
    private var keyButton14: Button? = null
    private var keyButton15: Button? = null
    private var ampersandButton: Button? = null
    private var keyButton17: Button? = null
    private var closeParenButton: Button? = null
    private var keyButton19: Button? = null
    private var caKey: Button? = null
    private var anusvaraKey: Button? = null
    private var doubleQuoteButton: Button? = null
    private var keyButton23: Button? = null
    private var colonButton: Button? = null
    private var chandrabinduKey: Button? = null
    private var degreeButton: Button? = null
    private var keyButton27: Button? = null
    private var greaterThanButton: Button? = null
    private var keyButton29: Button? = null
    private var keyButton30: Button? = null
    private var asteriskButton: Button? = null
    private var keyButton32: Button? = null
    private var keyButton33: Button? = null
    private var avagrahaKey: Button? = null
    private var daKey: Button? = null
    private var equalsButton: Button? = null
    private var keyButton37: Button? = null
    private var dandaButton: Button? = null
    private var button31: Button? = null
    private var commaButton: Button? = null
    private var spaceButton: Button? = null
    private var periodButton: Button? = null

    private fun setupInterstitialAd() {
        mInterstitialAd = com.google.android.gms.ads.g(this)
        mInterstitialAd.a(this.resources.getString(R.string.interstitialAdId))

        mInterstitialAd.a(object : com.google.android.gms.ads.a_2() {
            override fun a() {
                loadAdRequest()
            }
        })
        // The first request is made here. After that, the listener asks for a new ad each time its
        // a() callback fires.
        loadAdRequest()
    }

    /**
     * The preview views are lateinit companion fields, so calling this before they are assigned
     * throws.
     */
    private fun clearPreviewUi() {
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

    private fun setupAdCallbacks() {
        mInterstitialAd.a(object : com.google.android.gms.ads.a_2() {
            override fun a(i: Int) {
                startActivity(Intent(this@MainActivity, AboutUS::class.java))

            }

            // Both a(Int) and a() open AboutUS, so either callback leads there.
            override fun a() {
                startActivity(Intent(this@MainActivity, AboutUS::class.java))
            }

            override fun d() {
                // c() is called only when b() reports true.
                if (mInterstitialAd.b()) {
                    mInterstitialAd.c()

                }
            }

            override fun c() {

            }

            override fun J() {

            }

            override fun e() {

            }
        })
    }

    // Stores the word that ends at the cursor
    private fun updateCurrentWord() {
        // Keeps only the text before the cursor, then the part after its last space. For "ami
        // tumi" with the cursor at 8, the space is at 3, so committed becomes "tumi". With no
        // space the whole prefix is kept, and a cursor just after a space gives "".
        var str = editText.text.toString()
        var start = editText.selectionEnd
        // selectionEnd is -1 when there is no cursor, and substring(0, -1) would throw, so the
        // full text is used instead.
        if (start >= 0) {

            str = str.substring(0, start)
        }
        start = str.lastIndexOf(" ")
        if (start != -1) {
            str = str.substring(start + 1)

        }
        committed = str
    }

    // Switches the keys to Bengali digits and symbols
    private fun switchButtonsLayout() {
        // "Bengali_No" marks the digit and symbol layout. Suggestions are turned off for as long
        // as it is shown.
        languageId = "Bengali_No"
        // Only "white" and "black" change the icon; any other background leaves mButton21 as it
        // was.
        if (sessionManager.background == "white") {
            mButton21.setImageResource(2131231830)
        } else if (sessionManager.background == "black") {
            mButton21.setImageResource(R.drawable.shift_keyboard_white)
        }
        suggestionsEnabled = false

        // Every key field must already be bound, because each !! throws on null.
        button1!!.text = "১"
        button2!!.text = "২"
        button3!!.text = "৩"
        button4!!.text = "৪"
        button5!!.text = "৫"
        baKey!!.text = "৬"
        button7!!.text = "৭"
        button8!!.text = "৮"
        button9!!.text = "৯"
        button0!!.text = "০"

        keyButton11!!.text = "@"
        keyButton12!!.text = "#"
        dollarButton!!.text = "$"
        keyButton14!!.text = "₹"
        keyButton15!!.text = "?"
        ampersandButton!!.text = "&"
        keyButton17!!.text = "("
        closeParenButton!!.text = ")"
        keyButton19!!.text = "{"
        caKey!!.text = "}"
        anusvaraKey!!.text = "!"
        doubleQuoteButton!!.text = "\""
        keyButton23!!.text = "'"
        colonButton!!.text = ":"
        chandrabinduKey!!.text = ";"
        degreeButton!!.text = "°"
        keyButton27!!.text = "<"
        greaterThanButton!!.text = ">"
        keyButton29!!.text = "_"
        keyButton30!!.text = "/"
        asteriskButton!!.text = "*"
        keyButton32!!.text = "-"
        keyButton33!!.text = "+"
        avagrahaKey!!.text = "÷"
        daKey!!.text = "%"
        equalsButton!!.text = "="
        keyButton37!!.text = "|"
        // This key shows a double danda.
        dandaButton!!.text = "।।"
        button31!!.text = "ক"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."


    }

    private fun loadAdRequest() {
        val adRequest = com.google.android.gms.ads.c_2.a_2().a()
        mInterstitialAd.a(adRequest)
    }

    private fun setupPopup() {
        // guj must be initialized before this runs, since the popup is built on it.
        popup = h(guj, this)
        popup.a()
        popup.b()
        popup.a(EmojiClickListener())
        popup.a(BackspaceClickListener())
        popup.a(PopupDismissListener())
    }

    companion object {

        /**
         * Nothing here assigns it, so getKeyboardRect returns null until it is set elsewhere.
         */
        private var anchorRect: Rect? = null

        /**
         * Companion fields are shared by every MainActivity instance. They keep their views
         * referenced after the activity is gone, until they are reassigned.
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

        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText

        fun getKeyboardRect(): Rect? {
            return anchorRect
        }
    }

    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {
            if (emojicon != null) {

                // A null inputConnection or a failed commit is caught and printed, so the emoji is
                // silently dropped. The 1 places the cursor right after the inserted text.
                try {
                    val connection = inputConnection
                    connection!!.commitText(emojicon.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
    }

    inner class BackspaceClickListener : h.f {

        override fun a(v: View) {
            val connection = inputConnection
            // Sends a soft-keyboard DEL key press
            connection!!.sendKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0,
                    0, 0, 0, 6))
        }

    }

    inner class PopupDismissListener : h.g {
        override fun a(value: Int) {

        }

        override fun a() {
            popup.isShowing
        }

    }
}
