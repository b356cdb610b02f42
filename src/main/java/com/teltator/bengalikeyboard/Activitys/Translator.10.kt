package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.database.SQLException
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.MyEditText
import app.dictionary.DictionaryDatabaseHelper

import github.ankushsachdeva.emojicon.h
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset

class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {
    var languageNames: Array<String>? = null
    private var copyImage1: ImageView? = null
    private var shareImage1: ImageView? = null
    private var shareImage: ImageView? = null
    private var copyImage: ImageView? = null
    private var speakImage1: ImageView? = null
    private var speakImage: ImageView? = null
    private var clearButton: ImageView? = null
    private var keyboardButton: Button? = null
    private var bengaliKeyUU: Button? = null
    lateinit var imageView7: ImageView
    lateinit var imageView: ImageView
    private var inputConnection: InputConnection? = null
    lateinit var copyImage2: ImageView
    lateinit var candidateView: LinearLayout
    lateinit var buttonLayout: LinearLayout
    lateinit var translateLayout: LinearLayout
    lateinit var gujaratiLayout: LinearLayout
    lateinit var editText: MyEditText
    lateinit var translateText: TextView
    lateinit var enterButton: Button
    lateinit var languageSpinner: Spinner
    lateinit var sessionManager: KeyboardPrefs
    lateinit var interstitialAd: com.google.android.gms.ads.g
    lateinit var emojiPopup: h
    lateinit var textToSpeech: TextToSpeech
    lateinit var enteredText: String
    private var typedText: String = ""
    private var inputMode2: String = "Typing"
    private var transliteratedText: String = ""
    private var composingText: String = ""

