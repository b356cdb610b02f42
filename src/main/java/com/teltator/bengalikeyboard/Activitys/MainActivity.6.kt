package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import github.ankushsachdeva.emojicon.EmojiconGridView
import github.ankushsachdeva.emojicon.EmojiconsPopup
import github.ankushsachdeva.emojicon.emoji.Emojicon
import yuku.ambilwarna.AmbilWarnaDialog

class MainActivity : AppCompatActivity(), View.OnClickListener, AmbilWarnaDialog.OnAmbilWarnaListener {

    /**
     * These views live in the companion object, so every MainActivity instance shares them and the
     * last assignment wins. The SuppressLint annotations only silence the lint check on holding a
     * View in a static field.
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

    lateinit var candidateLayout: LinearLayout
    private var currentColor: Int = 0
    lateinit var divider1: ImageView
    lateinit var divider2: ImageView
    lateinit var divider3: ImageView
    lateinit var divider4: ImageView
    lateinit var divider5: ImageView
    lateinit var divider6: ImageView
    lateinit var imageView9: ImageView
    lateinit var candidateDivider: ImageView
    /**
     * Nullable and assigned outside this class, so it is null until something sets it. Both
     * listeners above dereference it with !!.
     */
    var inputConnection: InputConnection? = null

    lateinit var shiftIcon: ImageView
    lateinit var languageToggle: Button
    /**
     * Used as the log tag for every Log.d call in refreshCandidates.
     */
    private var statusPrefix = "BengaliStatus: "

    /**
     * Compared against the literal "Typing" in refreshCandidates, so any other value keeps
     * textView10 and imageView9 from being shown.
     */
    private var typingMode = "Typing"
    private var pendingText = ""
    private var committedText = ""

