package com.teltator.bengalikeyboard.Activitys

import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs

import github.ankushsachdeva.emojicon.h

class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {

    private var aButton: Button? = null
    private var bButton: Button? = null
    private var periodButton: Button? = null
    private var asteriskButton: Button? = null
    private var commaButton: Button? = null
    private var atButton: Button? = null
    private var ampersandButton: Button? = null

    private var altButton12: Button? = null
    private var altButton13: Button? = null
    private var altButton14: Button? = null
    private var altButton15: Button? = null
    private var altButton16: Button? = null
    private var altButton17: Button? = null
    private var altButton18: Button? = null
    private var altButton19: Button? = null
    private var altButton20: Button? = null

    private var spaceButton: Button? = null
    lateinit var shiftImage: ImageView
    private var autoCapitalize = true
    lateinit var sessionManager: KeyboardPrefs
    lateinit var interstitialAd: InterstitialAd
    lateinit var gujaratiLayout: LinearLayout
    lateinit var bottomLayout: LinearLayout
    lateinit var firstRow: LinearLayout
    lateinit var emojiPopup: h
    lateinit var emojiButton: Button
    private var currentLayout = "Bengali"
    private var banglaKaButton: Button? = null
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
    private var bengaliKeyKha: Button? = null
    private var bengaliKeyTha: Button? = null
    private var bengaliKeyChha: Button? = null
    private var bengaliKeyVowelA: Button? = null
    private var bengaliKeyI: Button? = null
    private var bengaliKeyU: Button? = null
    private var bengaliKeyOe: Button? = null
    private var bengaliKeyE: Button? = null
    private var bengaliKeyVowelSign: Button? = null
    private var bengaliKeyTaka: Button? = null
    private var bengaliKeyMa: Button? = null
    private var bengaliKeyTta: Button? = null
    private var bengaliKeyYa: Button? = null
    private var bengaliKeyYaSign: Button? = null

    // Switches the keys to the Bengali digit and symbol layout.
    private fun setKeyLabels() {
        // Marks the digit and symbol labels as active so later checks of currentLayout can tell
        // them apart from the "Bengali" letter labels.
        currentLayout = "Bengali_No"
        // Only "white" and "black" pick a shift icon; any other background value leaves the
        // current icon unchanged.
        if (sessionManager.background == "white") {
            shiftImage.setImageResource(2131231830)
        } else if (sessionManager.background == "black") {
            shiftImage.setImageResource(R.drawable.shift_keyboard_white)
        }
        autoCapitalize = false
        // The top row gets the Bengali digits one to nine, then zero on the last key.
        bengaliKeyOu!!.text = "১"
        bengaliKeyAi!!.text = "২"
        bengaliKeyA!!.text = "৩"
        bengaliKeyII!!.text = "৪"
        bengaliKeyUU!!.text = "৫"
        bengaliKeyBha!!.text = "৬"
        bengaliKeyNga!!.text = "৭"
        bengaliKeyGha!!.text = "৮"
        bengaliKeyDha!!.text = "৯"
        bengaliKeyJha!!.text = "০"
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
        // This label is two danda characters, not one.
        bengaliKeyYaSign!!.text = "।।"
        // This key keeps a Bengali letter while every other key here shows a digit or symbol.
        banglaKaButton!!.text = "ক"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        // interstitialAd must be assigned before this runs, or the lateinit access throws.
        interstitialAd.loadAd(adRequest)
    }

    private fun setupEmojiPopup() {
        // gujaratiLayout must already be assigned; the three listeners below are attached only
        // after the popup exists.
        emojiPopup = h(gujaratiLayout, this)
        emojiPopup.a()
        emojiPopup.b()
        emojiPopup.a(EmojiListener())
        emojiPopup.a(BackspaceListener())
        emojiPopup.a(EmojiPopupListener())
    }

    inner class EmojiListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {
            try {
                // A null emoji is ignored and nothing is committed.
                emojicon?.let {
                    val inputConnection = getEmojiConnection()
                    // A cursor position of 1 leaves the cursor after the inserted emoji. A null
                    // connection throws here, is caught below, and the emoji is dropped.
                    inputConnection!!.commitText(it.a(), 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    inner class BackspaceListener : h.f {
        override fun a(v: View) {
            val inputConnection = getEmojiConnection()
            if (inputConnection != null) {
                // One ACTION_DOWN delete event with zero times, meta state and device, flagged as
                // coming from a soft keyboard.
                val event = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE)
                inputConnection.sendKeyEvent(event)
            } else {
                // Unlike EmojiListener, nothing catches this, so a missing connection reaches the
                // popup's caller.
                throw NullPointerException()
            }
        }
    }

    inner class EmojiPopupListener : h.g {
        /**
         * Keyboard height changes are ignored.
         */
        override fun a(keyboardHeight: Int) {}

        override fun a() {
            emojiPopup.isShowing
        }
    }
}
