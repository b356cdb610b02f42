package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.graphics.Color
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs

import github.ankushsachdeva.emojicon.h

class MainActivity : AppCompatActivity(), View.OnClickListener,
    yuku.ambilwarna.a_2.h {

    /**
     * These fields are nullable, yet every use in applyKeyTheme dereferences them with `!!`. They
     * must all be bound to views before any theme is applied.
     */
    private var button1: Button? = null
    private var button2: Button? = null
    private var button3: Button? = null
    private var button4: Button? = null
    private var button5: Button? = null
    private var baKey: Button? = null
    private var button7: Button? = null
    private var button8: Button? = null
    private var button9: Button? = null
    private var button0: Button? = null
    private var keyButton11: Button? = null
    private var keyButton12: Button? = null
    private var dollarButton: Button? = null
    private var keyButton14: Button? = null
    private var keyButton15: Button? = null
    private var ampersandButton: Button? = null
    private var keyButton17: Button? = null
    private var closeParenButton: Button? = null
    private var keyButton19: Button? = null
    private var caKey: Button? = null
    private var anusvaraKey: Button? = null
    private var doubleQuoteButton: Button? = null
    private var keyButton23: Button? = null
    private var colonButton: Button? = null
    private var chandrabinduKey: Button? = null
    private var degreeButton: Button? = null
    private var keyButton27: Button? = null
    private var greaterThanButton: Button? = null
    private var keyButton29: Button? = null
    private var keyButton30: Button? = null
    private var asteriskButton: Button? = null
    private var keyButton32: Button? = null
    private var keyButton33: Button? = null
    private var avagrahaKey: Button? = null
    private var daKey: Button? = null
    private var equalsButton: Button? = null
    private var keyButton37: Button? = null
    private var dandaButton: Button? = null
    private var button31: Button? = null
    private var commaButton: Button? = null
    private var spaceButton: Button? = null
    private var abcButton: Button? = null
    private var periodButton: Button? = null
    /**
     * Reading any of these lateinit properties before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var guj: LinearLayout
    lateinit var buttonEmoji: ImageView
    lateinit var imageView1: ImageView
    lateinit var mButton21: ImageView
    lateinit var mButton36: ImageView
    lateinit var mButtonDelete: ImageView
    lateinit var sessionManager: KeyboardPrefs

    /**
     * Because textView1 sits in the companion, it is shared by every MainActivity instance and
     * outlives each one. It must be assigned before its first read, or the read throws
     * UninitializedPropertyAccessException.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var textView1: TextView
    }

    // commits the clicked emoji into the current input connection
    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {
            if (emojicon != null) {
                try {
                    // A null connection throws at the `!!`, is caught below, and the emoji is
                    // dropped after the stack trace prints. A newCursorPosition of 1 leaves the
                    // cursor just after the inserted text.
                    val connection: InputConnection? = this@MainActivity.currentInputConnection()
                    connection!!.commitText(emojicon.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Every key field must be non-null and every lateinit view assigned before this runs. Any
     * missing one throws partway through, leaving some keys restyled and others not.
     */
    private fun applyKeyTheme() {
        val currentBg = sessionManager.background

        // apply background drawable
        if (currentBg != "white" && currentBg != "black") {
            Log.d("Background", "if enter")
            // Any stored name other than "white" or "black" is used directly as a drawable name.
            // For example, "keyboard_bg3" loads the drawable named keyboard_bg3. If no drawable
            // has that name, getIdentifier returns 0, and setBackgroundResource(0) removes the
            // background instead of failing.
            guj.setBackgroundResource(
                resources.getIdentifier(currentBg, "drawable", packageName)
            )
        }
        // The three checks on currentBg are mutually exclusive, so at most one background is set.
        // "black" and "white" map to the theme_black and theme_white drawables rather than to
        // drawables with those names.
        if (currentBg.equals("black")) {
            Log.d("Background", "if enter")

            guj.setBackgroundResource(
                resources.getIdentifier("theme_black", "drawable", packageName)
            )
        }

        if (currentBg.equals("white")) {
            Log.d("Background", "if enter")

            guj.setBackgroundResource(
                resources.getIdentifier("theme_white", "drawable", packageName)
            )
        }


        // button background
        button1!!.background = resources.getDrawable(R.drawable.key_background_new)
        // Each key gets the result of its own getDrawable call instead of one shared instance. A
        // Drawable tracks a single owning view for redraws, so sharing one across keys would break
        // invalidation.
        button2!!.background = resources.getDrawable(R.drawable.key_background_new)
        button3!!.background = resources.getDrawable(R.drawable.key_background_new)
        button4!!.background = resources.getDrawable(R.drawable.key_background_new)
        button5!!.background = resources.getDrawable( R.drawable.key_background_new)
        baKey!!.background = resources.getDrawable(R.drawable.key_background_new)
        button7!!.background = resources.getDrawable(R.drawable.key_background_new)
        button8!!.background = resources.getDrawable( R.drawable.key_background_new)
        button9!!.background = resources.getDrawable( R.drawable.key_background_new)
        button0!!.background = resources.getDrawable( R.drawable.key_background_new)
        keyButton11!!.background = resources.getDrawable(R.drawable.key_background_new)
        keyButton12!!.background = resources.getDrawable(R.drawable.key_background_new)
        dollarButton!!.background = resources.getDrawable(R.drawable.key_background_new)
        keyButton14!!.background = resources.getDrawable( R.drawable.key_background_new)
        keyButton15!!.background = resources.getDrawable( R.drawable.key_background_new)
        ampersandButton!!.background =resources.getDrawable( R.drawable.key_background_new)
        keyButton17!!.background = resources.getDrawable(R.drawable.key_background_new)
        closeParenButton!!.background = resources.getDrawable( R.drawable.key_background_new)
        keyButton19!!.background = resources.getDrawable(R.drawable.key_background_new)
        caKey!!.background = resources.getDrawable(R.drawable.key_background_new)
        anusvaraKey!!.background = resources.getDrawable( R.drawable.key_background_new)
        doubleQuoteButton!!.background = resources.getDrawable( R.drawable.key_background_new)
        keyButton23!!.background = resources.getDrawable( R.drawable.key_background_new)
        colonButton!!.background = resources.getDrawable( R.drawable.key_background_new)
        chandrabinduKey!!.background = resources.getDrawable( R.drawable.key_background_new)
        degreeButton!!.background = resources.getDrawable(R.drawable.key_background_new)
        keyButton27!!.background = resources.getDrawable( R.drawable.key_background_new)
        greaterThanButton!!.background = resources.getDrawable( R.drawable.key_background_new)
        keyButton29!!.background = resources.getDrawable(R.drawable.key_background_new)
        keyButton30!!.background = resources.getDrawable( R.drawable.key_background_new)
        asteriskButton!!.background = resources.getDrawable( R.drawable.key_background_new)
        keyButton32!!.background = resources.getDrawable(R.drawable.key_background_new)
        keyButton33!!.background = resources.getDrawable(R.drawable.key_background_new)
        avagrahaKey!!.background = resources.getDrawable( R.drawable.key_background_new)
        daKey!!.background =resources.getDrawable( R.drawable.key_background_new)
        equalsButton!!.background = resources.getDrawable(R.drawable.key_background_new)
        keyButton37!!.background =resources.getDrawable( R.drawable.key_background_new)
        dandaButton!!.background = resources.getDrawable( R.drawable.key_background_new)
        button31!!.background = resources.getDrawable(R.drawable.key_background_new)
        commaButton!!.background = resources.getDrawable( R.drawable.key_background_new)
        abcButton!!.background = resources.getDrawable(R.drawable.key_background_new)
        // spaceButton is left out of this pass. Its background is set only inside the two colour
        // branches below, so a background in neither list keeps whatever space drawable it had
        // before.
        periodButton!!.background = resources.getDrawable( R.drawable.key_background_new)


        // the first group of backgrounds gets black keys, the second white keys; others are left unchanged
        if (sessionManager.background == "white" ||sessionManager.background == "keyboard_bg1"
            ||sessionManager.background == "keyboard_bg3"||sessionManager.background == "keyboard_bg7"
            ||sessionManager.background == "keyboard_bg8"||sessionManager.background == "keyboard_bg9"
            ||sessionManager.background == "keyboard_bg11") {

            Log.d("Theme", "    onRelease if")
            // The space key's drawable matches the glyph colour of this branch: the black variant
            // here and the plain one in the else-if.
            spaceButton!!.background = resources.getDrawable(R.drawable.sym_keyboard_space_black)
            // The return, shift, emoji and delete icons are image resources, not text. They need
            // their own black or white drawables, since setTextColor does not reach them.
            mButton36.setImageResource(R.drawable.ic_return_black_24dp)
            mButton21.setImageResource(R.drawable.ic_shift_black_24dp)
            buttonEmoji.setImageResource(R.drawable.ic_emoticon_black)
            mButtonDelete.setImageResource(R.drawable.ic_backspace_black_24dp)
            button1!!.setTextColor(Color.BLACK)
            button2!!.setTextColor(Color.BLACK)
            button3!!.setTextColor(Color.BLACK)
            button4!!.setTextColor(Color.BLACK)
            button5!!.setTextColor(Color.BLACK)
            baKey!!.setTextColor(Color.BLACK)
            button7!!.setTextColor(Color.BLACK)
            button8!!.setTextColor(Color.BLACK)
            button9!!.setTextColor(Color.BLACK)
            button0!!.setTextColor(Color.BLACK)
            keyButton11!!.setTextColor(Color.BLACK)
            keyButton12!!.setTextColor(Color.BLACK)
            dollarButton!!.setTextColor(Color.BLACK)
            keyButton14!!.setTextColor(Color.BLACK)
            keyButton15!!.setTextColor(Color.BLACK)
            ampersandButton!!.setTextColor(Color.BLACK)
            keyButton17!!.setTextColor(Color.BLACK)
            closeParenButton!!.setTextColor(Color.BLACK)
            keyButton19!!.setTextColor(Color.BLACK)
            caKey!!.setTextColor(Color.BLACK)
            anusvaraKey!!.setTextColor(Color.BLACK)
            doubleQuoteButton!!.setTextColor(Color.BLACK)
            keyButton23!!.setTextColor(Color.BLACK)
            colonButton!!.setTextColor(Color.BLACK)
            chandrabinduKey!!.setTextColor(Color.BLACK)
            degreeButton!!.setTextColor(Color.BLACK)
            keyButton27!!.setTextColor(Color.BLACK)
            greaterThanButton!!.setTextColor(Color.BLACK)
            keyButton29!!.setTextColor(Color.BLACK)
            keyButton30!!.setTextColor(Color.BLACK)
            asteriskButton!!.setTextColor(Color.BLACK)
            keyButton32!!.setTextColor(Color.BLACK)
            keyButton33!!.setTextColor(Color.BLACK)
            avagrahaKey!!.setTextColor(Color.BLACK)
            daKey!!.setTextColor(Color.BLACK)
            equalsButton!!.setTextColor(Color.BLACK)
            keyButton37!!.setTextColor(Color.BLACK)
            dandaButton!!.setTextColor(Color.BLACK)
            button31!!.setTextColor(Color.BLACK)
            commaButton!!.setTextColor(Color.BLACK)
            // Unlike the other keys, spaceButton gets both its background and its text colour
            // inside the branch, so the two always change together.
            spaceButton!!.setTextColor(Color.BLACK)
            abcButton!!.setTextColor(Color.BLACK)
            periodButton!!.setTextColor(Color.BLACK)

        } else if (sessionManager.background == "black" ||sessionManager.background == "keyboard_bg2"
            ||sessionManager.background == "keyboard_bg4"||sessionManager.background == "keyboard_bg5"
            ||sessionManager.background == "keyboard_bg6"||sessionManager.background == "keyboard_bg10"
            ||sessionManager.background == "keyboard_bg12") {


            Log.d("Theme", "    onRelease else")

            // This is the white-glyph counterpart of the black branch above. Any key or icon added
            // to one branch must be added to the other too, or it keeps its old colour after a
            // theme switch.
            spaceButton!!.background = resources.getDrawable(R.drawable.sym_keyboard_space)

            mButton36.setImageResource(R.drawable.ic_return_white_24dp);
            mButton21.setImageResource(R.drawable.ic_shift_white_24dp)
            buttonEmoji.setImageResource(R.drawable.ic_emoticon_white)
            mButtonDelete.setImageResource(R.drawable.ic_backspace_white_24dp)
            button1!!.setTextColor(Color.WHITE)
            button2!!.setTextColor(Color.WHITE)
            button3!!.setTextColor(Color.WHITE)
            button4!!.setTextColor(Color.WHITE)
            button5!!.setTextColor(Color.WHITE)
            baKey!!.setTextColor(Color.WHITE)
            button7!!.setTextColor(Color.WHITE)
            button8!!.setTextColor(Color.WHITE)
            button9!!.setTextColor(Color.WHITE)
            button0!!.setTextColor(Color.WHITE)
            keyButton11!!.setTextColor(Color.WHITE)
            keyButton12!!.setTextColor(Color.WHITE)
            dollarButton!!.setTextColor(Color.WHITE)
            keyButton14!!.setTextColor(Color.WHITE)
            keyButton15!!.setTextColor(Color.WHITE)
            ampersandButton!!.setTextColor(Color.WHITE)
            keyButton17!!.setTextColor(Color.WHITE)
            closeParenButton!!.setTextColor(Color.WHITE)
            keyButton19!!.setTextColor(Color.WHITE)
            caKey!!.setTextColor(Color.WHITE)
            anusvaraKey!!.setTextColor(Color.WHITE)
            doubleQuoteButton!!.setTextColor(Color.WHITE)
            keyButton23!!.setTextColor(Color.WHITE)
            colonButton!!.setTextColor(Color.WHITE)
            chandrabinduKey!!.setTextColor(Color.WHITE)
            degreeButton!!.setTextColor(Color.WHITE)
            keyButton27!!.setTextColor(Color.WHITE)
            greaterThanButton!!.setTextColor(Color.WHITE)
            keyButton29!!.setTextColor(Color.WHITE)
            keyButton30!!.setTextColor(Color.WHITE)
            asteriskButton!!.setTextColor(Color.WHITE)
            keyButton32!!.setTextColor(Color.WHITE)
            keyButton33!!.setTextColor(Color.WHITE)
            avagrahaKey!!.setTextColor(Color.WHITE)
            daKey!!.setTextColor(Color.WHITE)
            equalsButton!!.setTextColor(Color.WHITE)
            keyButton37!!.setTextColor(Color.WHITE)
            dandaButton!!.setTextColor(Color.WHITE)
            button31!!.setTextColor(Color.WHITE)
            commaButton!!.setTextColor(Color.WHITE)
            spaceButton!!.setTextColor(Color.WHITE)
            abcButton!!.setTextColor(Color.WHITE)
            periodButton!!.setTextColor(Color.WHITE)
        }



    }
}
