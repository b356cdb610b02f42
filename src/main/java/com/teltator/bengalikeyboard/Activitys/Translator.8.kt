package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Context
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.MyEditText
import github.ankushsachdeva.emojicon.h

/**
 * Activity that hosts an in-app keyboard with Bengali and English layouts and ten suggestion
 * views. Keys registered with `this` are dispatched to this class's onClick. The shift, number,
 * language, emoji, delete long-press and suggestion keys have their own listeners.
 */
class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {

    private var inputConnection: InputConnection? = null
    /**
     * Layout tag written by setKeyboardLayout. This class writes "Bengali", "Bengali_Shift",
     * "abc", "ABC", "Bengali_No" and "English_No".
     */
    private var currentLayout = "Bengali"
    private var typedText = ""
    private var composingText = ""
    private lateinit var speakImage: ImageView
    private lateinit var speakImage1: ImageView
    private lateinit var copyImage: ImageView
    private lateinit var shareImage: ImageView
    private lateinit var shareImage1: ImageView
    private lateinit var copyImage1: ImageView
    lateinit var imageView1: ImageView
    lateinit var imageView2: ImageView
    lateinit var emojiIcon: ImageView
    lateinit var imageView4: ImageView
    lateinit var backspaceIcon: ImageView
    lateinit var imageView6: ImageView
    lateinit var imageView7: ImageView
    lateinit var imageView8: ImageView
    lateinit var imageView9: ImageView
    lateinit var copyImage2: ImageView

    lateinit var editText:MyEditText

    lateinit var emojiButton:ImageView
    lateinit var firstRow: LinearLayout
    lateinit var bottomLayout: LinearLayout
    lateinit var keyboardLayout: LinearLayout
    lateinit var fourthRow: LinearLayout
    lateinit var emojiPopup: h

    lateinit var inputText: String
    /**
     * Null until setPendingText is called. Suggestion taps commit whatever getPendingText()
     * returns.
     */
    private var pendingText : String? = null
    private var lastText = ""

    lateinit var abcButton: Button
    private var isTranslating = true
    private var autoCapitalize = true

    private var lastWord = ""
    private var inputMode = 0
    private var bengaliKeyA: Button? = null
    private var bengaliKeyII: Button? = null
    private var bengaliKeyOu: Button? = null
    private var bengaliKeyAi: Button? = null
    private var bengaliKeyUU: Button? = null
    private var bengaliKeyBha: Button? = null
    private var bengaliKeyNga: Button? = null
    private var bengaliKeyGha: Button? = null
    private var bengaliKeyDha: Button? = null
    private var bengaliKeyJha: Button? = null
    private var atButton: Button? = null
    private var bengaliKeyE: Button? = null
    private var bengaliKeyVowelA: Button? = null
    private var bengaliKeyI: Button? = null
    private var bengaliKeyU: Button? = null
    private var ampersandButton: Button? = null
    private var bengaliKeyOe: Button? = null
    private var bengaliKeyKha: Button? = null
    private var bengaliKeyTha: Button? = null
    private var bengaliKeyChha: Button? = null
    private var aButton: Button? = null
    private var altButton12: Button? = null
    private var altButton13: Button? = null
    private var altButton14: Button? = null
    private var altButton15: Button? = null
    private var altButton16: Button? = null
    private var altButton17: Button? = null
    private var altButton18: Button? = null
    private var altButton19: Button? = null
    private var altButton20: Button? = null
    lateinit var shiftImage: ImageView
    private var asteriskButton: Button? = null
    private var bengaliKeyVowelSign: Button? = null
    private var bengaliKeyTaka: Button? = null
    private var bengaliKeyMa: Button? = null
    private var bButton: Button? = null
    private var bengaliKeyTta: Button? = null
    private var bengaliKeyYa: Button? = null
    private var bengaliKeyYaSign: Button? = null
    private var banglaKaButton: Button? = null
    private var commaButton: Button? = null
    private var spaceButton: Button? = null
    private var abcLabelKey: Button? = null
    private var periodButton: Button? = null
    lateinit var clearIcon1: ImageView
    lateinit var deleteIcon: ImageView

    lateinit var gujaratiLayout:LinearLayout

