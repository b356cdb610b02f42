package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.AppCompatActivity
import android.text.Spannable
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs

import github.ankushsachdeva.emojicon.h
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * This activity hosts an on-screen Bengali/English keyboard beside an editor, with ten suggestion
 * views above it. Character keys send clicks to this activity, and the text each key inserts in
 * each layout is held in the id-keyed maps that initViews fills in BengaliKeyboardState.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, yuku.ambilwarna.a_2.h {

    lateinit var keyboardLayout: LinearLayout

    lateinit var suggestionLayout: LinearLayout

    lateinit var keyRow1: LinearLayout

    lateinit var keyRowA: LinearLayout

    lateinit var keyRowC: LinearLayout

    lateinit var extraRowTop: LinearLayout

    lateinit var homeLayout: LinearLayout

    lateinit var candidateLayout: LinearLayout

    lateinit var aboutUsLayout: LinearLayout

    lateinit var guideLayout: LinearLayout

    lateinit var bottomLayout: LinearLayout

    lateinit var edit_layout: LinearLayout

    /**
     * The shift key reads and flips this, and both this and alphabetEnabled start true.
     * alphabetEnabled true means the next number-key tap opens the number layout.
     */
    var capsEnabled: Boolean = true

    var alphabetEnabled: Boolean = true

    lateinit var abc: Button

    /**
     * The shift and number keys set this to "Bengali", "Bengali_Shift", "abc", "ABC", "Bengali_No"
     * or "English_No".
     */
    var language = "Bengali"

    private var colorPicker: yuku.ambilwarna.a_2? = null


    private var button31: Button? = null


    lateinit var spannableText: Spannable
    private var selectionStart: Int = 0
    private var selectionEnd: Int = 0

    // the suggestion text that gets committed
    private var lastText = ""

    // the word currently being typed
    var currentText = ""


    private var dbHelper: b.e.a.c.a_2? = null

    private var statusPrefix = "BengaliStatus: "
    private var typingMode = "Typing"


    lateinit var popupWindow: PopupWindow

    /**
     * This is nullable, but every suggestion tap dereferences it with !!. It must be set before
     * any suggestion view can be tapped.
     */
    var secondaryInputConnection: InputConnection? = null

    lateinit var popup: h


    lateinit var sessionManager: KeyboardPrefs

    lateinit var mButtonDelete: ImageView

    lateinit var open_keyboard: ImageView

    lateinit var mButton21: ImageView


    lateinit var divider1: ImageView

    lateinit var imageView: ImageView

    lateinit var extraImageView: ImageView

    lateinit var  divider2: ImageView

    lateinit var  divider3: ImageView

    lateinit var  divider4: ImageView

    lateinit var  divider7: ImageView

    lateinit var  divider6: ImageView

    lateinit var  mButton36: ImageView

    lateinit var drawerLayout: DrawerLayout

    private var backspaceIcon: ImageView? = null

    private var fontStyleButton: ImageView? = null

    private var emojiIcon: ImageView? = null

    lateinit var divider5: ImageView


    lateinit var clear_img: ImageView

    lateinit var transalate_img: ImageView

    lateinit var candidateDivider: ImageView

    lateinit var buttonEmoji: ImageView

    private var button1: Button? = null

    private var button2: Button? = null

    private var button3: Button? = null

    private var button4: Button? = null

    private var button5: Button? = null

    private var button7: Button? = null

    private var button8: Button? = null

    private var button9: Button? = null

    private var button0: Button? = null

    private var keyButton11: Button? = null

    private var keyButton12: Button? = null

    private var keyButton14: Button? = null

    private var keyButton15: Button? = null

    private var keyButton17: Button? = null

    private var keyButton19: Button? = null


    private var keyButton23: Button? = null

    private var keyButton27: Button? = null

    private var keyButton29: Button? = null

    private var keyButton30: Button? = null

    private var keyButton32: Button? = null

    private var keyButton33: Button? = null


    private var keyButton37: Button? = null


    private var dollarButton: Button? = null

    private var ampersandButton: Button? = null

    private var closeParenButton: Button? = null

    private var caKey: Button? = null

    private var anusvaraKey: Button? = null

    private var doubleQuoteButton: Button? = null

    private var colonButton: Button? = null

    private var chandrabinduKey: Button? = null

    private var degreeButton: Button? = null

    private var greaterThanButton: Button? = null

    private var asteriskButton: Button? = null

    private var avagrahaKey: Button? = null

    private var daKey: Button? = null

    private var equalsButton: Button? = null

    private var dandaButton: Button? = null


    private var baKey: Button? = null

    private var spaceButton: Button? = null

    private var periodButton: Button? = null

    private var commaButton: Button? = null

    private var abcButton: Button? = null

    /**
     * Every instance shares these through the companion object. initViews reassigns them each time
     * it runs, so they hold the views of the activity that ran it last. Reading one before any
     * initViews throws UninitializedPropertyAccessException. While set, they keep those views and
     * their context reachable.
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


    /**
     * This must run after the content view is set. Each findViewById result is cast with as, which
     * throws if the id is absent or the view has another type. Views are found first, listeners
     * are attached next, and the BengaliKeyboardState maps are filled last.
     */
    fun initViews() {
        transalate_img = findViewById<View>(R.id.transalate_img) as ImageView
        clear_img = findViewById<View>(R.id.clear_img) as ImageView
        transalate_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val state = BengaliKeyboardState
                val value = editText.text.toString()
                var st = 0
                var et = value.length - 1

                // trim leading and trailing whitespace
                var startHasBeenSet = false
                while (st <= et) {
                    val testChar = if (startHasBeenSet == false) value[st] else value[et]
                    // Any character at or below ' ' counts as whitespace, control characters
                    // included, not only the space itself.
                    val isWhiteSpace = testChar <= ' '

                    if (startHasBeenSet == false) {
                        if (isWhiteSpace == false) {
                            startHasBeenSet = true
                        } else {
                            st++
                        }
                    } else {
                        if (isWhiteSpace) {
                            break
                        }
                        et--
                    }
                }

                // The end index of subSequence is exclusive, hence et + 1.
                val transliteration = value.subSequence(st, et + 1).toString()
                state.transliteration = transliteration
                // The editor is overwritten with the value computed above. That means the text
                // sent to TranslateTask below is the same string that was stored in state.
                editText.setText(state.transliteration)
                if (state.transliteration.length > 0) {
                    try {
                        // Every Java platform must support UTF-8, so this catch is not expected to
                        // run. The label receives the URL-encoded form, in which a space becomes
                        // '+'.
                        val encoded = URLEncoder.encode(state.transliteration, "UTF-8")
                        setDefaultLabel(encoded)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                    // Translation starts only with a network connection, while isTranslating is
                    // set below in either case.
                    if (state.checkNetworkConnection(this@MainActivity) == true) {
                        TranslateTask().execute(editText.text.toString())
                    }

                    state.isTranslating = true
                } else {
                    // For empty input only the toast is shown. state.transliteration has already
                    // been set to the empty value above.
                    Toast.makeText(applicationContext, "Please Enter the text", Toast.LENGTH_SHORT).show()
                }
            }
        })
        edit_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {

                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // currentFocus is null when no view holds focus. The !! then throws and the
                    // catch only prints it, so suggestionLayout and isReady stay as they were.
                    inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                    suggestionLayout.visibility = View.VISIBLE
                    // This keeps the pairing that open_keyboard relies on: suggestionLayout
                    // visible means isReady is false.
                    BengaliKeyboardState.isReady = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        clear_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // This clears the editor, the last committed suggestion and both word lists, then
                // empties the transcript and pending text. Afterwards nothing from the earlier
                // text is left to suggest.
                editText.setText("")
                lastText = ""
                BengaliKeyboardState.dictionaryWords.clear()
                BengaliKeyboardState.candidateList.clear()
                displayTranscript("")
                setPendingText("")
            }
        })


        extraImageView = findViewById<View>(R.id.imageView) as ImageView

        divider1 = findViewById<View>(R.id.imageView2) as ImageView

        imageView = findViewById<View>(R.id.imageView3) as ImageView

        divider2 = findViewById<View>(R.id.imageView4) as ImageView

        divider3 = findViewById<View>(R.id.imageView5) as ImageView

        divider4 = findViewById<View>(R.id.imageView6) as ImageView

        divider5 = findViewById<View>(R.id.imageView7) as ImageView

        divider6 = findViewById<View>(R.id.imageView8) as ImageView

        divider7 = findViewById<View>(R.id.imageView9) as ImageView

        candidateDivider = findViewById<View>(R.id.imageView10) as ImageView

        textView1 = findViewById<View>(R.id.textView1) as TextView
        textView2 = findViewById<View>(R.id.textView2) as TextView
        textView3 = findViewById<View>(R.id.textView3) as TextView
        textView4 = findViewById<View>(R.id.textView4) as TextView
        textView5 = findViewById<View>(R.id.textView5) as TextView
        textView6 = findViewById<View>(R.id.textView6) as TextView
        textView7 = findViewById<View>(R.id.textView7) as TextView
        textView8 = findViewById<View>(R.id.textView8) as TextView
        textView9 = findViewById<View>(R.id.textView9) as TextView
        textView10 = findViewById<View>(R.id.textView10) as TextView

        abc = findViewById<View>(R.id.abc) as Button

        button1 = findViewById<View>(R.id.button_1) as Button
        button2 = findViewById<View>(R.id.button_2) as Button
        button3 = findViewById<View>(R.id.button_3) as Button
        button4 = findViewById<View>(R.id.button_4) as Button
        button5 = findViewById<View>(R.id.button_5) as Button
        baKey= findViewById<View>(R.id.button_6) as Button
        button7 = findViewById<View>(R.id.button_7) as Button
        button8 = findViewById<View>(R.id.button_8) as Button
        button9 = findViewById<View>(R.id.button_9) as Button
        button0 = findViewById<View>(R.id.button_0) as Button

        keyButton11 = findViewById<View>(R.id.button_11) as Button
        keyButton12= findViewById<View>(R.id.button_12) as Button
        dollarButton = findViewById<View>(R.id.button_13) as Button
        keyButton14 = findViewById<View>(R.id.button_14) as Button
        keyButton15 = findViewById<View>(R.id.button_15) as Button
        ampersandButton = findViewById<View>(R.id.button_16) as Button
        keyButton17= findViewById<View>(R.id.button_17) as Button
        closeParenButton = findViewById<View>(R.id.button_18) as Button
        keyButton19= findViewById<View>(R.id.button_19) as Button
        caKey = findViewById<View>(R.id.button_20) as Button



        anusvaraKey = findViewById<View>(R.id.mbutton_11) as Button
        doubleQuoteButton= findViewById<View>(R.id.mbutton_12) as Button
        keyButton23 = findViewById<View>(R.id.mbutton_13) as Button
        colonButton= findViewById<View>(R.id.mbutton_14) as Button
        chandrabinduKey= findViewById<View>(R.id.mbutton_15) as Button
        degreeButton = findViewById<View>(R.id.mbutton_16) as Button
        keyButton27 = findViewById<View>(R.id.mbutton_17) as Button
        greaterThanButton = findViewById<View>(R.id.mbutton_18) as Button
        keyButton29 = findViewById<View>(R.id.mbutton_19) as Button
        keyButton30 = findViewById<View>(R.id.mbutton_20) as Button

        // mButton21 and mButton36 are ImageViews, not Buttons, even though their ids follow the
        // button_ pattern. A layout change to Button would still pass the cast, but one to another
        // type would throw.
        mButton21= findViewById<View>(R.id.button_21) as ImageView

        asteriskButton = findViewById<View>(R.id.button_22) as Button
        keyButton32= findViewById<View>(R.id.button_23) as Button
        keyButton33 = findViewById<View>(R.id.button_24) as Button
        avagrahaKey= findViewById<View>(R.id.button_25) as Button
        daKey = findViewById<View>(R.id.button_26) as Button
        equalsButton = findViewById<View>(R.id.button_27) as Button
        keyButton37= findViewById<View>(R.id.button_28) as Button
        dandaButton = findViewById<View>(R.id.button_29) as Button
        button31 = findViewById<View>(R.id.button_31) as Button
        commaButton = findViewById<View>(R.id.button_32) as Button
        spaceButton = findViewById<View>(R.id.button_33) as Button
        abcButton= findViewById<View>(R.id.button_34) as Button
        periodButton = findViewById<View>(R.id.button_35) as Button
        mButton36 = findViewById<View>(R.id.button_36) as ImageView


        buttonEmoji = findViewById<View>(R.id.buttonEmoji) as ImageView
        mButtonDelete = findViewById<View>(R.id.button_delete) as ImageView

        open_keyboard = findViewById<View>(R.id.open_keyboard) as ImageView
        open_keyboard.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {


                // Before the toggle, isReady false goes with suggestionLayout visible, and each
                // tap flips both. isReady is a non-null Boolean, so exactly one branch runs.
                if (BengaliKeyboardState.isReady == false) {
                    suggestionLayout.visibility = View.GONE
                    BengaliKeyboardState.isReady = true
                } else if (BengaliKeyboardState.isReady == true) {
                    suggestionLayout.visibility = View.VISIBLE
                    BengaliKeyboardState.isReady = false
                }

                // View.VISIBLE is 0, so this tests the state set just above. When suggestionLayout
                // is shown the system keyboard is hidden; otherwise the system keyboard is forced
                // open. The two are kept from showing together.
                if (suggestionLayout.visibility == 0) {
                    suggestionLayout.visibility = View.VISIBLE
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)

                } else {
                    suggestionLayout.visibility = View.GONE
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)

                }
            }
        })


        buttonEmoji.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showEmojiPopup()
            }
        })


        abc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Both word lists are cleared before the layout switches, so suggestions built for
                // one language do not remain under the other.
                BengaliKeyboardState.dictionaryWords.clear()
                BengaliKeyboardState.candidateList.clear()

                val languageLabel = abc.getText().toString()
                Log.d("str","     "+languageLabel)

                // These are two separate ifs. A label equal to R.string.abc calls
                // setEnglishKeyboard, one equal to R.string.bengali calls setBengaliKeyboard, and
                // any other label only clears the lists.
                if (languageLabel == getResources().getString(R.string.abc))
                    setEnglishKeyboard()
                if (languageLabel == getResources().getString(R.string.bengali))
                    setBengaliKeyboard()
            }
        })

        // Character keys share this activity as click listener. The shift, number and abc keys get
        // their own listeners further down instead.
        button1!!.setOnClickListener(this)

        button2!!.setOnClickListener(this)
        button3!!.setOnClickListener(this)
        button4!!.setOnClickListener(this)
        button5!!.setOnClickListener(this)
        baKey!!.setOnClickListener(this)

        button7!!.setOnClickListener(this)
        button8!!.setOnClickListener(this)
        button9!!.setOnClickListener(this)
        button0!!.setOnClickListener(this)

        keyButton11!!.setOnClickListener(this)
        keyButton12!!.setOnClickListener(this)
        dollarButton!!.setOnClickListener(this)
        keyButton14!!.setOnClickListener(this)
        keyButton15!!.setOnClickListener(this)
        ampersandButton!!.setOnClickListener(this)
        keyButton17!!.setOnClickListener(this)
        closeParenButton!!.setOnClickListener(this)
        keyButton19!!.setOnClickListener(this)
        caKey!!.setOnClickListener(this)



        anusvaraKey!!.setOnClickListener(this)
        doubleQuoteButton!!.setOnClickListener(this)
        keyButton23!!.setOnClickListener(this)
        colonButton!!.setOnClickListener(this)
        chandrabinduKey!!.setOnClickListener(this)
        degreeButton!!.setOnClickListener(this)
        keyButton27!!.setOnClickListener(this)
        greaterThanButton!!.setOnClickListener(this)
        keyButton29!!.setOnClickListener(this)
        keyButton30!!.setOnClickListener(this)

        mButton21.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The shift key picks its branch from the label and capsEnabled. With the abc
                // label, caps on sets "Bengali" through setBengaliKeyboard, and caps off sets
                // "Bengali_Shift" through clearInput. Both branches flip capsEnabled and set
                // alphabetEnabled to true.
                if (capsEnabled == true && abc.getText() == getResources().getString(R.string.abc)) {
                    language = "Bengali"
                    capsEnabled = false
                    setBengaliKeyboard()
                    alphabetEnabled = true
                } else if (capsEnabled == false && abc.getText() == getResources().getString(R.string.abc)) {
                    language = "Bengali_Shift"
                    capsEnabled = true
                    clearInput()
                    alphabetEnabled = true
                }

                // These checks run after the pair above, not instead of it. They re-read
                // capsEnabled and the label, which the first pair and setBengaliKeyboard may have
                // just changed, so the order of the two pairs matters. With the abc label neither
                // branch here matches, so the else returns and skips the assignment below.
                if (capsEnabled == true && abc.getText() == getResources().getString(R.string.bengali)) {
                    language = "abc"
                    capsEnabled = false
                    setEnglishKeyboard()
                } else if (capsEnabled == false && abc.getText() == getResources().getString(R.string.bengali)) {
                    language = "ABC"
                    capsEnabled = true
                    hideEmojiPopup()
                } else {
                    return
                }

                // This line is reached only through the two bengali-label branches. The abc-label
                // branches set alphabetEnabled themselves before falling into the return.
                alphabetEnabled = true


            }
        })


        asteriskButton!!.setOnClickListener(this)
        keyButton32!!.setOnClickListener(this)
        keyButton33!!.setOnClickListener(this)
        avagrahaKey!!.setOnClickListener(this)
        daKey!!.setOnClickListener(this)
        equalsButton!!.setOnClickListener(this)
        keyButton37!!.setOnClickListener(this)
        dandaButton!!.setOnClickListener(this)



        button31!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // The number key toggles letters and numbers. With alphabetEnabled true it
                // switches to the number layout and sets it false. With false it goes back to
                // letters and also resets capsEnabled to false.
                if (alphabetEnabled == false && abc.getText() == getResources().getString(R.string.abc)) {
                    language = "Bengali"
                    capsEnabled = false
                    alphabetEnabled = true
                    setBengaliKeyboard()
                } else if (alphabetEnabled == true && abc.getText() == getResources().getString(R.string.abc)) {
                    language = "Bengali_No"
                    setBengaliNumberKeyboard()
                    alphabetEnabled = false
                }

                // As with the shift key, this pair runs after the pair above and re-reads
                // alphabetEnabled, which the first pair may have just flipped.
                if (alphabetEnabled == false && abc.getText() == getResources().getString(R.string.bengali)) {
                    language = "abc"
                    capsEnabled = false
                    alphabetEnabled = true
                    setEnglishKeyboard()

                } else if (alphabetEnabled == true && abc.getText() == getResources().getString(R.string.bengali)) {
                    language = "English_No"
                    setEnglishNumberKeyboard()
                    alphabetEnabled = false
                }

            }
        })
        commaButton!!.setOnClickListener(this)
        spaceButton!!.setOnClickListener(this)

        periodButton!!.setOnClickListener(this)

        // Enter and delete also go to the shared listener. Only button_36 has map entries, always
        // "\n"; button_delete has none.
        mButton36.setOnClickListener(this)

        mButtonDelete.setOnClickListener(this)


        abcButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // A label equal to R.string.bengali switches the layout to Bengali. Any other
                // label hides suggestionLayout and forces the system keyboard open.
                if (abcButton!!.getText() == getResources().getString(R.string.bengali)) {

                    setBengaliKeyboard()

                } else {
                    suggestionLayout.setVisibility(View.GONE)
                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }

            }
        })
        // a suggestion click replaces the typed text with the suggestion
        textView1.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View) {
                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView1.getText().toString()
                    // In Bengali mode without a network connection, only one character before the
                    // cursor is deleted, whatever the length of currentText. In both branches
                    // lastText keeps the suggestion that was committed, and commitText with 1 puts
                    // the cursor just after it.
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView1.getText().toString()
                    // Deletes the word being typed plus one more character before the cursor, then
                    // inserts the suggestion. For example, with currentText "ami" (3 characters),
                    // 4 characters are deleted before the cursor. The count comes from
                    // currentText, so it must describe the text actually sitting before the
                    // cursor.
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)
                }
            }
        })

        // The same rule as textView1 applies to all ten suggestion views. A change to one handler
        // must be copied to the other nine.
        textView2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                Log.d(BengaliKeyboardState.logTag, "      Click textView2")

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView2.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView2.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }
            }
        })

        textView3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                Log.d(BengaliKeyboardState.logTag, "      Click textView3")

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView3.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView3.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })

        textView4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView4.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView4.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })

        textView5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView5.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView5.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })


        textView6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView6.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView6.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })

        textView7.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView7.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView7.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }
            }
        })

        textView8.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView8.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView8.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })


        textView9.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView9.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView9.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })


        textView10.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView10.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView10.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + 1, 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })

        // All map entries are keyed by view id. Every key wired to this activity as listener has a
        // vowelMap entry except button_delete. button_21, button_31 and button_34 have their own
        // listeners and no entry in any map. Values are code points from the Unicode Bengali
        // block, except the shared entries at the end.
        BengaliKeyboardState.vowelMap.put(R.id.button_1, "\u09cc")
        BengaliKeyboardState.vowelMap.put(R.id.button_2, "\u09c8")
        BengaliKeyboardState.vowelMap.put(R.id.button_3, "\u09be")
        BengaliKeyboardState.vowelMap.put(R.id.button_4, "\u09c0")
        BengaliKeyboardState.vowelMap.put(R.id.button_5, "\u09c2")
        BengaliKeyboardState.vowelMap.put(R.id.button_6, "\u09ac")
        BengaliKeyboardState.vowelMap.put(R.id.button_7, "\u09b9")
        BengaliKeyboardState.vowelMap.put(R.id.button_8, "\u0997")
        BengaliKeyboardState.vowelMap.put(R.id.button_9, "\u09a6")
        BengaliKeyboardState.vowelMap.put(R.id.button_0, "\u099c")

        BengaliKeyboardState.vowelMap.put(R.id.button_11, "\u09cb")
        BengaliKeyboardState.vowelMap.put(R.id.button_12, "\u09c7")
        BengaliKeyboardState.vowelMap.put(R.id.button_13, "\u09cd")
        BengaliKeyboardState.vowelMap.put(R.id.button_14, "\u09bf")
        BengaliKeyboardState.vowelMap.put(R.id.button_15, "\u09c1")
        BengaliKeyboardState.vowelMap.put(R.id.button_16, "\u09aa")
        BengaliKeyboardState.vowelMap.put(R.id.button_17, "\u09b0")
        BengaliKeyboardState.vowelMap.put(R.id.button_18, "\u0995")
        BengaliKeyboardState.vowelMap.put(R.id.button_19, "\u09a4")
        BengaliKeyboardState.vowelMap.put(R.id.button_20, "\u099a")

        BengaliKeyboardState.vowelMap.put(R.id.mbutton_11, "\u0982")
        BengaliKeyboardState.vowelMap.put(R.id.mbutton_12, "\u09c3")
        BengaliKeyboardState.vowelMap.put(R.id.mbutton_13, "\u0983")
        BengaliKeyboardState.vowelMap.put(R.id.mbutton_14, "\u09bc")
        BengaliKeyboardState.vowelMap.put(R.id.mbutton_15, "\u0981")
        BengaliKeyboardState.vowelMap.put(R.id.mbutton_16, "\u09ae")
        BengaliKeyboardState.vowelMap.put(R.id.mbutton_17, "\u09a8")
        BengaliKeyboardState.vowelMap.put(R.id.mbutton_18, "\u09b2")
        BengaliKeyboardState.vowelMap.put(R.id.mbutton_19, "\u09b8")
        BengaliKeyboardState.vowelMap.put(R.id.mbutton_20, "\u09b6")

        BengaliKeyboardState.vowelMap.put(R.id.button_22, "\u09d7")
        BengaliKeyboardState.vowelMap.put(R.id.button_23, "\u09e1")
        BengaliKeyboardState.vowelMap.put(R.id.button_24, "\u098c")
        BengaliKeyboardState.vowelMap.put(R.id.button_25, "\u09bd")
        BengaliKeyboardState.vowelMap.put(R.id.button_26, "\u09a1")
        BengaliKeyboardState.vowelMap.put(R.id.button_27, "\u099f")
        BengaliKeyboardState.vowelMap.put(R.id.button_28, "\u09af")
        BengaliKeyboardState.vowelMap.put(R.id.button_29, "\u09e0")

        // Comma, space, period and newline map to the same text in all six maps, so these keys
        // behave alike in every layout. Keep them in step when a map is added or changed.
        BengaliKeyboardState.vowelMap.put(R.id.button_32, ",")
        BengaliKeyboardState.vowelMap.put(R.id.button_33, " ")
        BengaliKeyboardState.vowelMap.put(R.id.button_35, ".")
        BengaliKeyboardState.vowelMap.put(R.id.button_36, "\n")


        // consonantMap covers the same ids as vowelMap except button_enter.
        BengaliKeyboardState.consonantMap.put(R.id.button_1, "\u0994")
        BengaliKeyboardState.consonantMap.put(R.id.button_2, "\u0990")
        BengaliKeyboardState.consonantMap.put(R.id.button_3, "\u0986")
        BengaliKeyboardState.consonantMap.put(R.id.button_4, "\u0988")
        BengaliKeyboardState.consonantMap.put(R.id.button_5, "\u098a")
        BengaliKeyboardState.consonantMap.put(R.id.button_6, "\u09ad")
        BengaliKeyboardState.consonantMap.put(R.id.button_7, "\u0999")
        BengaliKeyboardState.consonantMap.put(R.id.button_8, "\u0998")
        BengaliKeyboardState.consonantMap.put(R.id.button_9, "\u09a7")
        BengaliKeyboardState.consonantMap.put(R.id.button_0, "\u099d")

        BengaliKeyboardState.consonantMap.put(R.id.button_11, "\u0993")
        BengaliKeyboardState.consonantMap.put(R.id.button_12, "\u098f")
        BengaliKeyboardState.consonantMap.put(R.id.button_13, "\u0985")
        BengaliKeyboardState.consonantMap.put(R.id.button_14, "\u0987")
        BengaliKeyboardState.consonantMap.put(R.id.button_15, "\u0989")
        BengaliKeyboardState.consonantMap.put(R.id.button_16, "\u09ab")
        BengaliKeyboardState.consonantMap.put(R.id.button_17, "\u09c4")
        BengaliKeyboardState.consonantMap.put(R.id.button_18, "\u0996")
        BengaliKeyboardState.consonantMap.put(R.id.button_19, "\u09a5")
        BengaliKeyboardState.consonantMap.put(R.id.button_20, "\u099b")

        BengaliKeyboardState.consonantMap.put(R.id.mbutton_11, "\u09a8")
        BengaliKeyboardState.consonantMap.put(R.id.mbutton_12, "\u09b7")
        BengaliKeyboardState.consonantMap.put(R.id.mbutton_13, "\u098b")
        BengaliKeyboardState.consonantMap.put(R.id.mbutton_14, "\u099e")
        BengaliKeyboardState.consonantMap.put(R.id.mbutton_15, "\u09f0")
        BengaliKeyboardState.consonantMap.put(R.id.mbutton_16, "\u09df")
        BengaliKeyboardState.consonantMap.put(R.id.mbutton_17, "\u09dc")
        BengaliKeyboardState.consonantMap.put(R.id.mbutton_18, "\u09dd")
        BengaliKeyboardState.consonantMap.put(R.id.mbutton_19, "\u09a2")
        BengaliKeyboardState.consonantMap.put(R.id.mbutton_20, "\u09a0")

        BengaliKeyboardState.consonantMap.put(R.id.button_22, "\u09e2")
        BengaliKeyboardState.consonantMap.put(R.id.button_23, "\u09e3")
        BengaliKeyboardState.consonantMap.put(R.id.button_24, "\u09fa")
        BengaliKeyboardState.consonantMap.put(R.id.button_25, "\u09f2")
        BengaliKeyboardState.consonantMap.put(R.id.button_26, "\u09f3")
        // button_26 and button_27 carry the same value in this map, so both keys insert the same
        // character here.
        BengaliKeyboardState.consonantMap.put(R.id.button_27, "\u09f3")
        BengaliKeyboardState.consonantMap.put(R.id.button_28, "\u09ce")
        BengaliKeyboardState.consonantMap.put(R.id.button_29, "\u09e0")

        BengaliKeyboardState.consonantMap.put(R.id.button_32, ",")
        BengaliKeyboardState.consonantMap.put(R.id.button_33, " ")
        BengaliKeyboardState.consonantMap.put(R.id.button_35, ".")
        BengaliKeyboardState.consonantMap.put(R.id.button_36, "\n")

        // These are ten code points, U+09E7 to U+09EF and then U+09E6 on button_0. This follows
        // the same key order as numeralMap, which puts "1".."9" on button_1..button_9 and "0" on
        // button_0.
        BengaliKeyboardState.matraMap.put(R.id.button_1, "\u09e7")
        BengaliKeyboardState.matraMap.put(R.id.button_2, "\u09e8")
        BengaliKeyboardState.matraMap.put(R.id.button_3, "\u09e9")
        BengaliKeyboardState.matraMap.put(R.id.button_4, "\u09ea")
        BengaliKeyboardState.matraMap.put(R.id.button_5, "\u09eb")
        BengaliKeyboardState.matraMap.put(R.id.button_6, "\u09ec")
        BengaliKeyboardState.matraMap.put(R.id.button_7, "\u09ed")
        BengaliKeyboardState.matraMap.put(R.id.button_8, "\u09ee")
        BengaliKeyboardState.matraMap.put(R.id.button_9, "\u09ef")
        BengaliKeyboardState.matraMap.put(R.id.button_0, "\u09e6")

        // From button_11 on, matraMap holds the same symbols as numeralMap under the same ids.
        // Only the button_1..button_0 row differs between the two.
        BengaliKeyboardState.matraMap.put(R.id.button_11, "@")
        BengaliKeyboardState.matraMap.put(R.id.button_12, "#")
        BengaliKeyboardState.matraMap.put(R.id.button_13, "$")
        BengaliKeyboardState.matraMap.put(R.id.button_14, "\u20b9")
        BengaliKeyboardState.matraMap.put(R.id.button_15, "?")
        BengaliKeyboardState.matraMap.put(R.id.button_16, "&")
        BengaliKeyboardState.matraMap.put(R.id.button_17, "(")
        BengaliKeyboardState.matraMap.put(R.id.button_18, ")")
        BengaliKeyboardState.matraMap.put(R.id.button_19, "{")
        BengaliKeyboardState.matraMap.put(R.id.button_20, "}")

        BengaliKeyboardState.matraMap.put(R.id.mbutton_11, "!")
        BengaliKeyboardState.matraMap.put(R.id.mbutton_12, "\"")
        BengaliKeyboardState.matraMap.put(R.id.mbutton_13, "'")
        BengaliKeyboardState.matraMap.put(R.id.mbutton_14, ":")
        BengaliKeyboardState.matraMap.put(R.id.mbutton_15, ";")
        BengaliKeyboardState.matraMap.put(R.id.mbutton_16, "\u00b0")
        BengaliKeyboardState.matraMap.put(R.id.mbutton_17, "<")
        BengaliKeyboardState.matraMap.put(R.id.mbutton_18, ">")
        BengaliKeyboardState.matraMap.put(R.id.mbutton_19, "_")
        BengaliKeyboardState.matraMap.put(R.id.mbutton_20, "/")

        BengaliKeyboardState.matraMap.put(R.id.button_22, "*")
        BengaliKeyboardState.matraMap.put(R.id.button_23, "-")
        BengaliKeyboardState.matraMap.put(R.id.button_24, "+")
        BengaliKeyboardState.matraMap.put(R.id.button_25, "\u00f7")
        BengaliKeyboardState.matraMap.put(R.id.button_26, "%")
        BengaliKeyboardState.matraMap.put(R.id.button_27, "=")
        BengaliKeyboardState.matraMap.put(R.id.button_28, "|")
        // This value is two characters long, so one tap inserts two code points. numeralMap holds
        // the same value for button_29.
        BengaliKeyboardState.matraMap.put(R.id.button_29, "\u0964\u0964")


        BengaliKeyboardState.matraMap.put(R.id.button_32, ",")
        BengaliKeyboardState.matraMap.put(R.id.button_33, " ")
        BengaliKeyboardState.matraMap.put(R.id.button_35, ".")
        BengaliKeyboardState.matraMap.put(R.id.button_36, "\n")

        // button_enter appears only in vowelMap, and this method looks up no view with that id.
        BengaliKeyboardState.vowelMap.put(R.id.button_enter, "\n")
        // conjunctMap and specialMap take their text from string resources, lower-case names for
        // conjunctMap and upper-case for specialMap. The text is resolved when initViews runs, so
        // a configuration change only shows after it runs again. Neither map has entries for
        // button_1..button_0, mbutton_20 or button_29.
        BengaliKeyboardState.conjunctMap.put(R.id.button_11, getResources().getString(R.string.q)) //press Q
        BengaliKeyboardState.conjunctMap.put(R.id.button_12, getResources().getString(R.string.w)) //press W
        BengaliKeyboardState.conjunctMap.put(R.id.button_13, getResources().getString(R.string.e)) //press E
        BengaliKeyboardState.conjunctMap.put(R.id.button_14, getResources().getString(R.string.r)) //press R
        BengaliKeyboardState.conjunctMap.put(R.id.button_15, getResources().getString(R.string.t)) //press T
        BengaliKeyboardState.conjunctMap.put(R.id.button_16, getResources().getString(R.string.y)) //press Y
        BengaliKeyboardState.conjunctMap.put(R.id.button_17, getResources().getString(R.string.u)) //press U
        BengaliKeyboardState.conjunctMap.put(R.id.button_18, getResources().getString(R.string.i)) //press I
        BengaliKeyboardState.conjunctMap.put(R.id.button_19, getResources().getString(R.string.o)) //press O
        BengaliKeyboardState.conjunctMap.put(R.id.button_20, getResources().getString(R.string.p)) //press P

        BengaliKeyboardState.conjunctMap.put(R.id.mbutton_11, getResources().getString(R.string.a)) //press A
        BengaliKeyboardState.conjunctMap.put(R.id.mbutton_12, getResources().getString(R.string.s)) //press S
        BengaliKeyboardState.conjunctMap.put(R.id.mbutton_13, getResources().getString(R.string.d)) //press D
        BengaliKeyboardState.conjunctMap.put(R.id.mbutton_14, getResources().getString(R.string.f)) //press F
        BengaliKeyboardState.conjunctMap.put(R.id.mbutton_15, getResources().getString(R.string.g)) //press G
        BengaliKeyboardState.conjunctMap.put(R.id.mbutton_16, getResources().getString(R.string.h)) //press H
        BengaliKeyboardState.conjunctMap.put(R.id.mbutton_17, getResources().getString(R.string.j)) //press J
        BengaliKeyboardState.conjunctMap.put(R.id.mbutton_18, getResources().getString(R.string.k)) //press K
        BengaliKeyboardState.conjunctMap.put(R.id.mbutton_19, getResources().getString(R.string.l)) //press L

        BengaliKeyboardState.conjunctMap.put(R.id.button_22, getResources().getString(R.string.z)) //press Z
        BengaliKeyboardState.conjunctMap.put(R.id.button_23, getResources().getString(R.string.x)) //press X
        BengaliKeyboardState.conjunctMap.put(R.id.button_24, getResources().getString(R.string.c)) //press C
        BengaliKeyboardState.conjunctMap.put(R.id.button_25, getResources().getString(R.string.v)) //press V
        BengaliKeyboardState.conjunctMap.put(R.id.button_26, getResources().getString(R.string.b)) //press B
        BengaliKeyboardState.conjunctMap.put(R.id.button_27, getResources().getString(R.string.n)) //press N
        BengaliKeyboardState.conjunctMap.put(R.id.button_28, getResources().getString(R.string.m)) //press M

        BengaliKeyboardState.conjunctMap.put(R.id.button_32, ",")
        BengaliKeyboardState.conjunctMap.put(R.id.button_33, " ")
        BengaliKeyboardState.conjunctMap.put(R.id.button_35, ".")
        BengaliKeyboardState.conjunctMap.put(R.id.button_36, "\n")

        BengaliKeyboardState.specialMap.put(R.id.button_11, getResources().getString(R.string.Q)) //press Q
        BengaliKeyboardState.specialMap.put(R.id.button_12, getResources().getString(R.string.W)) //press W
        BengaliKeyboardState.specialMap.put(R.id.button_13, getResources().getString(R.string.E)) //press E
        BengaliKeyboardState.specialMap.put(R.id.button_14, getResources().getString(R.string.R)) //press R
        BengaliKeyboardState.specialMap.put(R.id.button_15, getResources().getString(R.string.T)) //press T
        BengaliKeyboardState.specialMap.put(R.id.button_16, getResources().getString(R.string.Y)) //press Y
        BengaliKeyboardState.specialMap.put(R.id.button_17, getResources().getString(R.string.U)) //press U
        BengaliKeyboardState.specialMap.put(R.id.button_18, getResources().getString(R.string.I)) //press I
        BengaliKeyboardState.specialMap.put(R.id.button_19, getResources().getString(R.string.O)) //press O
        BengaliKeyboardState.specialMap.put(R.id.button_20, getResources().getString(R.string.P)) //press P

        BengaliKeyboardState.specialMap.put(R.id.mbutton_11, getResources().getString(R.string.A)) //press A
        BengaliKeyboardState.specialMap.put(R.id.mbutton_12, getResources().getString(R.string.S)) //press S
        BengaliKeyboardState.specialMap.put(R.id.mbutton_13, getResources().getString(R.string.D)) //press D
        BengaliKeyboardState.specialMap.put(R.id.mbutton_14, getResources().getString(R.string.F)) //press F
        BengaliKeyboardState.specialMap.put(R.id.mbutton_15, getResources().getString(R.string.G)) //press G
        BengaliKeyboardState.specialMap.put(R.id.mbutton_16, getResources().getString(R.string.H)) //press H
        BengaliKeyboardState.specialMap.put(R.id.mbutton_17, getResources().getString(R.string.J)) //press J
        BengaliKeyboardState.specialMap.put(R.id.mbutton_18, getResources().getString(R.string.K)) //press K
        BengaliKeyboardState.specialMap.put(R.id.mbutton_19, getResources().getString(R.string.L)) //press L

        BengaliKeyboardState.specialMap.put(R.id.button_22, getResources().getString(R.string.Z)) //press Z
        BengaliKeyboardState.specialMap.put(R.id.button_23, getResources().getString(R.string.X)) //press X
        BengaliKeyboardState.specialMap.put(R.id.button_24, getResources().getString(R.string.C)) //press C
        BengaliKeyboardState.specialMap.put(R.id.button_25, getResources().getString(R.string.V)) //press V
        BengaliKeyboardState.specialMap.put(R.id.button_26, getResources().getString(R.string.B)) //press B
        BengaliKeyboardState.specialMap.put(R.id.button_27, getResources().getString(R.string.N)) //press N
        BengaliKeyboardState.specialMap.put(R.id.button_28, getResources().getString(R.string.M)) //press M

        BengaliKeyboardState.specialMap.put(R.id.button_32, ",")
        BengaliKeyboardState.specialMap.put(R.id.button_33, " ")
        BengaliKeyboardState.specialMap.put(R.id.button_35, ".")
        BengaliKeyboardState.specialMap.put(R.id.button_36, "\n")

        BengaliKeyboardState.numeralMap.put(R.id.button_1, "1")
        BengaliKeyboardState.numeralMap.put(R.id.button_2, "2")
        BengaliKeyboardState.numeralMap.put(R.id.button_3, "3")
        BengaliKeyboardState.numeralMap.put(R.id.button_4, "4")
        BengaliKeyboardState.numeralMap.put(R.id.button_5, "5")
        BengaliKeyboardState.numeralMap.put(R.id.button_6, "6")
        BengaliKeyboardState.numeralMap.put(R.id.button_7, "7")
        BengaliKeyboardState.numeralMap.put(R.id.button_8, "8")
        BengaliKeyboardState.numeralMap.put(R.id.button_9, "9")
        BengaliKeyboardState.numeralMap.put(R.id.button_0, "0")

        BengaliKeyboardState.numeralMap.put(R.id.button_11, "@")
        BengaliKeyboardState.numeralMap.put(R.id.button_12, "#")
        BengaliKeyboardState.numeralMap.put(R.id.button_13, "$")
        BengaliKeyboardState.numeralMap.put(R.id.button_14, "\u20b9")
        BengaliKeyboardState.numeralMap.put(R.id.button_15, "?")
        BengaliKeyboardState.numeralMap.put(R.id.button_16, "&")
        BengaliKeyboardState.numeralMap.put(R.id.button_17, "(")
        BengaliKeyboardState.numeralMap.put(R.id.button_18, ")")
        BengaliKeyboardState.numeralMap.put(R.id.button_19, "{")
        BengaliKeyboardState.numeralMap.put(R.id.button_20, "}")

        BengaliKeyboardState.numeralMap.put(R.id.mbutton_11, "!")
        BengaliKeyboardState.numeralMap.put(R.id.mbutton_12, "\"")
        BengaliKeyboardState.numeralMap.put(R.id.mbutton_13, "'")
        BengaliKeyboardState.numeralMap.put(R.id.mbutton_14, ":")
        BengaliKeyboardState.numeralMap.put(R.id.mbutton_15, ";")
        BengaliKeyboardState.numeralMap.put(R.id.mbutton_16, "\u00b0")
        BengaliKeyboardState.numeralMap.put(R.id.mbutton_17, "<")
        BengaliKeyboardState.numeralMap.put(R.id.mbutton_18, ">")
        BengaliKeyboardState.numeralMap.put(R.id.mbutton_19, "_")
        BengaliKeyboardState.numeralMap.put(R.id.mbutton_20, "/")

        BengaliKeyboardState.numeralMap.put(R.id.button_22, "*")
        BengaliKeyboardState.numeralMap.put(R.id.button_23, "-")
        BengaliKeyboardState.numeralMap.put(R.id.button_24, "+")
        BengaliKeyboardState.numeralMap.put(R.id.button_25, "\u00f7")
        BengaliKeyboardState.numeralMap.put(R.id.button_26, "%")
        BengaliKeyboardState.numeralMap.put(R.id.button_27, "=")
        BengaliKeyboardState.numeralMap.put(R.id.button_28, "|")
        BengaliKeyboardState.numeralMap.put(R.id.button_29, "\u0964\u0964")


        BengaliKeyboardState.numeralMap.put(R.id.button_32, ",")
        BengaliKeyboardState.numeralMap.put(R.id.button_33, " ")
        BengaliKeyboardState.numeralMap.put(R.id.button_35, ".")
        BengaliKeyboardState.numeralMap.put(R.id.button_36, "\n")
    }


    /**
     * Commits the result of emojicon.a() at the cursor, placing the cursor after it.
     */
    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {

        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {

            if (emojicon != null) {
                try {
                    // A null emojicon is ignored. Any exception, including a null inputConnection
                    // reaching !!, is only printed, so the tap inserts nothing.
                    inputConnection!!.commitText(emojicon.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    /**
     * Each call sends one DEL key-down event through inputConnection.
     */
    inner class BackspaceClickListener : h.f {

        override fun a(v: View) {
            // Unlike the emoji path, this call has no try, so a null inputConnection throws here.
            // The arguments are down and event time 0, ACTION_DOWN, KEYCODE_DEL, repeat 0, meta
            // state 0, device id 0 and scan code 0. The flags mark the event as coming from a soft
            // keyboard and ask that touch mode be kept.
            inputConnection!!.sendKeyEvent(KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))
        }
    }

}