    private var editorInputConnection: InputConnection? = null
    private var dbHelper: DictionaryDatabaseHelper? = null
    private var isTranslating:Boolean=true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translator)
        title = "Translator"

        editText = findViewById(R.id.guj_edittext) as MyEditText
        translateText = findViewById(R.id.translate_txt) as TextView
        enterButton = findViewById(R.id.translat_img) as Button
        keyboardButton = findViewById(R.id.imageView8) as Button


        languageSpinner = findViewById(R.id.spinner) as Spinner
        initLanguageLists()

        Log.d(BengaliKeyboardState.logTag + "be count", "" + BengaliKeyboardState.position)

        BengaliKeyboardState.createProgressDialog(this)
        sessionManager = KeyboardPrefs(applicationContext)
        MobileAds.initialize(this, resources.getString(R.string.google_ad_id))
        initInterstitialAd()


        bindViews()

        // initLanguageLists must have filled languageNames before this point, or the !! throws.
        val languageAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, languageNames!!)
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        languageSpinner!!.adapter = languageAdapter


        val adView = findViewById(R.id.adViewtranslator) as AdView

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        languageSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("ShowToast")
            override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
                setSecondaryText(languageSpinner!!.selectedItem.toString())
                setInputMode(position)
                Log.d(BengaliKeyboardState.logTag+"position",""+selectedTab)
                Log.d(BengaliKeyboardState.logTag+"item",""+lastText)
                // The adapter is built from languageNames, so the spinner position indexes the
                // same array.
                setPendingText(languageNames!![position])
                Log.d(BengaliKeyboardState.logTag + "abc", targetLanguage!!)
                gujaratiLayout!!.visibility = View.GONE
                translateLayout!!.visibility = View.VISIBLE

                setOutputText(editText!!.text.toString().trim { it <= ' ' })

                if (word.isNotEmpty()) {
                    try {
                        // UTF-8 is a charset every JVM must support, so this catch is not expected
                        // to run.
                        val `val` = URLEncoder.encode(word, "UTF-8")
                        setLabel(`val`)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }


                    // With no network the translation is skipped without any message.
                    if (BengaliKeyboardState.checkNetworkConnection(this@Translator)) {
                        runLayoutF()

                        // The task receives the untrimmed field text, not the encoded label.
                        TranslateTask().execute(editText!!.text.toString())
                    }
                } else {
                    Toast.makeText(applicationContext, "Please Enter the text", 0)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        keyboardButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                gujaratiLayout!!.visibility = View.GONE
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(2, 0)
                if (gujaratiLayout!!.visibility == View.VISIBLE) {
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
                }
                // isReady switches between two panels. When not ready the translation panel is
                // shown, and when ready the gujaratiLayout panel is shown, with the flag flipped
                // each time.
                if (!BengaliKeyboardState.isReady) {
                    gujaratiLayout!!.visibility = View.GONE
                    translateLayout!!.visibility = View.VISIBLE
                    BengaliKeyboardState.setReady(true)

                } else if (BengaliKeyboardState.isReady) {
                    translateLayout!!.visibility = View.GONE
                    gujaratiLayout!!.visibility = View.VISIBLE
                    BengaliKeyboardState.setReady(false)
                }
            }
        })




        textToSpeech = TextToSpeech(applicationContext, this)



        clearButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Clears the visible text and every buffer and candidate list, so the next
                // keystroke starts a fresh word.
                editText!!.setText("")
                translateText!!.text = ""
                setTypedText("")
                setCurrentWord("")
                setSentenceText("")
                BengaliKeyboardState.candidateList.clear()
            }
        })

        speakImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                invokeJ(editText!!.text.toString().trim { it <= ' ' })
            }
        })

        speakImage1!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                invokeJ(translateText!!.text.toString().trim { it <= ' ' })
            }
        })
        copyImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Copies only when the trimmed text is non-empty. The toast repeats the same check
                // to pick its message.
                if (editText!!.text.toString().trim { it <= ' ' }.length > 0) {
                    invokeI(editText!!.text.toString().trim { it <= ' ' })
                }
                Toast.makeText(this@Translator.getApplicationContext(), if (editText!!.text.toString().trim { it <= ' ' }.length <= 0) "Oops write Something" else "Copy", 0).show()


            }
        })
        copyImage1!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (translateText!!.text.toString().trim { it <= ' ' }.length > 0) {
                    invokeI(translateText!!.text.toString().trim { it <= ' ' })
                }
                Toast.makeText(this@Translator.getApplicationContext(), if (translateText!!.text.toString().trim { it <= ' ' }.length <= 0) "Oops write Something" else "Copy", 0).show()

            }
        })
        shareImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/html"
                // The shared text always starts with "Word :- ", even when the field is empty.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Word :- " + editText!!.text.toString().trim { it <= ' ' })
                startActivity(Intent.createChooser(sharingIntent, "Share using"))
            }
        })
        shareImage1!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/html"
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Word :- " + translateText!!.text.toString().trim { it <= ' ' })
                startActivity(Intent.createChooser(sharingIntent, "Share using"))
            }
        })
        // Text handed over through BengaliKeyboardState is applied once. The flag is then cleared,
        // so a later onCreate starts empty.
        if (BengaliKeyboardState.isTranslating){
            editText!!.setText(BengaliKeyboardState.transliteration)
            translateText!!.setText(BengaliKeyboardState.inputBuffer)
            editText!!.setSelection(editText!!.length())
            // Position 18 indexes languageNames, which must hold at least 19 entries.
            languageSpinner!!.setSelection(18)
            BengaliKeyboardState.isTranslating=false
        }
        enterButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                gujaratiLayout!!.visibility = View.GONE
                translateLayout!!.visibility = View.VISIBLE
                setOutputText(editText!!.text.toString().trim { it <= ' ' })
                if (word.isNotEmpty()) {
                    try {
                        val `val` = URLEncoder.encode(word, Charset.forName("UTF-8").toString())
                        setLabel(`val`)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (BengaliKeyboardState.checkNetworkConnection(this@Translator)) {
                        runLayoutF()
                        TranslateTask().execute(editText!!.text.toString())
                    }
                } else {
                    Toast.makeText(applicationContext, "Please Enter the text", 0).show()
                }

            }
        })
        // These layouts are looked up after the listeners above are registered. That order works
        // because the listeners only read them when invoked, which happens after onCreate returns.
        candidateView = findViewById(R.id.candidate_view) as LinearLayout
        translateLayout = findViewById(R.id.translate_layout) as LinearLayout
        buttonLayout = findViewById(R.id.guj_layout) as LinearLayout
        gujaratiLayout = findViewById(R.id.guj) as LinearLayout
        Log.d("Bengali : pakegename", getApplicationContext().getPackageName())
        Log.d("Bengali : path", getApplicationContext().getPackageCodePath())
        // A failure while preparing the database is only printed, and setup continues to the open
        // step.
        try {
            dbHelper = DictionaryDatabaseHelper(this)
            dbHelper!!.prepareDatabase()
        } catch (ioe: Exception) {
            ioe.printStackTrace()
        }

        // If the helper constructor threw above, dbHelper is still null and the !! throws
        // NullPointerException, which this catch does not take. Only an SQLException from
        // openDatabase is logged and rethrown, so onCreate fails and the activity is never shown.
        try {
            dbHelper!!.openDatabase()
        } catch (sqle: SQLException) {
            Log.d("Bengali: ", sqle.message)
            throw sqle
        }

        // Builds an input connection straight from the edit field with an empty EditorInfo.
        // Handing it on lets keyboard input reach the field without the system soft keyboard.
        editorInputConnection = editText!!.onCreateInputConnection(EditorInfo())
        setInputConnection(editorInputConnection)

        // Ends any composing region so restored text is not treated as still being typed.
        if (editorInputConnection != null) {
            editorInputConnection!!.finishComposingText()
        }

        editText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                runHideKeyboard()
            }
        })

        buttonLayout.setOnTouchListener(touchListener)
        applyKeyTheme()
    }


    /**
     * Returns true, so every touch on buttonLayout is consumed after the keyboard is hidden.
     */
    private val touchListener = object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            runHideKeyboard()
            return true
        }
    }


    companion object {

        /**
         * Static TextView references keep pointing at their views after the activity is destroyed
         * unless they are set back to null.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var primaryTextView: TextView? = null
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var secondaryTextView: TextView? = null
    }


    inner class EmojiListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {
            if (emojicon != null) {
                try {
                    // A cursor position of 1 places the cursor after the committed emoji. A failed
                    // commit is only printed.
                    emojiConnection!!.commitText(emojicon.a(), 1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
    }

    inner class BackspaceListener : h.f {
        override fun a(v: View) {
            // Uses a zero down and event time and action 0 (ACTION_DOWN) for the delete key. Only
            // this down event is sent, with no matching up event.
            val event = KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE)
            emojiConnection!!.sendKeyEvent(event)
        }
    }

    // emoji popup listener
    inner class EmojiPopupListener : h.g {

        override fun a() {
            // the popup state is read but nothing depends on it
            emojiPopup.isShowing
        }

        override fun a(softKeyboardHeight: Int) {
        }
    }
}
