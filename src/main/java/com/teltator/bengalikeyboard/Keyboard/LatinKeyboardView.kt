/*
 * Extends the platform keyboard view to draw a small digit hint in the top-right corner of chosen
 * keys after the normal key drawing. The Latin top row q–p gets 1–0, and a set of Bengali labels
 * gets the Bengali digits ১–০ in the same order. Hints are matched by key label only, so any
 * keyboard layout whose keys carry those labels shows them. A long press on a key whose first code
 * is KEYCODE_CANCEL is reported to the action listener as longPressKeyCode instead of opening a
 * popup.
 */
package com.teltator.bengalikeyboard.Keyboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.util.AttributeSet
import android.view.inputmethod.InputMethodSubtype

/**
 * A KeyboardView that renders a [LatinKeyboard] and draws digit hints on the top-row keys.
 */
class LatinKeyboardView : KeyboardView {


    /**
     * Custom negative key codes; of these, this class itself only sends longPressKeyCode.
     */
    companion object {
        val longPressKeyCode = -100

        val firstSpecialKeyCode = -101
        val secondSpecialKeyCode = -22
        val thirdSpecialKeyCode = -11
    }




    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    }


    /**
     * super.onDraw paints the keys first, so the hints are drawn over them; a new Paint is built
     * on every frame.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = Paint()
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 28.0f
        // -0x333334 as an ARGB int is 0xFFCCCCCC, an opaque light grey.
        paint.color = -0x333334


        val keyboard = getKeyboard()

        for (key in keyboard.getKeys()) {
            if (key.label != null) {

                val xNum: Int
                val yNum: Int
                val char: String


                // The hint is centred 25 px left of the key's right edge, with its baseline 40 px
                // below the key's top. For example, a key at x=0, y=0 with width 100 gets text
                // centred at (75, 40).
                if (key.label== "q") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "1"

                }

                else if (key.label== "w") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "2"

                }

                else if (key.label== "e") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "3"

                }

                else if (key.label== "r") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "4"

                }

                

               else if (key.label== "t") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "5"

                }


               else if (key.label== "y") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "6"

                }


                else if (key.label== "u") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "7"

                }


                else if (key.label== "i") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "8"

                }


                else if (key.label== "o") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "9"

                }


               else if (key.label== "p") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "0"

                }

                else if (key.label== "ৌ") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "১"

                }

                else if (key.label== "ৈ") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "২"

                }

                else if (key.label== "া") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "৩"

                }

                else if (key.label== "ী") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "৪"

                }
                

               else if (key.label== "ূ") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "৫"

                }


               else if (key.label== "ব") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "৬"

                }


                else if (key.label== "হ") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "৭"

                }


                else if (key.label== "গ") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "৮"

                }


                else if (key.label== "দ") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "৯"

                }


               else if (key.label== "জ") {
                    xNum = (key.x + (key.width-25))
                    yNum  = (key.y + 40)
                    char = "০"

                }



                else{
                    // Keys without a mapped label skip drawText, so xNum, yNum and char are only
                    // read on the paths that assign them.
                    continue
                }

                canvas.drawText(char, xNum.toFloat(), yNum.toFloat(), paint)
            }
        }
    }




    /**
     * Only keys whose first code is KEYCODE_CANCEL are intercepted. The listener gets -100 with a
     * null keyCodes array, and returning true tells the base view that the press was handled.
     */
    override fun onLongPress(popupKey: Keyboard.Key): Boolean {
        if (popupKey.codes[0] == Keyboard.KEYCODE_CANCEL) {
            // Long pressing the cancel key sends the long-press key code.
            getOnKeyboardActionListener().onKey(LatinKeyboardView.longPressKeyCode, null)
            return true
        } else {
            return super.onLongPress(popupKey)
        }
    }


    /**
     * Forces every key to be redrawn; the cast requires that the current keyboard is a
     * LatinKeyboard, otherwise it throws ClassCastException.
     */
    internal fun setSubtypeOnSpaceKey(subtype: InputMethodSubtype) {
        val keyboard = getKeyboard() as LatinKeyboard
        invalidateAllKeys()
    }
}
