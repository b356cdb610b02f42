package com.teltator.bengalikeyboard.Activitys

import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs

class MainActivity : AppCompatActivity(), View.OnClickListener,
    yuku.ambilwarna.a_2.h {

    // xml UI views

    lateinit var defaultKeyboardLayout: LinearLayout
    lateinit var keyRowC: LinearLayout
    lateinit var row1: LinearLayout
    /**
     * Starts true. In this class only showEnglishNumberKeys changes it.
     */
    private var suggestionsEnabled = true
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
    private var button31: Button? = null

    private var keyButton11: Button? = null
    private var keyButton12: Button? = null
    private var dollarButton: Button? = null
    private var keyButton14: Button? = null
    private var keyButton15: Button? = null
    private var ampersandButton: Button? = null
    private var keyButton17: Button? = null
    private var closeParenButton: Button? = null
    private var keyButton18: Button? = null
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
    private var keyButton28: Button? = null
    private var keyButton31: Button? = null
    private var avagrahaKey: Button? = null
    private var daKey: Button? = null
    private var equalsButton: Button? = null
    private var keyButton37: Button? = null
    private var dandaButton: Button? = null

    private var commaButton: Button? = null
    private var spaceButton: Button? = null
    private var abcButton: Button? = null
    private var periodButton: Button? = null
    lateinit var shiftIcon: ImageView
    lateinit var languageToggle: Button
    lateinit var sessionManager: KeyboardPrefs
    /**
     * Holds the active layout, either "Bengali" or "English_No", as set by the two layout methods.
     */
    private var languageName:String = "Bengali"

    /**
     * Commits the emoji's text with cursor position 1, which places the cursor after the inserted
     * text. A null emoji is ignored. Any exception, including a null input connection hitting !!,
     * is caught and printed, so the tap then inserts nothing.
     */
    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emoji: github.ankushsachdeva.emojicon.n.a_2?) {
            if (emoji != null) {
                try {
                    getInputConnection()!!.commitText(emoji.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

    }


    /**
     * Relabels the shared key buttons in place for Bengali and records the layout in languageName.
     * Each button must get a label here because the other layout reuses the same views.
     */
    private fun showBengaliKeys() {
        languageName = "Bengali"
        languageToggle.text = resources.getString(R.string.abc)

        // The shift icon follows the background preference. Any value other than "white" or
        // "black" leaves the current icon as it is.
        when {
            sessionManager.background == "white" -> shiftIcon.setImageResource(2131231830)
            sessionManager.background == "black" -> shiftIcon.setImageResource(R.drawable.shift_keyboard_white)
        }

        // Both layouts set these views visible, so switching between them never leaves one hidden.
        row1.visibility = View.VISIBLE
        keyButton30!!.visibility = View.VISIBLE
        dandaButton!!.visibility = View.VISIBLE

        button1!!.text = "ৌ"
        button2!!.text = "ৈ"
        button3!!.text = "া"
        button4!!.text = "ী"
        button5!!.text = "ূ"
        baKey!!.text = "ব"
        button7!!.text = "হ"
        button8!!.text = "গ"
        button9!!.text = "গ"
        button0!!.text = "জ"

        keyButton11!!.text = "ো"
        keyButton12!!.text = "ে"
        dollarButton!!.text = "্"
        keyButton14!!.text = "ি"
        keyButton15!!.text = "ু"
        ampersandButton!!.text = "প"
        keyButton17!!.text = "র"
        closeParenButton!!.text = "ক"
        keyButton18!!.text = "ত"
        caKey!!.text = "চ"
        anusvaraKey!!.text = "ং"

        doubleQuoteButton!!.text = "ৃ"
        keyButton23!!.text = "ঃ"
        colonButton!!.text = "়"
        chandrabinduKey!!.text = "ঁ"

        degreeButton!!.text = "ম"
        keyButton27!!.text = "ন"
        greaterThanButton!!.text = "ল"
        keyButton29!!.text = "স"
        keyButton30!!.text = "শ"
        asteriskButton!!.text = "\u09d7"
        keyButton28!!.text = "\u09e1"
        keyButton31!!.text = "\u098c"
        avagrahaKey!!.text = "ঽ"

        daKey!!.text = "ড"
        equalsButton!!.text = "\u099f"
        keyButton37!!.text = "য"
        dandaButton!!.text = "ৠ"

        commaButton!!.text = ","
        spaceButton!!.text = " "
        abcButton!!.text = "ABC"

        periodButton!!.text = "."
        // The Bengali layout shows "?১২৩" on this key, and the number layout shows "ABC" instead.
        button31!!.text = "?১২৩"

    }
    /**
     * Puts number and symbol labels on the same buttons the Bengali layout uses. Every key is
     * reassigned so no Bengali label is left behind. languageToggle is not touched here.
     */
    private fun showEnglishNumberKeys() {

        languageName = "English_No"
        when {
            sessionManager.background == "white" -> shiftIcon.setImageResource(2131231830)
            sessionManager.background == "black" -> shiftIcon.setImageResource(R.drawable.shift_keyboard_white)
        }
        row1.visibility = View.VISIBLE
        keyButton30!!.visibility = View.VISIBLE
        dandaButton!!.visibility = View.VISIBLE

        // Suggestions are switched off for this layout. showBengaliKeys leaves this flag
        // unchanged, so it stays false after switching back.
        suggestionsEnabled = false

        button1!!.text = "1"
        button2!!.text = "2"
        button3!!.text = "3"
        button4!!.text = "4"
        button5!!.text = "5"
        baKey!!.text = "6"
        button7!!.text = "7"
        button8!!.text = "8"
        button9!!.text = "9"
        button0!!.text = "0"

        keyButton11!!.text = "@"
        keyButton12!!.text = "#"

        dollarButton!!.text = "$"
        keyButton14!!.text = "₹"
        keyButton15!!.text = "?"

        ampersandButton!!.text = "&"
        keyButton17!!.text = "("
        closeParenButton!!.text = ")"
        keyButton18!!.text = "{"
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
        keyButton28!!.text = "-"
        keyButton31!!.text = "+"
        avagrahaKey!!.text = "÷"

        daKey!!.text = "%"
        equalsButton!!.text = "="

        keyButton37!!.text = "|"
        dandaButton!!.text = "।।"

        button31!!.text = "ABC"
        commaButton!!.text = ","
        spaceButton!!.text = " "

        periodButton!!.text = "."
    }


}
