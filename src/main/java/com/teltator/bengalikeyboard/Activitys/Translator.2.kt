package com.teltator.bengalikeyboard.Activitys

import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs

/**
 * Activity holding one on-screen keyboard whose Button fields are relabelled in place for each
 * layout, so a field's name reflects only its Bengali role, not the text it currently shows.
 */
class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {

    lateinit var sessionManager: KeyboardPrefs
    lateinit var firstRow: LinearLayout
    lateinit var abcButton: Button
    lateinit var shiftImage: ImageView
    lateinit var keyboardLayout: LinearLayout
    lateinit var bottomLayout: LinearLayout
    lateinit var fourthRow: LinearLayout
    /**
     * Layout tag: "Bengali" at start, "English_No" after showNumbers, "ABC" after showLetters.
     */
    private var currentLayout = "Bengali"

    private var autoCapitalize = true

    /**
     * Each key stays null until bound, and the layout methods dereference them with !!, so binding
     * must happen before either method runs.
     */
    private var aButton: Button? = null
    private var bengaliKeyVowelSign: Button? = null
    private var bengaliKeyVowelA: Button? = null
    private var bengaliKeyYaSign: Button? = null
    private var bengaliKeyTaka: Button? = null
    private var bengaliKeyMa: Button? = null
    private var bengaliKeyYa: Button? = null
    private var bengaliKeyTta: Button? = null
    private var asteriskButton: Button? = null
    private var bButton: Button? = null
    private var altButton12: Button? = null
    private var altButton13: Button? = null
    private var altButton14: Button? = null
    private var altButton15: Button? = null
    private var altButton16: Button? = null
    private var altButton17: Button? = null
    private var altButton18: Button? = null
    private var altButton19: Button? = null
    private var altButton20: Button? = null

    private var bengaliKeyU: Button? = null
    private var ampersandButton: Button? = null
    private var bengaliKeyOe: Button? = null
    private var bengaliKeyKha: Button? = null
    private var bengaliKeyTha: Button? = null
    private var bengaliKeyChha: Button? = null

    private var bengaliKeyI: Button? = null
    private var banglaKaButton: Button? = null

    private var commaButton: Button? = null
    private var spaceButton: Button? = null
    private var periodButton: Button? = null
    private var bengaliKeyOu: Button? = null
    private var bengaliKeyAi: Button? = null
    private var bengaliKeyA: Button? = null
    private var bengaliKeyII: Button? = null
    private var bengaliKeyUU: Button? = null
    private var bengaliKeyBha: Button? = null
    private var bengaliKeyNga: Button? = null
    private var bengaliKeyGha: Button? = null
    private var bengaliKeyDha: Button? = null
    private var bengaliKeyJha: Button? = null
    private var atButton: Button? = null
    private var bengaliKeyE: Button? = null