    /**
     * Commits the clicked emoji's text straight into the current inputConnection.
     */
    inner class EmojiClickListener : EmojiconGridView.OnEmojiconClickedListener {
        override fun onEmojiconClicked(emoji: Emojicon?) {
            // A null emoji is ignored.
            if (emoji != null) {
                try {
                    // A newCursorPosition of 1 puts the cursor just after the inserted emoji. A
                    // null inputConnection throws at !!, and the catch below swallows that, so a
                    // click with no connection does nothing beyond printing the stack trace.
                    inputConnection!!.commitText(emoji.emoji, 1)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }


    /**
     * Turns the popup's backspace button into a delete key event on inputConnection.
     */
    inner class BackspaceClickListener : EmojiconsPopup.OnEmojiconBackspaceClickedListener {

        override fun onEmojiconBackspaceClicked(v: View) {
            // There is no try here, unlike the emoji listener, so a null inputConnection throws
            // out of the click handler.
            val backspaceSelectCaseBengali = inputConnection!!
            // Only a key-down event (action 0) is sent for KEYCODE_DEL, with no matching key-up.
            // Times, repeat count, meta state and device id are all 0.
            backspaceSelectCaseBengali.sendKeyEvent(KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL))
        }
    }


    /**
     * Every call starts with hidePanels(), so each path below works from that state. The candidate
     * list is picked by the label currently on languageToggle: dictionaryWords when it equals
     * R.string.abc, candidateList when it equals R.string.bengali. If it equals neither, nothing
     * after hidePanels() runs.
     */
    private fun refreshCandidates() {
        hidePanels()
        if (languageToggle!!.text == resources.getString(R.string.abc)) {
            Log.d(statusPrefix, "setValue     Entry  guj sug")
            if (BengaliKeyboardState.instance.dictionaryWords.size > 0) {
                Log.d(statusPrefix, "setValue     Entry  name_ArrayList")
                candidateLayout!!.visibility = View.VISIBLE
                candidateDivider!!.visibility = View.VISIBLE
                if (BengaliKeyboardState.instance.dictionaryWords.size == 1) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    showPanelOne()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 2) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    showPanelTwo()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 3) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    showPanelThree()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 4) {
                    Log.d(statusPrefix, "setValue     Entry 4 name_ArrayList")
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    showPanelFour()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 5) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    showPanelFive()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 6) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    textView6!!.text = BengaliKeyboardState.instance.dictionaryWords[5]

                    showPanelSix()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 7) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    textView6!!.text = BengaliKeyboardState.instance.dictionaryWords[5]
                    textView7!!.text = BengaliKeyboardState.instance.dictionaryWords[6]
                    showPanelSeven()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 8) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    textView6!!.text = BengaliKeyboardState.instance.dictionaryWords[5]
                    textView7!!.text = BengaliKeyboardState.instance.dictionaryWords[6]
                    textView8!!.text = BengaliKeyboardState.instance.dictionaryWords[7]
                    showPanelEight()
                }
                // With nine or more words, only indices 0 to 8 are shown and the rest are dropped.
                // textView10 is never filled with a word here. The size checks above are mutually
                // exclusive, so exactly one block runs for any non-empty list. For example, size 4
                // fills textView1 to textView4 and calls showPanelFour().
                if (BengaliKeyboardState.instance.dictionaryWords.size == 9 || BengaliKeyboardState.instance.dictionaryWords.size > 9) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    textView6!!.text = BengaliKeyboardState.instance.dictionaryWords[5]
                    textView7!!.text = BengaliKeyboardState.instance.dictionaryWords[6]
                    textView8!!.text = BengaliKeyboardState.instance.dictionaryWords[7]
                    textView9!!.text = BengaliKeyboardState.instance.dictionaryWords[8]
                    showAllViews()
                }
            } else {
                // An empty list hides the whole candidate row. candidateDivider is left as it was,
                // because it is set visible only in the non-empty case.
                candidateLayout!!.visibility = View.GONE
            }
        } else if (languageToggle!!.text == resources.getString(R.string.bengali)) {

            if (BengaliKeyboardState.instance.candidateList.size > 0) {
                // textView10 and imageView9 are made visible only when typingMode equals "Typing"
                // and the list is non-empty. This branch never hides them again.
                if(typingMode.equals("Typing")) {
                    textView10!!.visibility = View.VISIBLE
                    imageView9!!.visibility = View.VISIBLE
                }
                candidateDivider!!.visibility = View.VISIBLE

                Log.d(statusPrefix, "setValue     Entry eng sug")
                Log.d(statusPrefix, "setValue     englishSuggetion " + BengaliKeyboardState.instance.candidateList.size)
                candidateLayout!!.visibility = View.VISIBLE
                if (BengaliKeyboardState.instance.candidateList.size == 1) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    showPanelOne()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 2) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    showPanelTwo()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 3) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    showPanelThree()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 4) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    showPanelFour()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 5) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    showPanelFive()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 6) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    textView6!!.text = BengaliKeyboardState.instance.candidateList[5]

                    showPanelSix()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 7) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    textView6!!.text = BengaliKeyboardState.instance.candidateList[5]
                    textView7!!.text = BengaliKeyboardState.instance.candidateList[6]
                    showPanelSeven()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 8) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    textView6!!.text = BengaliKeyboardState.instance.candidateList[5]
                    textView7!!.text = BengaliKeyboardState.instance.candidateList[6]
                    textView8!!.text = BengaliKeyboardState.instance.candidateList[7]
                    showPanelEight()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 9 || BengaliKeyboardState.instance.candidateList.size > 9) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    textView6!!.text = BengaliKeyboardState.instance.candidateList[5]
                    textView7!!.text = BengaliKeyboardState.instance.candidateList[6]
                    textView8!!.text = BengaliKeyboardState.instance.candidateList[7]
                    textView9!!.text = BengaliKeyboardState.instance.candidateList[8]
                    showAllViews()
                }
            } else {
                // An empty candidateList hides the row. textView10, imageView9 and
                // candidateDivider keep whatever visibility they already had.
                candidateLayout!!.visibility = View.GONE
            }
        }
    }
}
