package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Spannable
import android.text.Spanned
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.PopupWindow
import android.widget.TextView

import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.CustomTypefaceSpan
import com.teltator.bengalikeyboard.Utils.MyEditText

import github.ankushsachdeva.emojicon.h

class MainActivity : android.support.v7.app.e(), View.OnClickListener, yuku.ambilwarna.a_2.h {



    private var selectionStart = 0
    private var selectionEnd = 0


    lateinit var popupWindow: PopupWindow
    var popupViewpopupWindow: View? = null

    lateinit var popup: h





    /**
     * Rebuilt from editText's current text on every access, so each use in a click handler reads
     * the text as it is at that moment.
     */
    val spannableText: Spannable
        get() = getSpannableText(editText.text)
    /**
     * The span end is always the text length, so a picked font covers everything from the current
     * word to the end of the text.
     */
    private val selectedIndex: Int
        get() = editText.length()
    /**
     * Start offset of the word holding the cursor: the index just past the nearest space before
     * it. With "ab cd" and the cursor at 5, index 2 is a space, so the result is 3. With no space
     * before the cursor the result stays 0, the start of the text.
     */
    private val mode: Int
        get() {
            var offset: Int
            val sel = editText.selectionStart
            // A cursor at the very start returns 1, not 0.
            if (sel == 0)
                offset = 1
            else {
                offset = 0
                editText.text
                // Start of the word the cursor is in
                for (i in sel downTo 1) {
                    // Only a plain space counts as a word boundary; tabs and newlines are read as
                    // part of the word.
                    if (editText.text[i - 1] == ' ') {
                        offset = i
                        break
                    }
                }
            }
            return offset
        }

    /**
     * A fresh connection is created on every access, with a blank EditorInfo. Callers unwrap it
     * with !!, so a null result throws; only the emoji path catches that.
     */
    val inputConnection: InputConnection?
        get() = editText.onCreateInputConnection(EditorInfo())


    companion object Companion {
        // editText is static and outlives any one activity instance. It must be assigned before
        // any getter here runs, or lateinit access throws.
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText
        // Must be set before handleKeyClick runs; while it is null, the !! below throws and the
        // catch only logs it.
        private var anchorRect: Rect? = null

    }


