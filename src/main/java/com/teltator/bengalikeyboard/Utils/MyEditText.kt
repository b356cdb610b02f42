/*
 * Styles an EditText's text with spans from three ToggleButtons. A TextWatcher records in
 * onTextChanged the range an insertion added, and in afterTextChanged lays a span over that range
 * for each toggle that is checked. Each toggle's own listener, set in its setter, adds its style
 * to the current selection or strips it from there. Both paths only call Editable.setSpan, which
 * leaves the characters unchanged, so they do not fire the watcher again. applyColor colours a
 * range it is given in either order.
 */
package com.teltator.bengalikeyboard.Utils

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ToggleButton

/**
 * An EditText whose bold, italic and underline ToggleButtons style the text typed while they are on
 * and the selected text when they change.
 */
class MyEditText : EditText {

    /**
     * Null until the matching setter is called; while null, typed text gets no style of that kind.
     */
    private var boldToggleButton: ToggleButton? = null
    private var italicsToggleButton: ToggleButton? = null
    private var underlineToggleButton: ToggleButton? = null

    // The range typed by the last change, styled once the change is done.
    private var typedStart = 0
    private var typedEnd = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Runs after whichever of the three super constructors was used, so every instance gets the
     * watcher; text set inside the super constructor comes before it and is not styled.
     */
    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a change that adds text counts as typing; a replacement of the same length
                // (setText of the text itself) styles nothing.
                typedStart = start
                // Example: typing one character at the end of a two-character text gives start 2,
                // before 0, count 1, so the typed range is 2..3.
                typedEnd = if (count > before) start + count else start
            }

            override fun afterTextChanged(s: Editable) {
                // An empty range, or one past the end of a text that has since shrunk, styles
                // nothing.
                if (typedEnd <= typedStart || typedEnd > s.length) return
                if (boldToggleButton?.isChecked == true) {
                    s.setSpan(StyleSpan(Typeface.BOLD), typedStart, typedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (italicsToggleButton?.isChecked == true) {
                    s.setSpan(StyleSpan(Typeface.ITALIC), typedStart, typedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (underlineToggleButton?.isChecked == true) {
                    s.setSpan(UnderlineSpan(), typedStart, typedEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                // Empties the range so the same characters are never styled twice.
                typedEnd = typedStart
            }
        })
    }

    fun setBoldToggleButton(button: ToggleButton) {
        boldToggleButton = button
        button.setOnCheckedChangeListener { _, isChecked ->
            styleSelection(isChecked, { StyleSpan(Typeface.BOLD) }) { it is StyleSpan && it.style == Typeface.BOLD }
        }
    }

    fun setItalicsToggleButton(button: ToggleButton) {
        italicsToggleButton = button
        button.setOnCheckedChangeListener { _, isChecked ->
            styleSelection(isChecked, { StyleSpan(Typeface.ITALIC) }) { it is StyleSpan && it.style == Typeface.ITALIC }
        }
    }

    fun setUnderlineToggleButton(button: ToggleButton) {
        underlineToggleButton = button
        // Only spans of exactly UnderlineSpan count, not its subclasses, so other underlines
        // survive turning underline off.
        button.setOnCheckedChangeListener { _, isChecked ->
            styleSelection(isChecked, { UnderlineSpan() }) { it.javaClass == UnderlineSpan::class.java }
        }
    }

    /** Colours the text from start to end. */
    fun applyColor(color: Int, start: Int, end: Int) {
        // The ends may come in either order: applyColor(c, 3, 0) colours 0..3. An empty or
        // negative range, or one past the text's end, does nothing.
        val from = minOf(start, end)
        val to = maxOf(start, end)
        if (from < 0 || from == to || to > text.length) return
        text.setSpan(ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    // Turns a style on over the selection, or takes it off there and keeps it outside.
    private fun styleSelection(on: Boolean, newSpan: () -> CharacterStyle, isSame: (CharacterStyle) -> Boolean) {
        // selectionStart is greater than selectionEnd for a selection made backwards, and negative
        // when there is no selection; the check below returns in that case.
        val start = minOf(selectionStart, selectionEnd)
        val end = maxOf(selectionStart, selectionEnd)
        if (start < 0 || start == end) return
        val text = text
        if (on) {
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing with text typed at its edges; typed
            // text takes its style from the watcher instead.
            text.setSpan(newSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return
        }
        // Example: bold over 0..10 with 3..6 selected and turned off removes the span and adds new
        // bold spans over 0..3 and 6..10, so only 3..6 is plain.
        for (span in text.getSpans(start, end, CharacterStyle::class.java)) {
            if (!isSame(span)) continue
            val spanStart = text.getSpanStart(span)
            val spanEnd = text.getSpanEnd(span)
            text.removeSpan(span)
            if (spanStart < start) text.setSpan(newSpan(), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (spanEnd > end) text.setSpan(newSpan(), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
