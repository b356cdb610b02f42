package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

import github.ankushsachdeva.emojicon.h

/**
 * Translator screen. It handles its own view clicks and receives the TextToSpeech engine's init
 * callback.
 */
class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * Starts empty. pendingText exposes this value.
     */
    private var typedText = ""
    private var autoCapitalize = true
    private var isTranslating = true


    /**
     * Read-only view of typedText. Outside code cannot change it through this property.
     */
    val pendingText: String
        get() = typedText

    // Emoji popup backspace: sends a soft-keyboard DEL key event to the current input connection
    inner class BackspaceListener : h.f {
        /**
         * Throws NullPointerException if emojiConnection is null. Only a key-down event is sent,
         * with both event times set to zero.
         */
        override fun a(v: View) {
            val inputConnection = emojiConnection
            inputConnection!!.sendKeyEvent(
                KeyEvent(
                    0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
            )
        }
    }


    private fun showGujaratiLayout() {
        val inputMethodManager = applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Throws NullPointerException when no view has focus. The keyboard is hidden before the
        // layouts are swapped.
        inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        translateLayout.visibility = View.GONE
        gujaratiLayout.visibility = View.VISIBLE
        BengaliKeyboardState.isReady = false
    }

    private fun showFirstLabelAndImage() {
        suggestionView1.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
    }

    /**
     * The show helpers below only ever set views to VISIBLE and never hide any. Call this first so
     * that exactly the wanted number of labels and images stays on screen.
     */
    private fun hideAllLabelsAndImages() {
        suggestionView1.visibility = View.GONE
        suggestionView2.visibility = View.GONE
        suggestionView3.visibility = View.GONE
        suggestionView4.visibility = View.GONE
        suggestionView5.visibility = View.GONE
        suggestionView6.visibility = View.GONE
        suggestionView7.visibility = View.GONE
        suggestionView8.visibility = View.GONE
        suggestionView9.visibility = View.GONE
        suggestionView10.visibility = View.GONE
        imageView1.visibility = View.GONE
        imageView2.visibility = View.GONE
        emojiIcon.visibility = View.GONE
        imageView4.visibility = View.GONE
        backspaceIcon.visibility = View.GONE
        imageView6.visibility = View.GONE
        imageView7.visibility = View.GONE
        imageView8.visibility = View.GONE
        imageView9.visibility = View.GONE
        copyImage2.visibility = View.GONE
    }

    private fun showTwoLabelsAndImage() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
    }

    private fun showThreeLabelsAndTwoImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun copyToClipboard(text: String) {

        // Writes to standard output only. It has no effect on the clipboard.
        val copied = "String value from text view:- $text"
        println(copied)

        // Below API 11 only the android.text clipboard exists. It takes plain text and has no
        // ClipData.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            val clipboard = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
            clipboard.setText(text)
        } else {
            val clipboard =
                applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = ClipData
                .newPlainText("Copied Text", text)
            clipboard.setPrimaryClip(clip)
        }
    }

    /**
     * In the image slots, emojiIcon is the third image and backspaceIcon the fifth. They appear
     * once four and six labels are shown.
     */
    private fun showFourLabelsAndThreeImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
    }




    private fun speakText(utterance: String) {

        // Writes to standard output only. The spoken text is the bare utterance, without this
        // prefix.
        val text = "String value from text view:- $utterance"
        println(text)

        // The four-argument speak (utterance id null) is used on API 23 and above. API 22 and
        // below use the three-argument form. QUEUE_FLUSH drops anything still queued, so each call
        // replaces the previous speech.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            textToSpeech.speak(utterance, TextToSpeech.QUEUE_FLUSH, null, null)
        } else {
            textToSpeech.speak(utterance, TextToSpeech.QUEUE_FLUSH, null)
        }
        // A pitch of 0.6 is lower than the normal 1.0. It is set after speak is called.
        textToSpeech.setPitch(0.6f)
    }


    private fun showFiveLabelsAndFourImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
    }

    private fun showSixLabelsAndFiveImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        suggestionView6.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
        backspaceIcon.visibility = View.VISIBLE
    }

    private fun showSevenLabelsAndSixImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        suggestionView6.visibility = View.VISIBLE
        suggestionView7.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
        backspaceIcon.visibility = View.VISIBLE
        imageView6.visibility = View.VISIBLE
    }

    private fun showEightLabelsAndSevenImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        suggestionView6.visibility = View.VISIBLE
        suggestionView7.visibility = View.VISIBLE
        suggestionView8.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
        backspaceIcon.visibility = View.VISIBLE
        imageView6.visibility = View.VISIBLE
        imageView7.visibility = View.VISIBLE
    }

    private fun showTenLabelsAndButton() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        suggestionView6.visibility = View.VISIBLE
        suggestionView7.visibility = View.VISIBLE
        suggestionView8.visibility = View.VISIBLE
        suggestionView9.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
        backspaceIcon.visibility = View.VISIBLE
        imageView6.visibility = View.VISIBLE
        imageView7.visibility = View.VISIBLE
        // buttonP0 is nullable, unlike the other views, so this throws if it was never assigned.
        buttonP0!!.visibility = View.VISIBLE
    }

    /**
     * These views are shared by every Translator instance. Each assignment replaces the views set
     * by an earlier instance, and the references stay reachable after that activity is destroyed.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView1: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView2: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView3: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView4: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView5: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView6: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView7: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView8: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView9: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView10: TextView
    }

    lateinit var inputText: String
    lateinit var textToSpeech: TextToSpeech
    lateinit var translateText: TextView
    private lateinit var bengaliKeyE: Button
    private lateinit var bengaliKeyI: Button
    private lateinit var bengaliKeyU : Button
    private lateinit var bengaliKeyAi: Button
    private lateinit var bengaliKeyGha: Button
    private lateinit var bengaliKeyOe: Button
    private lateinit var bengaliKeyJha: Button
    private lateinit var bengaliKeyDha: Button
    private lateinit var bengaliKeyBha: Button
    private lateinit var ampersandButton: Button
    private lateinit var atButton: Button
    private lateinit var bengaliKeyVowelA: Button
    private lateinit var abcLabelKey: Button
    lateinit var translateLayout: LinearLayout
    lateinit var gujaratiLayout: LinearLayout
    lateinit var fourthRow: LinearLayout
    lateinit var buttonLayout: LinearLayout
    lateinit var emojiIcon: ImageView
    lateinit var backspaceIcon: ImageView
    lateinit var imageView1: ImageView
    lateinit var imageView2: ImageView
    /**
     * Stays null until assigned, so every use needs a null check or !!.
     */
    private var buttonP0: Button? = null
    lateinit var imageView4: ImageView
    lateinit var imageView6: ImageView
    lateinit var imageView7: ImageView
    lateinit var imageView8: ImageView
    lateinit var imageView9: ImageView
    lateinit var copyImage2:ImageView
}
