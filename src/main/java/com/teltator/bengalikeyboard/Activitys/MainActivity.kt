package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.graphics.Rect
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.MyEditText
import github.ankushsachdeva.emojicon.h
import yuku.ambilwarna.a_2

class MainActivity : AppCompatActivity(), View.OnClickListener,a_2.h {

    // Commits the clicked emoji into the current input connection
    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {
            // A null emoji is ignored and nothing is committed.
            if (emojicon != null) {
                try {
                    val connection = this@MainActivity.getInputConnection()
                    // A null connection makes the `!!` throw, and the catch below swallows it, so
                    // the emoji is dropped and only a stack trace is printed.
                    connection!!.commitText(emojicon.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Companion members are shared by every MainActivity instance and outlive any single one; the
     * last assignment wins.
     */
    @SuppressLint("StaticFieldLeak")
    companion object {
        /**
         * Reading any of these lateinit views before assignment throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText
        /**
         * Stays null until some code assigns it; it is private, so only this class can set it.
         */
        private var anchorRect: Rect? = null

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
    lateinit var drawerLayout: DrawerLayout
    lateinit var homeLayout: LinearLayout
    lateinit var editLayout: LinearLayout
    lateinit var aboutUsLayout: LinearLayout
    lateinit var guideLayout: LinearLayout
    lateinit var candidateLayout: LinearLayout
    lateinit var keyboardLayout: LinearLayout
    lateinit var iconImage: ImageView
    lateinit var extraImageView: ImageView
    lateinit var languageToggle: Button
    lateinit var defaultKeyboardLayout: LinearLayout
    lateinit var emojiButton : ImageView
    lateinit var keyRowA : LinearLayout
    private lateinit var emojiIcon :ImageView
    lateinit var keyboardLayout4: LinearLayout
    lateinit var shiftIcon: ImageView
    lateinit var deleteButton : ImageView
    lateinit var keyRowC : LinearLayout
    private lateinit var backspaceIcon: ImageView
    lateinit var imageView: ImageView
    lateinit var keyRow1 : LinearLayout
    lateinit var extraRowG1 : LinearLayout
    lateinit var extraRowH1 : LinearLayout
    lateinit var extraRowI1 : LinearLayout
    lateinit var extraRowJ1 : LinearLayout
    lateinit var clearImage : ImageView
    lateinit var bottomLayout : LinearLayout
    lateinit var keyIconG0: ImageView
    lateinit var keyIconL0: ImageView
    lateinit var keyIconN0: ImageView
    lateinit var menuIcon: ImageView
    lateinit var shareIcon: ImageView
    lateinit var copyIcon: ImageView
    lateinit var colorIcon: ImageView
    lateinit var fontIcon: ImageView
    lateinit var themeIcon: ImageView
    lateinit var settingsIcon: ImageView
    lateinit var popup: h
    lateinit var sessionManager: KeyboardPrefs
    lateinit var googleAd: com.google.android.gms.ads.g
    /**
     * Both stay null until created, so every use must check for null.
     */
    private var overlay: b.e.a.c.a_2? = null
    private var colorPickerDialog: a_2? = null
    /**
     * Default mode name; applyShiftLabels replaces it with "Bengali_Shift".
     */
    var languageName = "Bengali"
    var suggestionsEnabled = true
    var capsEnabled = true
    var selectionStart = 0
    var selectionEnd = 0
    /**
     * Null until a connection is stored, so readers must handle null.
     */
    var inputConnection:InputConnection ?=null
    lateinit var popupWindow :PopupWindow
// Yahan  main keyboard ke buttons hai
    private var button1: Button? = null
    private var button2: Button? = null
    private var button3: Button? = null
    private var button4: Button? = null
    private var button5: Button? = null
    private var baKey: Button? = null
    /**
     * Kept apart from inputConnection; both stay null until assigned.
     */
    var inputConnection2: InputConnection ?=null
    private var button7: Button? = null
    private var button8: Button? = null
    private var button9: Button? = null
    private var button0: Button? = null
    private var keyButton11: Button? = null
    private var keyButton12: Button? = null
    private var dollarButton : Button? = null
    private var button31 : Button? = null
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
    private var periodButton: Button? = null
    private var commaButton: Button? = null
    private var spaceButton: Button? = null
    private var typingMode = "Typing"
    private var abcButton: Button? = null
    private lateinit var candidateDivider: ImageView
    /**
     * These text buffers start empty, not null, so string operations on them are valid before any
     * input.
     */
    private var committedText: String = ""
    private var lastText = ""
    var pendingText = ""
    private var statusPrefix = "BengaliStatus: "
    lateinit var spannableText : Spannable
    // yha pe shift buttons ka function hai jo keys ki image or alphabet change karega
    private fun applyShiftLabels() {
        // Set before the labels change, so the mode name reads shift even if a later label
        // assignment throws.
        this.languageName = "Bengali_Shift"
        // Only the "white" and "black" backgrounds change the shift icon; any other value leaves
        // the current icon in place, while the labels below still switch.
        if (sessionManager.getBackground() == "white") {
            shiftIcon.setImageResource(R.drawable.shift)
        } else if (sessionManager.getBackground() == "black"){
            shiftIcon.setImageResource(R.drawable.shift_black)
        }
        // Every key is dereferenced with `!!`, so this must run only after all these buttons are
        // assigned; one unbound key throws NullPointerException partway, leaving some labels
        // shifted and others not.
        button1!!.text = "\u0994"
        button2!!.text = "\u0990"
        button3!!.text = "\u0986"
        button4!!.text = "\u0988"
        button5!!.text = "\u098A"
        baKey!!.text = "\u09AD"
        button7!!.text = "\u0999"
        button8!!.text = "\u0998"
        button9!!.text = "\u09A7"
        button0!!.text = "\u099D"
        keyButton11!!.text = "\u0993"
        keyButton12!!.text = "\u098F"
        dollarButton!!.text = "\u0985"
        keyButton14!!.text = "\u0987"
        keyButton15!!.text = "\u0989"
        ampersandButton!!.text = "\u09AB"
        keyButton17!!.text = "\u09C4"
        closeParenButton!!.text = "\u0996"
        keyButton19!!.text = "\u09A5"
        caKey!!.text = "\u099B"
        anusvaraKey!!.text = "\u09A8"
        doubleQuoteButton!!.text = "\u09B7"
        keyButton23!!.text = "\u098B"
        colonButton!!.text = "\u099E"
        chandrabinduKey!!.text = "\u09F0"
        degreeButton!!.text = "\u09DF"
        keyButton27!!.text = "\u09DC"
        greaterThanButton!!.text = "\u09DD"
        keyButton29!!.text = "\u09A2"
        keyButton30!!.text = "\u09A0"
        asteriskButton!!.text = "\u09E2"
        keyButton32!!.text = "\u09E3"
        keyButton33!!.text = "\u09FA"
        avagrahaKey!!.text = "\u09F2"
        daKey!!.text = "\u09F3"
        equalsButton!!.text = "\u09CE"
        keyButton37!!.text = "\u09F1"
        dandaButton!!.text = "\u09E0"
        // This key gets a fixed mode label instead of a shifted letter.
        button31!!.text = "?১২৩"
        // Comma, space, ABC and period are written here too, so after this call they always show
        // these fixed labels whatever they showed before.
        commaButton!!.text = ","
        spaceButton!!.text = " "
        abcButton!!.text = "ABC"
        periodButton!!.text = "."
    }
}
