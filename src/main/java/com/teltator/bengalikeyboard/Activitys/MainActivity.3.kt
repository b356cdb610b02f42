package com.teltator.bengalikeyboard.Activitys

import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout

import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs

// Keyboard activity. Holds the button and row fields, the routines that relabel
// the keys for the upper and lower letter layouts, and the emoji click listener.
class MainActivity : AppCompatActivity(),
    View.OnClickListener,
    yuku.ambilwarna.a_2.h {
    lateinit var mButton21: ImageView
    lateinit var abc: Button
    private var commaButton: Button? = null
    private var spaceButton: Button? = null
    private var periodButton: Button? = null
    /**
     * Starts as "Bengali" and is overwritten by each letter layout routine.
     */
    private var languageName = "Bengali"

    lateinit var containerLayout: LinearLayout
    lateinit var panelLayout: LinearLayout
    lateinit var sessionManager: KeyboardPrefs
    lateinit var row1: LinearLayout
    lateinit var row2: LinearLayout
    lateinit var row3: LinearLayout
    lateinit var row4: LinearLayout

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
    private var languageKeyButton: Button? = null

    // Relabel the letter keys for the upper/lower shift layouts.
    private fun showUpperLayout() {
        // languageName records the letter case now showing: "ABC" for upper, "abc" for lower.
        languageName = "ABC"
        abc.text = resources.getString(R.string.bengali)

        // Key icon depends on the white or black theme
        if (sessionManager.getBackground() == "white") {
            // Only "white" and "black" pick an icon; any other background value leaves the image
            // this view already had.
            mButton21.setImageResource(2131230834)
        } else if (sessionManager.getBackground() == "black") {
            mButton21.setImageResource(2131230835)
        }

        // The row visibilities are set in full each time, so the result does not depend on which
        // layout was showing before.
        row1.visibility = View.GONE
        row2.visibility = View.VISIBLE
        row3.visibility = View.VISIBLE
        row4.visibility = View.VISIBLE

        // Every key field must be assigned before this runs, or the first unassigned one throws a
        // NullPointerException partway through. That leaves the keys half relabelled.
        keyButton11!!.text = resources.getString(R.string.Q)
        keyButton12!!.text = resources.getString(R.string.W)
        dollarButton!!.text = resources.getString(R.string.E)
        keyButton14!!.text = resources.getString(R.string.R)
        keyButton15!!.text = resources.getString(R.string.T)
        ampersandButton!!.text = resources.getString(R.string.Y)
        keyButton17!!.text = resources.getString(R.string.U)
        closeParenButton!!.text = resources.getString(R.string.I)
        keyButton19!!.text = resources.getString(R.string.O)
        caKey!!.text = resources.getString(R.string.P)
        anusvaraKey!!.text = resources.getString(R.string.A)
        doubleQuoteButton!!.text = resources.getString(R.string.S)
        keyButton23!!.text = resources.getString(R.string.D)
        colonButton!!.text = resources.getString(R.string.F)
        chandrabinduKey!!.text = resources.getString(R.string.G)
        degreeButton!!.text = resources.getString(R.string.H)
        keyButton27!!.text = resources.getString(R.string.J)
        greaterThanButton!!.text = resources.getString(R.string.K)
        keyButton29!!.text = resources.getString(R.string.L)
        // keyButton30 and dandaButton are hidden in both letter layouts. Nothing here shows them
        // again, so any layout that needs them must set them visible itself.
        keyButton30!!.visibility = View.GONE
        asteriskButton!!.text = resources.getString(R.string.Z)
        keyButton32!!.text = resources.getString(R.string.X)
        keyButton33!!.text = resources.getString(R.string.C)
        avagrahaKey!!.text = resources.getString(R.string.V)
        daKey!!.text = resources.getString(R.string.B)
        equalsButton!!.text = resources.getString(R.string.N)
        keyButton37!!.text = resources.getString(R.string.M)
        dandaButton!!.visibility = View.GONE
        // The symbol toggle and punctuation keys are reset to fixed literal text, so they look the
        // same whichever layout ran before.
        button31!!.text = "?123"
        commaButton!!.text = ","
        // The space key's label is a single space character.
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    /**
     * Same steps as showUpperLayout with lowercase letters, plus the languageKeyButton label.
     */
    private fun showLowerLayout() {
        languageName = "abc"
        abc.text = resources.getString(R.string.bengali)

        // Key icon depends on the white or black theme
        if (sessionManager.getBackground() == "white") {
            mButton21.setImageResource(2131230834)
        } else if (sessionManager.getBackground() == "black") {
            mButton21.setImageResource(2131230835)
        }

        row1.visibility = View.GONE
        row2.visibility = View.VISIBLE
        row3.visibility = View.VISIBLE
        row4.visibility = View.VISIBLE

        keyButton11!!.text = resources.getString(R.string.q)
        keyButton12!!.text = resources.getString(R.string.w)
        dollarButton!!.text = resources.getString(R.string.e)
        keyButton14!!.text = resources.getString(R.string.r)
        keyButton15!!.text = resources.getString(R.string.t)
        ampersandButton!!.text = resources.getString(R.string.y)
        keyButton17!!.text = resources.getString(R.string.u)
        closeParenButton!!.text = resources.getString(R.string.i)
        keyButton19!!.text = resources.getString(R.string.o)
        caKey!!.text = resources.getString(R.string.p)
        anusvaraKey!!.text = resources.getString(R.string.a)
        doubleQuoteButton!!.text = resources.getString(R.string.s)
        keyButton23!!.text = resources.getString(R.string.d)
        colonButton!!.text = resources.getString(R.string.f)
        chandrabinduKey!!.text = resources.getString(R.string.g)
        degreeButton!!.text = resources.getString(R.string.h)
        keyButton27!!.text = resources.getString(R.string.j)
        greaterThanButton!!.text = resources.getString(R.string.k)
        keyButton29!!.text = resources.getString(R.string.l)
        keyButton30!!.visibility = View.GONE
        asteriskButton!!.text = resources.getString(R.string.z)
        keyButton32!!.text = resources.getString(R.string.x)
        keyButton33!!.text = resources.getString(R.string.c)
        avagrahaKey!!.text = resources.getString(R.string.v)
        daKey!!.text = resources.getString(R.string.b)
        equalsButton!!.text = resources.getString(R.string.n)
        keyButton37!!.text = resources.getString(R.string.m)
        // Only the lower layout relabels languageKeyButton; the upper layout keeps whatever label
        // it already had.
        languageKeyButton!!.text = resources.getString(R.string.bengali)
        dandaButton!!.visibility = View.GONE
        button31!!.text = "?123"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    // Commits the selected emoji to the current input connection. Does nothing for a
    // null emoji; swallows exceptions (and prints the stack trace) if the connection
    // is missing or fails.
    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {
            if (emojicon != null) {
                try {
                    // A newCursorPosition of 1 puts the cursor right after the committed emoji. A
                    // null connection throws here and is caught below.
                    getInputConnection()!!.commitText(emojicon.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
