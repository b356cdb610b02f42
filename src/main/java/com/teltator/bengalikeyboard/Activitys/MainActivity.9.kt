package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import github.ankushsachdeva.emojicon.h
import yuku.ambilwarna.a_2

class MainActivity : AppCompatActivity(), View.OnClickListener, a_2.h {

    lateinit var defaultKeyboardLayout: LinearLayout
    lateinit var keyRowC: LinearLayout
    lateinit var extraRowTop: LinearLayout
    lateinit var aboutUsLayout: LinearLayout

    private var colorPicker: a_2? = null
    private var selectedIndex = 0
    private var currentIndex = 0
    /**
     * These views are shared by every instance of the activity, and a later assignment replaces
     * the earlier one. The annotations only silence the lint warning about views held in static
     * fields. Each is lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    companion object {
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

    lateinit var sessionManager: KeyboardPrefs
    lateinit var imageView: ImageView
    lateinit var imageView2: ImageView
    lateinit var imageView3: ImageView
    lateinit var imageView4: ImageView
    lateinit var imageView5: ImageView
    lateinit var imageView6: ImageView
    lateinit var imageView7: ImageView
    lateinit var imageView8: ImageView
    lateinit var imageView9: ImageView
    lateinit var imageView10: ImageView

    private  var inputConnection: InputConnection? = null
    private var committedText: String = ""
    private var abcButton: Button? = null

    /**
     * Inserts the chosen emoji's text at the cursor and ignores null emojis.
     */
    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emoji: github.ankushsachdeva.emojicon.n.a_2?) {
            if (emoji != null) {
                try {
                    run {
                        val inputConnection = getInputConnection()
                        // A newCursorPosition of 1 places the cursor just after the committed
                        // text.
                        inputConnection!!.commitText(emoji.a(), 1)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    inner class BackspaceClickListener : h.f {

        // Sends a soft-keyboard DEL key press to the current input connection
        override fun a(v: View) {
            // Times, repeat count, meta state, device id and scan code are all zero.
            // FLAG_SOFT_KEYBOARD marks the event as coming from a software keyboard.
            // FLAG_KEEP_TOUCH_MODE stops it from taking the view out of touch mode.
            val keyEvent = KeyEvent(
                0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0,
                0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
            )
            val inpt = getInputConnection()
            inpt!!.sendKeyEvent(keyEvent)
        }
    }

    /**
     * Panel one is the exception to the N-1 rule and shows one text view and one image view. Like
     * the other showPanel functions, it hides nothing.
     */
    private fun showPanelOne() {
        textView1.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE

    }

    /**
     * Sets all ten text views and all ten image views to GONE, so they take no layout space. The
     * showPanel functions only ever set VISIBLE. Call this first when switching to a smaller
     * panel, or the extra views from the larger panel stay on screen.
     */
    private fun hidePanels() {
        textView1.visibility = android.view.View.GONE
        textView2.visibility = android.view.View.GONE
        textView3.visibility = android.view.View.GONE
        textView4.visibility = android.view.View.GONE
        textView5.visibility = android.view.View.GONE
        textView6.visibility = android.view.View.GONE
        textView7.visibility = android.view.View.GONE
        textView8.visibility = android.view.View.GONE
        textView9.visibility = android.view.View.GONE
        textView10.visibility = android.view.View.GONE
        imageView.visibility = android.view.View.GONE
        imageView2.visibility = android.view.View.GONE
        imageView3.visibility = android.view.View.GONE
        imageView4.visibility = android.view.View.GONE
        imageView5.visibility = android.view.View.GONE
        imageView6.visibility = android.view.View.GONE
        imageView7.visibility = android.view.View.GONE
        imageView8.visibility = android.view.View.GONE
        imageView9.visibility = android.view.View.GONE
        imageView10.visibility = android.view.View.GONE
    }

    /**
     * Panels are cumulative. From two upward, panel N shows textView1 to textView N and the first
     * N-1 image views. For example, showPanelFive shows textView1 to textView5 and imageView to
     * imageView4.
     */
    private fun showPanelTwo() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
    }

    private fun showPanelThree() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
    }

    private fun showPanelFour() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
    }

    private fun showPanelFive() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        textView5.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
        imageView4.visibility = android.view.View.VISIBLE
    }

    private fun showPanelSix() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        textView5.visibility = android.view.View.VISIBLE
        textView6.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
        imageView4.visibility = android.view.View.VISIBLE
        imageView5.visibility = android.view.View.VISIBLE
    }

    private fun showPanelSeven() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        textView5.visibility = android.view.View.VISIBLE
        textView6.visibility = android.view.View.VISIBLE
        textView7.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
        imageView4.visibility = android.view.View.VISIBLE
        imageView5.visibility = android.view.View.VISIBLE
        imageView6.visibility = android.view.View.VISIBLE
    }

    private fun showPanelEight() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        textView5.visibility = android.view.View.VISIBLE
        textView6.visibility = android.view.View.VISIBLE
        textView7.visibility = android.view.View.VISIBLE
        textView8.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
        imageView4.visibility = android.view.View.VISIBLE
        imageView5.visibility = android.view.View.VISIBLE
        imageView6.visibility = android.view.View.VISIBLE
        imageView7.visibility = android.view.View.VISIBLE
    }


}