    lateinit var textToSpeech:TextToSpeech


    // Sends a delete key press when the emoji popup's backspace is tapped.
    inner class BackspaceListener() :h.f{
        override fun a(v: View) {
            // 67 is KeyEvent.KEYCODE_DEL. Only an ACTION_DOWN event is sent, with zero times, no
            // meta state and soft-keyboard flags. The !! throws if no connection is available.
            getEmojiConnection()!!.sendKeyEvent(
                    KeyEvent(0, 0, KeyEvent.ACTION_DOWN, 67, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))
        }

    }

    fun setInputConnection(inputConnection: InputConnection?) {
        this.inputConnection = inputConnection
    }

    fun setLabel(text: String) {}

    fun setShiftOn(b: Boolean) {
        // Writes autoCapitalize; there is no separate shift field.
        autoCapitalize = b
    }

    fun setInputMode(i: Int) {
        inputMode = i
    }

    /**
     * Stores the word in composingText.
     */
    fun setCurrentWord(t: String) {
        composingText = t
    }

    fun setCapsLockOn(b: Boolean) {
        // Writes isTranslating. The key handlers set it true for letter layouts and false for
        // number layouts.
        isTranslating = b
    }

    fun setSecondaryText(label: String) {
        // Stores the label in lastText.
        lastText = label
    }

    fun setKeyboardLayout(label: String) {
        currentLayout = label
    }

    fun setPendingText(text: String?) {
        pendingText= text
    }

    fun setSentenceText(text:String){
        // Stores the text in lastWord.
        lastWord=text
    }

    fun setTypedText(text:String){
        typedText=text
    }

