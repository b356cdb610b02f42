package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar

import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.MyEditText

import github.ankushsachdeva.emojicon.h

class MainActivity : AppCompatActivity(), View.OnClickListener,
    yuku.ambilwarna.a_2.h {

    lateinit var imageView: ImageView

    lateinit var keyboardLayout: LinearLayout

    companion object Companion{


        private var anchorRect: Rect? = null

        /**
         * This must be assigned before handleEmojiClick runs; otherwise access throws, and the
         * catch there swallows it.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText

        fun setPopupLocation(rect: Rect) {
            anchorRect = rect
        }

    }

    lateinit var keyRowA: LinearLayout

    private var selectionStart = 0
    private var selectionEnd = 0


    private var pendingText: String = ""


    lateinit var popupWindow: PopupWindow

    private fun hideInputAndShowPanel() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // This throws if no view has focus.
        val view = this.getCurrentFocus()!!
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        keyboardLayout!!.visibility = View.VISIBLE

        BengaliKeyboardState.isReady = false

    }

    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {

        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {

            if (emojicon != null) {
                try {

                    var editor = getInputConnection()
                    // A null connection throws here, and the catch below absorbs it.
                    editor!!.commitText(emojicon.a(), 1)

                } catch (s: Exception) {
                    s.printStackTrace()
                }
            }
        }
    }

    inner class BackspaceClickListener :h.f{
        override fun a(view: View) {

            var editor = getInputConnection()

            editor!!.sendKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, KeyCharacterMap.BUILT_IN_KEYBOARD, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))

        }

    }

    @SuppressLint("WrongViewCast")
    private fun handleEmojiClick(view: View){

        try {
            val layoutInflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val viewGroup = findViewById(R.id.linear) as ViewGroup
            val inflatedView = layoutInflater.inflate(R.layout.tack_pic_dialog, viewGroup)

            popupWindow = PopupWindow(inflatedView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true)

            // anchorRect must be set through setPopupLocation first; if it is null, the NPE is
            // caught below and no popup appears. The popup opens 200 px above the anchor's top
            // edge.
            popupWindow.showAtLocation(view, Gravity.TOP or Gravity.LEFT, anchorRect!!.left, anchorRect!!.top - 200)



            // The selection is captured once, when the popup opens, so every seekbar change styles
            // this range even if the selection moves later. An empty selection (start == end) gets
            // a zero-length span.
            selectionStart = editText.selectionStart
            selectionEnd = editText.selectionEnd





            val editTextSizeSeekbar = inflatedView.findViewById(R.id.seekBar) as SeekBar
            // setting default progress value when dialog is opened
            editTextSizeSeekbar.progress = 18

            // listener used for handling the seekbar value changes
            editTextSizeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                // onProgressChanged() will set the text size appropriate to values provided by seekbar
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {

                    var spannable = editText.text as Spannable

                    Log.d("Seekbar", "" + progress)

                    // change the font size of the selected text
                    spannable = editText.text as Spannable
                    // progress is used as a size in dip, so the default 18 gives 18dp text.
                    spannable.setSpan(AbsoluteSizeSpan(progress, true), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                    // setText resets the cursor, so the saved selection is restored afterwards.
                    editText.setText(spannable)


                    // restore the selection
                    editText.setSelection(selectionStart, selectionEnd)


                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            })
        }catch(o: Exception){
            o.printStackTrace()
        }
    }
}