    // Shows the font list popup; picking a font applies it as a span to the text
    private fun handleKeyClick(view: View) {
        try {

            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


            val relativeLayout1 = findViewById(R.id.linear) as ViewGroup

            val inflate = layoutInflater.inflate(R.layout.fontlist, relativeLayout1)

            this.popupWindow = PopupWindow(inflate, -2, -2, true)
            // Place the popup above the anchor
            this.popupWindow.showAtLocation(view, 51, anchorRect!!.left, anchorRect!!.top - 550)
            // Saved before the listeners are wired so the selection can be put back at the end of
            // this method.
            selectionStart = editText.selectionStart
            selectionEnd = editText.selectionEnd
            editText.setSelection(selectionStart, selectionEnd)
            val mitra = inflate.findViewById(R.id.mitratxt) as TextView
            // Each list entry draws its own label in the font it stands for, as a preview.
            mitra.typeface = Typeface.createFromAsset(assets, "fonts/mitra.ttf")

            val nikoshlightban = inflate.findViewById(R.id.NikoshLightBantxt) as TextView
            nikoshlightban.typeface = Typeface.createFromAsset(assets, "fonts/mitra.ttf");

            val aponalohit = inflate.findViewById(R.id.AponaLohittxt) as TextView
            aponalohit.typeface = Typeface.createFromAsset(assets, "fonts/AponaLohit.ttf");

            val kalpurush_ansi = inflate.findViewById(R.id.kalpurushANSItxt) as TextView
            kalpurush_ansi.typeface = Typeface.createFromAsset(assets, "fonts/kalpurush ANSI.ttf");

            val kalpurush = inflate.findViewById(R.id.kalpurushtxt) as TextView
            kalpurush.typeface = Typeface.createFromAsset(assets, "fonts/kalpurush.ttf");

            val siyam_rupali = inflate.findViewById(R.id.SiyamRupaliANSItxt) as TextView
            siyam_rupali.typeface = Typeface.createFromAsset(assets, "fonts/Siyam Rupali ANSI.ttf");

            val adorshoLipi = inflate.findViewById(R.id.AdorshoLipitxt) as TextView
            adorshoLipi.typeface = Typeface.createFromAsset(assets, "fonts/AdorshoLipi.ttf");

            val bangla = inflate.findViewById(R.id.Banglatxt) as TextView
            bangla.typeface = Typeface.createFromAsset(assets, "fonts/Bangla.ttf");

            val bensen = inflate.findViewById(R.id.BenSentxt) as TextView
            bensen.typeface = Typeface.createFromAsset(assets, "fonts/BenSen.ttf");

            val muktinarrow = inflate.findViewById(R.id.muktinarrowtxt) as TextView
            muktinarrow.typeface = Typeface.createFromAsset(assets, "fonts/muktinarrow.ttf");

            val nikosh = inflate.findViewById(R.id.Nikoshtxt) as TextView
            nikosh.typeface = Typeface.createFromAsset(assets, "fonts/Nikosh.ttf");

            val sagarnormal = inflate.findViewById(R.id.sagarnormaltxt) as TextView
            sagarnormal.typeface = Typeface.createFromAsset(assets, "fonts/sagarnormal.ttf");

            val solaimanlipi = inflate.findViewById(R.id.SolaimanLipitxt) as TextView
            solaimanlipi.typeface = Typeface.createFromAsset(assets, "fonts/SolaimanLipi.ttf");

            solaimanlipi.setOnClickListener {

                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/SolaimanLipi.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                // The span runs from the word start (mode) to the text end. INCLUSIVE_INCLUSIVE
                // makes text typed at either edge of the range also take this font.
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                // Selects the whole styled range so the user can see what the font was applied to.
                editText.setSelection(mode, selectedIndex)


            }
            sagarnormal.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/sagarnormal.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            nikosh.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/Nikosh.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            muktinarrow.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/muktinarrow.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            bensen.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/BenSen.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            bangla.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/Bangla.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }
            adorshoLipi.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/AdorshoLipi.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            siyam_rupali.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/Siyam Rupali ANSI.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            kalpurush.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/kalpurush.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            kalpurush_ansi.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/kalpurush ANSI.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            aponalohit.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/AponaLohit.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            nikoshlightban.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/NikoshLightBan.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }


            mitra.setOnClickListener {
                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/mitra.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)

            }

            // This runs right after the listeners are set, not after a font is picked. Each click
            // handler sets its own selection.
            editText.setSelection(selectionStart, selectionEnd)

        } catch (ex: Exception) {
            ex.printStackTrace()

        }

    }


    internal inner class BackspaceClickListener : h.f {


        /**
         * Zero times and zero device id make this a synthetic event. FLAG_KEEP_TOUCH_MODE stops
         * the view from leaving touch mode. There is no catch here, so a null connection throws.
         */
        override fun a(v: View) {

            // Soft-keyboard DEL key press
            this@MainActivity.inputConnection!!.sendKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))
        }
    }

    internal inner class PopupDismissListener : h.g {


        override fun a() {
            if (this@MainActivity.popup.isShowing) {

            }

        }

        override fun a(i: Int) {
        }
    }

    internal inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {

        override fun a(emoji: github.ankushsachdeva.emojicon.n.a_2?) {
            // A null emoji is ignored and nothing is committed.
            if (emoji != null) {
                try {
                    val ic = this@MainActivity.inputConnection!!
                    // newCursorPosition 1 leaves the cursor just after the inserted emoji.
                    ic.commitText(emoji.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }


    }

}
