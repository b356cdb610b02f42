package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.MyEditText
import github.ankushsachdeva.emojicon.h
import yuku.ambilwarna.AmbilWarnaDialog

/**
 * Main activity of the Bengali keyboard.
 */

class MainActivity : AppCompatActivity(), View.OnClickListener, AmbilWarnaDialog.OnAmbilWarnaListener {
    lateinit var editLayout: LinearLayout

    private var mStartIndex: Int = 0
    private var mEndIndex: Int = 0

    lateinit var imageView: ImageView
    lateinit var imageView2: ImageView
    lateinit var imageView3: ImageView
    lateinit var imageView4: ImageView
    lateinit var imageView5: ImageView
    lateinit var imageView6: ImageView
    lateinit var imageView7: ImageView
    lateinit var imageView8: ImageView
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var shiftImage: ImageView


    // Input connection used to commit text to the editor
    private var inputConnection: InputConnection? = null

    lateinit var spannableB: Spannable

    companion object {
        /**
         * Views are kept in the companion so other classes can reach them as MainActivity.editText
         * and so on. The lint check for static views holding a Context is silenced on each field.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText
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
    }

    lateinit var backspaceButton: ImageView

    lateinit var emojiImageView: ImageView
    // Shows the color picked in the ambil warna dialog
    private var ambilwarnaDialog: ImageView? = null
    lateinit var abc: Button

    /**
     * Provide drawer layout
     */
    lateinit var drawer: DrawerLayout

    private var statusTag: String = "BengaliStatus: "
    private var language: String = "Bengali"
    private var currentWord: String = ""
    private var pendingText: String = ""
    /**
     * Ads and typo prediction start enabled until their setters are called.
     */
    private var adsEnabled: Boolean = true
    private var typoPrediction: Boolean = true
    private var transcript: String = ""

    // Listener for emoji
    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        /**
         * Commits the clicked emoji to the input connection.
         * @param emojicon
         */
        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {
            // A null emoji is ignored without touching the editor.
            if (emojicon != null) {
                try {
                    // A missing input connection makes !! throw, and the catch below swallows it,
                    // so the emoji click is dropped with only a stack trace.
                    val inputConnection: InputConnection = getInputConnection()!!
                    inputConnection.commitText(emojicon.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }
    // Listener for backspace
    inner class BackspaceClickListener : h.f {

        /**
         * Backspace handler.
         * @param v
         */
        override fun a(v: View) {

            val inputConnection: InputConnection? = getInputConnection()

            // Only a key-down event for KEYCODE_DEL is sent (action 0), with no matching key-up.
            // The !! throws when no input connection is available, and nothing here catches it.
            inputConnection!!.sendKeyEvent(
                KeyEvent(
                    0,
                    0,
                    0,
                    KeyEvent.KEYCODE_DEL,
                    0,
                    0,
                    0,
                    0,
                    6
                )
            )
        }
    }

    /**
     * Makes all TextViews and ImageViews visible.
     */
    private fun showAllViews() {
        // The text views are companion fields shared by every instance, so this acts on whichever
        // views were assigned last.
        textView1.setVisibility(View.VISIBLE)
        textView2.setVisibility(View.VISIBLE)
        textView3.setVisibility(View.VISIBLE)
        textView4.setVisibility(View.VISIBLE)
        textView5.setVisibility(View.VISIBLE)
        textView6.setVisibility(View.VISIBLE)
        textView7.setVisibility(View.VISIBLE)
        textView8.setVisibility(View.VISIBLE)
        textView9.setVisibility(View.VISIBLE)
        this.imageView.setVisibility(View.VISIBLE)
        this.imageView2.setVisibility(View.VISIBLE)
        this.imageView3.setVisibility(View.VISIBLE)
        this.imageView4.setVisibility(View.VISIBLE)
        this.imageView5.setVisibility(View.VISIBLE)
        this.imageView6.setVisibility(View.VISIBLE)
        this.imageView7.setVisibility(View.VISIBLE)
        this.imageView8.setVisibility(View.VISIBLE)
    }

    /**
     * Null is accepted here, but the backspace listener then throws on its next click.
     */
    fun setInputConnection(inputConnection: InputConnection?) {
        this.inputConnection = inputConnection
    }

    fun setDefaultLabel(labelText: String) {
    }

    // When the ambilwarna dialog is cancelled
    override fun onCancel(dialog: AmbilWarnaDialog) {
    }


    // When the ambilwarna dialog is ok
    override fun onOk(dialog: AmbilWarnaDialog, color: Int) {
        // Colors the range held in mStartIndex and mEndIndex, so those must be set before the
        // dialog is confirmed.
        editText.applyColor(color, mStartIndex, mEndIndex)

        // Show the selected color on the button
        ambilwarnaDialog!!.setBackgroundColor(color)
    }

    fun setPendingText(value: String) {
        pendingText = value
    }

    fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
    }

    fun setTypoPrediction(enabled: Boolean) {
        typoPrediction = enabled
    }

    /**
     * Sets the typing language.
     * @param language
     */
    fun setLanguage(language: String) {
        this.language = language
    }

    /**
     * Stores the buffered transcript.
     * @param transcript
     */
    fun displayTranscript(transcript: String) {
        this.transcript = transcript
    }

    val button: Button
        /**
         * Provide button
         * @return
         */
        get() {
            // Throws UninitializedPropertyAccessException if read before abc is assigned.
            return abc
        }

    /**
     * Sets the listener of the interstitial ad.
     */
    fun displayAd() {
        val adListener = object : AdListener() {

            override fun J() {}
            override fun c() {}
            override fun e() {}
            override fun d() {
                if (mInterstitialAd.b()) {
                    mInterstitialAd.c()
                }
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                // A failed load also opens Translator, so the user reaches it whether or not an ad
                // appears.
                startActivity(Intent(this@MainActivity, Translator::class.java))
            }

            override fun a() {
                startActivity(Intent(this@MainActivity, Translator::class.java))
            }
        }
        // Only attaches the listener; nothing here loads or shows the ad.
        mInterstitialAd.setAdListener(adListener)
    }

    /**
     * Close drawer on back Pressed.
     */
    override fun onBackPressed() {
        if (drawer.e(Gravity.START)) {
            Log.d(BengaliKeyboardState.logTag, "drawer open back")
            drawer.b()
        }
    }




}