    /**
     * Must run after the content view is set. Every cast is non-null, so an id missing from the
     * current layout throws here. Every lateinit view used by the listeners below is assigned
     * here, except gujaratiLayout.
     */
    fun bindViews(){
        imageView1=findViewById(R.id.imageView) as ImageView
        imageView2=findViewById(R.id.imageView2) as ImageView
        emojiIcon =findViewById(R.id.imageView3) as ImageView
        imageView4=findViewById(R.id.imageView4) as ImageView
        backspaceIcon=findViewById(R.id.imageView5) as ImageView
        imageView6=findViewById(R.id.imageView6) as ImageView
        imageView7=findViewById(R.id.imageView7) as ImageView
        imageView8=findViewById(R.id.imageView08) as ImageView
        imageView9=findViewById(R.id.imageView9) as ImageView
        copyImage2 =findViewById(R.id.imageView10) as ImageView
        emojiButton = findViewById(R.id.buttonEmoji) as ImageView
        // clearButton is declared near the end of the class but is assigned with the other views
        // here.
        clearButton = findViewById(R.id.iv_close_translate) as ImageView

        speakImage = findViewById(R.id.iv_speak_translate) as ImageView
        speakImage1 = findViewById(R.id.iv_speak_translate1) as ImageView

        copyImage = findViewById(R.id.iv_copy_translate) as ImageView
        copyImage1 = findViewById(R.id.iv_copy_translate1) as ImageView

        shareImage = findViewById(R.id.iv_Share_translate) as ImageView
        shareImage1 = findViewById(R.id.iv_share_translate1) as ImageView

        firstRow = findViewById(R.id.row1) as LinearLayout
        bottomLayout = findViewById(R.id.row2) as LinearLayout
        keyboardLayout = findViewById(R.id.row3) as LinearLayout
        fourthRow = findViewById(R.id.row4) as LinearLayout


        suggestionView1 = findViewById(R.id.textView1) as TextView
        suggestionView2 = findViewById(R.id.textView2) as TextView
        suggestionView3 = findViewById(R.id.textView3) as TextView
        suggestionView4 = findViewById(R.id.textView4) as TextView
        suggestionView5 = findViewById(R.id.textView5) as TextView
        suggestionView6= findViewById(R.id.textView6) as TextView
        suggestionView7 = findViewById(R.id.textView7) as TextView
        suggestionView8 = findViewById(R.id.textView8) as TextView
        suggestionView9 = findViewById(R.id.textView9) as TextView
        suggestionView10 = findViewById(R.id.textView10) as TextView

        bengaliKeyOu = findViewById(R.id.button_1) as Button
        bengaliKeyAi = findViewById(R.id.button_2) as Button
        bengaliKeyA = findViewById(R.id.button_3) as Button
        bengaliKeyII = findViewById(R.id.button_4) as Button
        bengaliKeyUU = findViewById(R.id.button_5) as Button
        bengaliKeyBha = findViewById(R.id.button_6) as Button
        bengaliKeyNga = findViewById(R.id.button_7) as Button
        bengaliKeyGha = findViewById(R.id.button_8) as Button
        bengaliKeyDha = findViewById(R.id.button_9) as Button
        bengaliKeyJha = findViewById(R.id.button_0) as Button

        atButton = findViewById(R.id.button_11) as Button
        bengaliKeyE = findViewById(R.id.button_12) as Button
        bengaliKeyVowelA = findViewById(R.id.button_13) as Button
        bengaliKeyI = findViewById(R.id.button_14) as Button
        bengaliKeyU = findViewById(R.id.button_15) as Button
        ampersandButton = findViewById(R.id.button_16) as Button
        bengaliKeyOe = findViewById(R.id.button_17) as Button
        bengaliKeyKha = findViewById(R.id.button_18) as Button
        bengaliKeyTha = findViewById(R.id.button_19) as Button
        bengaliKeyChha = findViewById(R.id.button_20) as Button

        aButton = findViewById(R.id.mbutton_11) as Button
        altButton12 = findViewById(R.id.mbutton_12) as Button
        altButton13 = findViewById(R.id.mbutton_13) as Button
        altButton14 = findViewById(R.id.mbutton_14) as Button
        altButton15 = findViewById(R.id.mbutton_15) as Button
        altButton16 = findViewById(R.id.mbutton_16) as Button
        altButton17 = findViewById(R.id.mbutton_17) as Button
        altButton18 = findViewById(R.id.mbutton_18) as Button
        altButton19 = findViewById(R.id.mbutton_19) as Button
        altButton20 = findViewById(R.id.mbutton_20) as Button

        shiftImage = findViewById(R.id.button_21) as ImageView
        asteriskButton = findViewById(R.id.button_22) as Button
        bengaliKeyVowelSign = findViewById(R.id.button_23) as Button
        bengaliKeyTaka = findViewById(R.id.button_24) as Button
        bengaliKeyMa = findViewById(R.id.button_25) as Button
        bButton = findViewById(R.id.button_26) as Button
        bengaliKeyTta = findViewById(R.id.button_27) as Button
        bengaliKeyYa = findViewById(R.id.button_28) as Button
        bengaliKeyYaSign = findViewById(R.id.button_29) as Button

        banglaKaButton = findViewById(R.id.button_31) as Button
        commaButton = findViewById(R.id.button_32) as Button
        spaceButton = findViewById(R.id.button_33) as Button
        abcLabelKey = findViewById(R.id.button_34) as Button
        periodButton = findViewById(R.id.button_35) as Button
        clearIcon1 = findViewById(R.id.button_36) as ImageView
        deleteIcon = findViewById(R.id.button_delete) as ImageView

        abcButton = findViewById(R.id.abc) as Button
        abcButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Both shared lists are emptied on every press, even when the label matches
                // neither string and no keyboard is shown.
                BengaliKeyboardState.getCandidateList().clear()
                BengaliKeyboardState.getDictionaryWords().clear()
                // toString() makes this an exact String comparison with the resource labels. The
                // abc label switches to English and the bengali label switches to Bengali.
                var str: String = abcButton.getText().toString()
                Log.d("str", "     " + str)
                if (str == resources.getString(R.string.abc)) {
                    showEnglishKeyboard(this@Translator)
                }
                if (str == resources.getString(R.string.bengali)) {
                    showBengaliKeyboard(this@Translator)
                }
            }

        })

        bengaliKeyOu!!.setOnClickListener(this)
        bengaliKeyAi!!.setOnClickListener(this)
        bengaliKeyA!!.setOnClickListener(this)
        bengaliKeyII!!.setOnClickListener(this)
        bengaliKeyUU!!.setOnClickListener(this)
        bengaliKeyBha!!.setOnClickListener(this)
        bengaliKeyNga!!.setOnClickListener(this)
        bengaliKeyGha!!.setOnClickListener(this)
        bengaliKeyDha!!.setOnClickListener(this)
        bengaliKeyJha!!.setOnClickListener(this)
        atButton!!.setOnClickListener(this)
        bengaliKeyE!!.setOnClickListener(this)
        bengaliKeyVowelA!!.setOnClickListener(this)
        bengaliKeyI!!.setOnClickListener(this)
        bengaliKeyU!!.setOnClickListener(this)
        ampersandButton!!.setOnClickListener(this)
        bengaliKeyOe!!.setOnClickListener(this)
        bengaliKeyKha!!.setOnClickListener(this)
        bengaliKeyTha!!.setOnClickListener(this)
        bengaliKeyChha!!.setOnClickListener(this)
        aButton!!.setOnClickListener(this)
        altButton12!!.setOnClickListener(this)
        altButton13!!.setOnClickListener(this)
        altButton14!!.setOnClickListener(this)
        altButton15!!.setOnClickListener(this)
        altButton16!!.setOnClickListener(this)
        altButton17!!.setOnClickListener(this)
        altButton18!!.setOnClickListener(this)
        altButton19!!.setOnClickListener(this)
        altButton20!!.setOnClickListener(this)
        // Two passes run in order. The first handles the abc label (Bengali plain or Bengali
        // shift), the second handles the bengali label (English, or "ABC" with refreshTheme).
        shiftImage.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (isKeyboardShown()) {
                            if (abcButton.getText() == resources.getString(R.string.abc)) {
                                setKeyboardLayout("Bengali")
                                setShiftOn(false)
                                showBengaliKeyboard(this@Translator)
                                setCapsLockOn(true)
                            }
                        } else if(!isKeyboardShown()) {
                            if (abcButton.getText() == resources.getString(R.string.abc)) {
                                setKeyboardLayout("Bengali_Shift")
                                setShiftOn(true)
                                showBengaliShiftKeyboard(this@Translator)
                                setCapsLockOn(true)
                            }
                        }
                        // isKeyboardShown() is called again here instead of reusing the result
                        // above, so the layout switch just made can change which branch runs.
                        if (isKeyboardShown() && abcButton.getText() == resources.getString(R.string.bengali)) {
                            setKeyboardLayout("abc")
                            setShiftOn(false)
                            showEnglishKeyboard(this@Translator)
                        } else {
                            // With the abc label this always returns, so the trailing
                            // setCapsLockOn(true) runs only on the bengali-label paths. The abc
                            // paths already set it inside the first block.
                            if (isKeyboardShown() || abcButton.getText() != resources.getString(R.string.bengali)) {
                                return
                            }
                            setKeyboardLayout("ABC")
                            setShiftOn(true)
                            refreshTheme(this@Translator)
                        }
                        setCapsLockOn(true)
                    }

                })
        asteriskButton!!.setOnClickListener(this)
        bengaliKeyVowelSign!!.setOnClickListener(this)
        bengaliKeyTaka!!.setOnClickListener(this)
        bengaliKeyMa!!.setOnClickListener(this)
        bButton!!.setOnClickListener(this)
        bengaliKeyTta!!.setOnClickListener(this)
        bengaliKeyYa!!.setOnClickListener(this)
        bengaliKeyYaSign!!.setOnClickListener(this)
        banglaKaButton!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Number layouts are always paired with setCapsLockOn(false) and letter layouts
                // with setCapsLockOn(true). Shift is reset only when going to a letter layout, not
                // when going to a number layout.
                if(!isTranslating()&&(abcButton.getText()==resources.getString(R.string.abc))){
                    setKeyboardLayout("Bengali")
                    setShiftOn(false)
                    setCapsLockOn(true)
                    showBengaliKeyboard(this@Translator)

                }else if(isTranslating()&&(abcButton.getText()==resources.getString(R.string.abc))){
                    setKeyboardLayout("Bengali_No")
                    showBengaliNumberKeyboard(this@Translator)
                    setCapsLockOn(false)
                }
                // This chain is evaluated even after the first chain has switched the keyboard,
                // and it reads the label and isTranslating() again.
                if ((!isTranslating()) && (abcButton.getText() == resources.getString(R.string.bengali))) {
                    setKeyboardLayout("abc")
                    setShiftOn(false)
                    setCapsLockOn(true)
                    showEnglishKeyboard(this@Translator)
                } else if (isTranslating() && (abcButton.getText() == resources.getString(R.string.bengali))) {
                    setKeyboardLayout("English_No")
                    showEnglishNumberKeyboard(this@Translator)
                    setCapsLockOn(false)
                }
            }
        }
        )

        commaButton!!.setOnClickListener(this)
        spaceButton!!.setOnClickListener(this)
        abcLabelKey!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The !! throws if no language button is returned.
                val btn = getLanguageButton(this@Translator)!!
                if (btn.getText() == resources.getString(R.string.bengali)) {
                    showBengaliKeyboard(this@Translator)
                } else {
                    // gujaratiLayout is not assigned in bindViews. It must be initialised before
                    // this key is tapped or the lateinit access throws.
                    gujaratiLayout.setVisibility(View.GONE)
                    val imm:InputMethodManager=getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // SHOW_FORCED toggles the system soft input. If it is already showing, this
                    // hides it instead.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
            }
        }
        )
        periodButton!!.setOnClickListener(this)

        clearIcon1.setOnClickListener(this)

        deleteIcon.setOnLongClickListener(object :View.OnLongClickListener{
            // Returning true consumes the long press, so the click listener set on deleteIcon
            // below does not also fire. Each long press removes exactly one character; there is no
            // repeat.
            override fun onLongClick(p0: View?): Boolean {
                getKeyConnection()!!.deleteSurroundingText(1, 0)
                Log.d("Translator : long press",true.toString())
                return true
            }
        })
        deleteIcon.setOnClickListener(this)

        emojiButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                showEmojiKeyboard(this@Translator)
            }
        })

        // The ten suggestion handlers are identical apart from the view they read. A change to one
        // must be copied to the other nine or taps will behave differently per slot.
        suggestionView1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val connection: InputConnection
                if (abcButton.getText() != resources.getString(R.string.bengali)
                        || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView1.getText().toString())
                    // Deletes one more character than getTranslatedResult() returns, then commits
                    // getPendingText() rather than the tapped suggestion's own text. For example,
                    // a translated result of "ami" (length 3) removes 4 characters before the
                    // cursor. The tapped text only reaches setTypedText, which runs before the
                    // deletion.
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView1.getText().toString())
                    // When offline with the bengali label, only one character before the cursor is
                    // removed before the commit, whatever the length of the current word.
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                // A newCursorPosition of 1 leaves the cursor just after the committed text.
                connection.commitText(getPendingText(), 1)
            }
        })
        suggestionView2.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Log.d(BengaliKeyboardState.getLogTag(), "      Click textView2")
                val connection: InputConnection

                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView2.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView2.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })

        suggestionView3.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Log.d(BengaliKeyboardState.getLogTag(), "      Click textView3")
                val connection: InputConnection

                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView3.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView3.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })

        suggestionView4.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val connection: InputConnection
                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView4.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView4.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })
        suggestionView5.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val connection: InputConnection
                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView5.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView5.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })
        suggestionView6.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val connection: InputConnection
                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView6.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView6.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })

        suggestionView7.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val connection: InputConnection
                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView7.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView7.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })

        suggestionView8.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val connection: InputConnection
                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView8.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView8.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })
        suggestionView9.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val connection: InputConnection
                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView9.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView9.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })
        suggestionView10.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val connection: InputConnection
                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView10.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(getTranslatedResult().length + 1, 0)
                    connection = getKeyConnection()!!
                } else {
                    setTypedText(suggestionView10.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })
    }

    /**
     * These views are static, so every Translator instance shares them. Each bindViews call
     * replaces them with the latest activity's views, and reading one before any bindViews call
     * throws UninitializedPropertyAccessException.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView1: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView2: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView3: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView4: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView5: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView6: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView7: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView8: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView9: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView10: TextView
    }

    private lateinit var  clearButton:ImageView



    override fun onBackPressed(){
        super.onBackPressed()
    }


}