    // Switches the keys to digits and symbols.
    private fun showNumbers() {
        currentLayout = "English_No"
        // Only "white" and "black" are matched; any other background value leaves the shift image
        // as it was.
        if (sessionManager.background == "white") {
            shiftImage.setImageResource(2131231830)
        } else if (sessionManager.background == "black") {
            shiftImage.setImageResource(R.drawable.shift_keyboard_white)
        }
        // showLetters hides firstRow, altButton20 and bengaliKeyYaSign, so they must be made
        // visible again here or the symbol rows would be short.
        firstRow.visibility = View.VISIBLE
        altButton20!!.visibility = View.VISIBLE
        bengaliKeyYaSign!!.visibility = View.VISIBLE
        autoCapitalize = false
        // Top row becomes the digits 1 through 9, then 0.
        bengaliKeyOu!!.text = "1"
        bengaliKeyAi!!.text = "2"
        bengaliKeyA!!.text = "3"
        bengaliKeyII!!.text = "4"
        bengaliKeyUU!!.text = "5"
        bengaliKeyBha!!.text = "6"
        bengaliKeyNga!!.text = "7"
        bengaliKeyGha!!.text = "8"
        bengaliKeyDha!!.text = "9"
        bengaliKeyJha!!.text = "0"
        atButton!!.text = "@"
        bengaliKeyE!!.text = "#"
        bengaliKeyVowelA!!.text = "$"
        bengaliKeyI!!.text = "₹"
        bengaliKeyU!!.text = "?"
        ampersandButton!!.text = "&"
        bengaliKeyOe!!.text = "("
        bengaliKeyKha!!.text = ")"
        bengaliKeyTha!!.text = "{"
        bengaliKeyChha!!.text = "}"

        aButton!!.text = "!"
        altButton12!!.text = "\""
        altButton13!!.text = "'"
        altButton14!!.text = ":"
        altButton15!!.text = ";"
        altButton16!!.text = "°"
        altButton17!!.text = "<"
        altButton18!!.text = ">"
        altButton19!!.text = "_"
        altButton20!!.text = "/"

        asteriskButton!!.text = "*"
        bengaliKeyVowelSign!!.text = "-"
        bengaliKeyTaka!!.text = "+"
        bengaliKeyMa!!.text = "÷"
        bButton!!.text = "%"
        bengaliKeyTta!!.text = "="
        bengaliKeyYa!!.text = "|"
        // The same key that showLetters hides carries the double danda here.
        bengaliKeyYaSign!!.text = "।।"


        // This key returns to letters, so it is labelled "ABC"; showLetters relabels it "?123".
        banglaKaButton!!.text = "ABC"
        commaButton!!.text = ","
        // Comma, space and period are reset in both layouts so they match whichever layout was
        // shown before.
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    // Switches the keys to the English letter layout.
    private fun showLetters() {
        currentLayout = "ABC"
        abcButton.text = resources.getString(R.string.bengali)
        if (sessionManager.background == "white") {
            shiftImage.setImageResource(2131230834)
        } else if (sessionManager.background == "black") {
            shiftImage.setImageResource(2131230835)
        }
        // The letter layout uses three rows: 10 keys (Q to P), 9 keys (A to L, with altButton20
        // hidden) and 7 keys (Z to M, with bengaliKeyYaSign hidden).
        firstRow.visibility = View.GONE
        bottomLayout.visibility = View.VISIBLE
        keyboardLayout.visibility = View.VISIBLE
        fourthRow.visibility = View.VISIBLE

        // Letter labels come from string resources, unlike the hard-coded symbols in showNumbers.
        atButton!!.text = resources.getString(R.string.Q)
        bengaliKeyE!!.text = resources.getString(R.string.W)
        bengaliKeyVowelA!!.text = resources.getString(R.string.E)
        bengaliKeyI!!.text = resources.getString(R.string.R)
        bengaliKeyU!!.text = resources.getString(R.string.T)
        ampersandButton!!.text = resources.getString(R.string.Y)
        bengaliKeyOe!!.text = resources.getString(R.string.U)
        bengaliKeyKha!!.text = resources.getString(R.string.I)
        bengaliKeyTha!!.text = resources.getString(R.string.O)
        bengaliKeyChha!!.text = resources.getString(R.string.P)

        aButton!!.text = resources.getString(R.string.A)
        altButton12!!.text = resources.getString(R.string.S)
        altButton13!!.text = resources.getString(R.string.D)
        altButton14!!.text = resources.getString(R.string.F)
        altButton15!!.text = resources.getString(R.string.G)
        altButton16!!.text = resources.getString(R.string.H)
        altButton17!!.text = resources.getString(R.string.J)
        altButton18!!.text = resources.getString(R.string.K)
        altButton19!!.text = resources.getString(R.string.L)
        // Hidden rather than relabelled because the middle letter row has only 9 keys.
        altButton20!!.visibility = View.GONE

        asteriskButton!!.text = resources.getString(R.string.Z)
        bengaliKeyVowelSign!!.text = resources.getString(R.string.X)
        bengaliKeyTaka!!.text = resources.getString(R.string.C)
        bengaliKeyMa!!.text = resources.getString(R.string.V)
        bButton!!.text = resources.getString(R.string.B)
        bengaliKeyTta!!.text = resources.getString(R.string.N)
        bengaliKeyYa!!.text = resources.getString(R.string.M)
        // Hidden because the bottom letter row has only 7 keys.
        bengaliKeyYaSign!!.visibility = View.GONE


        banglaKaButton!!.text = "?123"

        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."


    }
}
