package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.speech.tts.TextToSpeech
import android.support.v7.app.e
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState

import github.ankushsachdeva.emojicon.h

/**
 * Activity that shows a candidate strip and handles clicks and text-to-speech start-up. The
 * strip's labels live in the companion object, not on the instance.
 */
class Translator : e(), View.OnClickListener, TextToSpeech.OnInitListener {

    /**
     * The current label of this button picks the suggestion source in refreshSuggestions: the abc
     * string reads dictionaryWords and the bengali string reads candidateList.
     */
    lateinit var abc: Button
    lateinit var imageView: ImageView
    lateinit var imageView9: ImageView
    lateinit var imageView10: ImageView
    private lateinit var button1: Button
    private lateinit var button2: Button
    private lateinit var button3: Button
    private lateinit var button4: Button
    private lateinit var button5: Button
    private lateinit var button6: Button
    private lateinit var button7: Button
    private lateinit var button8: Button
    private lateinit var button9: Button
    private lateinit var button10: Button
    private lateinit var button11: Button
    lateinit var candidate_view: LinearLayout
    private var typedText = ""
    private var inputMode2 = "Typing"
    private var composingText = ""

    /**
     * Deletes one character in the field behind the emoji connection, the same way a soft-keyboard
     * backspace would.
     */
    inner class BackspaceListener : h.f {
        override fun a(view: View) {
            // The !! throws NullPointerException if no connection is available, so this handler
            // must only run while one exists.
            val connection = getEmojiConnection()!!
            // Only an ACTION_DOWN event for KEYCODE_DEL is sent, with zero down and event times.
            // FLAG_KEEP_TOUCH_MODE stops the key from taking the view out of touch mode.
            connection.sendKeyEvent(
                    KeyEvent(
                            0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                    )
            )
        }
    }

    // Fills the candidate strip with the suggestions of the active language, or hides it when there are none.
    private fun refreshSuggestions() {


        // The reset runs before any label is filled. A list shorter than the last one then starts
        // from the reset state, not from the previous call's labels.
        hideAllLabelsAndImages()

        // If the label matches neither string, the method ends after the reset and the strip's
        // visibility is left as it was.
        if (abc.getText() == resources.getString(R.string.abc)) {
            Log.d(BengaliKeyboardState.logTag, "setValue     Entry  guj sug")
            // This branch shows at most six words. For example, eight words fill textView1 to
            // textView6, and the last two are not shown.
            if (BengaliKeyboardState.dictionaryWords.size > 0) {
                Log.d(BengaliKeyboardState.logTag, "setValue     Entry  name_ArrayList")
                candidate_view.setVisibility(View.VISIBLE)
                imageView10.setVisibility(View.VISIBLE)
                // The size checks are exclusive, so exactly one show helper runs for any non-empty
                // list.
                if (BengaliKeyboardState.dictionaryWords.size == 1) {
                    textView1.setText(BengaliKeyboardState.dictionaryWords.get(0))
                    showFirstLabelAndImage()
                }
                if (BengaliKeyboardState.dictionaryWords.size == 2) {
                    textView1.setText(BengaliKeyboardState.dictionaryWords.get(0))
                    textView2.setText(BengaliKeyboardState.dictionaryWords.get(1))
                    showTwoLabelsAndImage()
                }
                if (BengaliKeyboardState.dictionaryWords.size == 3) {
                    textView1.setText(BengaliKeyboardState.dictionaryWords.get(0))
                    textView2.setText(BengaliKeyboardState.dictionaryWords.get(1))
                    textView3.setText(BengaliKeyboardState.dictionaryWords.get(2))
                    showThreeLabelsAndTwoImages()
                }
                if (BengaliKeyboardState.dictionaryWords.size == 4) {
                    Log.d(BengaliKeyboardState.logTag, "setValue     Entry 4 name_ArrayList")
                    textView1.setText(BengaliKeyboardState.dictionaryWords.get(0))
                    textView2.setText(BengaliKeyboardState.dictionaryWords.get(1))
                    textView3.setText(BengaliKeyboardState.dictionaryWords.get(2))
                    textView4.setText(BengaliKeyboardState.dictionaryWords.get(3))
                    showFourLabelsAndThreeImages()
                }
                if (BengaliKeyboardState.dictionaryWords.size == 5) {
                    textView1.setText(BengaliKeyboardState.dictionaryWords.get(0))
                    textView2.setText(BengaliKeyboardState.dictionaryWords.get(1))
                    textView3.setText(BengaliKeyboardState.dictionaryWords.get(2))
                    textView4.setText(BengaliKeyboardState.dictionaryWords.get(3))
                    textView5.setText(BengaliKeyboardState.dictionaryWords.get(4))
                    showFiveLabelsAndFourImages()
                }
                // Covers six or more, so any list of six or more shows the same six labels.
                if (BengaliKeyboardState.dictionaryWords.size == 6 || BengaliKeyboardState.dictionaryWords.size > 6) {
                    textView1.setText(BengaliKeyboardState.dictionaryWords.get(0))
                    textView2.setText(BengaliKeyboardState.dictionaryWords.get(1))
                    textView3.setText(BengaliKeyboardState.dictionaryWords.get(2))
                    textView4.setText(BengaliKeyboardState.dictionaryWords.get(3))
                    textView5.setText(BengaliKeyboardState.dictionaryWords.get(4))
                    textView6.setText(BengaliKeyboardState.dictionaryWords.get(5))
                    showSixLabelsAndFiveImages()
                }

            } else {
                // An empty list hides the whole strip instead of showing blank slots.
                candidate_view.setVisibility(View.GONE)
            }
        } else if (abc.getText() == resources.getString(R.string.bengali)) {

            // This branch shows up to nine candidates, one more tier than the dictionary branch.
            if (BengaliKeyboardState.candidateList.size > 0) {
                // The tenth label and imageView9 are made visible only while inputMode2 equals
                // "Typing". In any other mode they keep the state set by the reset.
                if (inputMode2 == "Typing") {
                    textView10.setVisibility(View.VISIBLE)
                    imageView9.setVisibility(View.VISIBLE)
                }
                imageView10.setVisibility(View.VISIBLE)
                Log.d(BengaliKeyboardState.logTag, "setValue     Entry eng sug")
                Log.d(BengaliKeyboardState.logTag, "setValue     englishSuggetion " + BengaliKeyboardState.candidateList.size)
                candidate_view.setVisibility(View.VISIBLE)
                if (BengaliKeyboardState.candidateList.size == 1) {
                    textView1.setText(BengaliKeyboardState.candidateList.get(0))
                    showFirstLabelAndImage()
                }
                if (BengaliKeyboardState.candidateList.size == 2) {
                    textView1.setText(BengaliKeyboardState.candidateList.get(0))
                    textView2.setText(BengaliKeyboardState.candidateList.get(1))
                    showTwoLabelsAndImage()
                }
                if (BengaliKeyboardState.candidateList.size == 3) {
                    textView1.setText(BengaliKeyboardState.candidateList.get(0))
                    textView2.setText(BengaliKeyboardState.candidateList.get(1))
                    textView3.setText(BengaliKeyboardState.candidateList.get(2))
                    showThreeLabelsAndTwoImages()
                }
                if (BengaliKeyboardState.candidateList.size == 4) {
                    textView1.setText(BengaliKeyboardState.candidateList.get(0))
                    textView2.setText(BengaliKeyboardState.candidateList.get(1))
                    textView3.setText(BengaliKeyboardState.candidateList.get(2))
                    textView4.setText(BengaliKeyboardState.candidateList.get(3))
                    showFourLabelsAndThreeImages()
                }
                if (BengaliKeyboardState.candidateList.size == 5) {
                    textView1.setText(BengaliKeyboardState.candidateList.get(0))
                    textView2.setText(BengaliKeyboardState.candidateList.get(1))
                    textView3.setText(BengaliKeyboardState.candidateList.get(2))
                    textView4.setText(BengaliKeyboardState.candidateList.get(3))
                    textView5.setText(BengaliKeyboardState.candidateList.get(4))
                    showFiveLabelsAndFourImages()
                }
                if (BengaliKeyboardState.candidateList.size == 6) {
                    textView1.setText(BengaliKeyboardState.candidateList.get(0))
                    textView2.setText(BengaliKeyboardState.candidateList.get(1))
                    textView3.setText(BengaliKeyboardState.candidateList.get(2))
                    textView4.setText(BengaliKeyboardState.candidateList.get(3))
                    textView5.setText(BengaliKeyboardState.candidateList.get(4))
                    textView6.setText(BengaliKeyboardState.candidateList.get(5))
                    showSixLabelsAndFiveImages()
                }

                if (BengaliKeyboardState.candidateList.size == 7) {
                    textView1.setText(BengaliKeyboardState.candidateList.get(0))
                    textView2.setText(BengaliKeyboardState.candidateList.get(1))
                    textView3.setText(BengaliKeyboardState.candidateList.get(2))
                    textView4.setText(BengaliKeyboardState.candidateList.get(3))
                    textView5.setText(BengaliKeyboardState.candidateList.get(4))
                    textView6.setText(BengaliKeyboardState.candidateList.get(5))
                    textView7.setText(BengaliKeyboardState.candidateList.get(6))
                    showSevenLabelsAndSixImages()
                }
                if (BengaliKeyboardState.candidateList.size == 8) {
                    textView1.setText(BengaliKeyboardState.candidateList.get(0))
                    textView2.setText(BengaliKeyboardState.candidateList.get(1))
                    textView3.setText(BengaliKeyboardState.candidateList.get(2))
                    textView4.setText(BengaliKeyboardState.candidateList.get(3))
                    textView5.setText(BengaliKeyboardState.candidateList.get(4))
                    textView6.setText(BengaliKeyboardState.candidateList.get(5))
                    textView7.setText(BengaliKeyboardState.candidateList.get(6))
                    textView8.setText(BengaliKeyboardState.candidateList.get(7))
                    showEightLabelsAndSevenImages()
                }
                // Covers nine or more. For example, twelve candidates fill textView1 to textView9,
                // and candidates 10 to 12 are not shown. textView10's text is not set in this
                // method.
                if (BengaliKeyboardState.candidateList.size == 9 || BengaliKeyboardState.candidateList.size > 9) {
                    textView1.setText(BengaliKeyboardState.candidateList.get(0))
                    textView2.setText(BengaliKeyboardState.candidateList.get(1))
                    textView3.setText(BengaliKeyboardState.candidateList.get(2))
                    textView4.setText(BengaliKeyboardState.candidateList.get(3))
                    textView5.setText(BengaliKeyboardState.candidateList.get(4))
                    textView6.setText(BengaliKeyboardState.candidateList.get(5))
                    textView7.setText(BengaliKeyboardState.candidateList.get(6))
                    textView8.setText(BengaliKeyboardState.candidateList.get(7))
                    textView9.setText(BengaliKeyboardState.candidateList.get(8))
                    showTenLabelsAndButton()
                }
            } else {
                // An empty candidate list hides the strip, as in the dictionary branch.
                candidate_view.setVisibility(View.GONE)
            }
        }

    }

    /**
     * The labels are static, so they can be reached without a Translator instance. A view stored
     * here stays referenced after its activity is gone, until it is assigned again. The
     * SuppressLint annotations only silence the lint check for this. Reading a label before it is
     * assigned throws UninitializedPropertyAccessException.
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


}
