/*
 * Runs a translation screen with a text field, a hand-built keyboard and a result panel. onClick
 * maps each key's view id to text through the BengaliKeyboardState table that currentLayout
 * selects, refreshes suggestions from the local dictionary, a mapping JSON or a Volley
 * transliteration request, and commits the text through an InputConnection made from editText. The
 * label methods change only key labels, currentLayout and abcButton's text, and that text doubles
 * as the Bengali-versus-Latin flag. refreshSuggestions copies BengaliKeyboardState's lists into
 * ten shared views. Selecting a spinner language or pressing enterButton hands the field text to
 * TranslateTask, whose HTTP result fills translateText; onCreate binds every view before the
 * listeners and applyKeyTheme run.
 */
package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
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
import app.dictionary.DictionaryDatabaseHelper
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.StringRequest
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.AppController
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.MyEditText
import github.ankushsachdeva.emojicon.EmojiconGridView
import github.ankushsachdeva.emojicon.EmojiconsPopup
import github.ankushsachdeva.emojicon.emoji.Emojicon
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Locale
import org.apache.http.HttpEntity
import org.apache.http.HttpResponse
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.HttpParams
import org.apache.http.params.HttpProtocolParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

// The Translator activity holds the keyboard views and the session preferences, and it
// applies the key colours, backgrounds and icons for the current theme.
/**
 * Activity with its own on-screen Bengali keyboard. It acts as its own click listener and
 * TextToSpeech init listener.
 *
 * Activity that hosts an in-app keyboard with Bengali and English layouts and ten suggestion
 * views. Keys registered with `this` are dispatched to this class's onClick. The shift, number,
 * language, emoji, delete long-press and suggestion keys have their own listeners.
 */
class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {
    private var extraKeyButton: Button? = null
    /**
     * Bound to translat_img in onCreate. Its click runs the same translate path as a spinner
     * selection, but the target language code already stored in translateString stays as it is.
     */
    lateinit var enterButton: Button

    /**
     * Local dictionary opened in onCreate. While abcButton shows R.string.abc, onClick calls
     * queryLocalWordsAndResetView on it before refreshSuggestions reads
     * BengaliKeyboardState.dictionaryWords. In the Latin delete path with no network, onClick
     * calls searchWords on it and the result replaces the candidate list.
     */
    private var dbHelper: DictionaryDatabaseHelper? = null

    /**
     * Lists languageNames. A selection stores the matching code from languageCodes and starts a
     * translation of the field text.
     */
    lateinit var languageSpinner: Spinner
    /**
     * Spinner position written by setInputMode. It is only read back through selectedTab, for
     * logging.
     */
    private var inputMode = 0
    // The spinner position stored by setInputMode.
    private val selectedTab: Int get() = inputMode
    /**
     * Written only by setCapsLockOn and read through isTranslating(). The banglaKaButton listener
     * uses it to alternate: true sends the next tap to a digit layout and false sends it back to
     * letters. It starts true, so the first tap on that key shows digits.
     */
    private var isTranslating = true
    /**
     * Names the label set now on the keys: "Bengali" after applyBaseKeyLabels, "Bengali_Shift"
     * after applyShiftKeyLabels.
     * Layout tag: "Bengali" at start, "English_No" after showNumbers, "ABC" after showLetters.
     * Layout tag written by setKeyboardLayout. This class writes "Bengali", "Bengali_Shift",
     * "abc", "ABC", "Bengali_No" and "English_No".
     * Holds one of "Bengali", "Bengali_Shift", "Bengali_No", "English_No", "abc" or "ABC". These
     * are the values onClick compares against.
     */
    private var currentLayout = "Bengali"
    /**
     * Either "Typing" or "Delete", set at the top of each onClick branch. Suggestion taps use it
     * to decide whether one extra character is deleted, and refreshSuggestions shows textView10
     * only while it is "Typing".
     */
    private var inputMode2 = "Typing"

    /**
     * The four key rows bound in bindViews. row1 to row4 point at the same views as firstRow,
     * bottomLayout, keyboardLayout and fourthRow, so hiding row1 in showLatinLayout and hiding
     * firstRow in showLetters affect the same view.
     */
    lateinit var fourthRow: LinearLayout
    /**
     * candidateView and candidate_view hold the same strip. refreshSuggestions hides it when the
     * active list is empty and shows it otherwise.
     */
    lateinit var candidateView: LinearLayout
    lateinit var candidate_view: LinearLayout
    /**
     * Panel that shows the translation. It and gujaratiLayout are swapped by the spinner,
     * enterButton, keyboardButton, runHideKeyboard and the Back key, so normally only one of them
     * is visible.
     */
    lateinit var translateLayout: LinearLayout
    lateinit var bottomLayout: LinearLayout
    /**
     * Receives TranslateTask's result in onPostExecute. speakImage1, copyImage1 and shareImage1
     * act on its trimmed text.
     */
    lateinit var translateText: TextView
    /**
     * Source text for translation. Its onCreateInputConnection supplies the connection that the
     * keys, the suggestions and the emoji popup write into.
     */
    lateinit var editText: MyEditText
    lateinit var keyboardLayout: LinearLayout
    /**
     * Container of the in-app keyboard. The emoji popup is anchored to it, and applyKeyTheme sets
     * its background through the guj alias.
     */
    lateinit var gujaratiLayout: LinearLayout
    val guj: LinearLayout get() = gujaratiLayout
    /**
     * A touch on this layout hides the system soft keyboard and brings back the in-app one through
     * touchListener.
     */
    lateinit var buttonLayout: LinearLayout
    lateinit var firstRow: LinearLayout
    lateinit var row1: LinearLayout
    lateinit var row2: LinearLayout
    lateinit var row3: LinearLayout
    lateinit var row4: LinearLayout
    /**
     * Its text acts as the mode flag: applyBaseKeyLabels sets it to R.string.abc, and
     * showLatinLayout and showLetters set it to R.string.bengali. refreshSuggestions, onClick, the
     * shift key, banglaKaButton and the suggestion listeners all branch on which of the two it
     * holds.
     */
    lateinit var abcButton: Button
    val abc: Button get() = abcButton
    /**
     * The shift key, bound to button_21. mButton21 is the same view, and its icon is rewritten by
     * the label methods and by applyKeyTheme.
     */
    lateinit var shiftImage: ImageView
    val mButton21: ImageView get() = shiftImage
    /**
     * Same view as clearIcon1 (button_36). applyKeyTheme sets its return icon, and its clicks go
     * to onClick like the letter keys.
     */
    lateinit var mButton36: ImageView

    private var extraImage: android.widget.ImageView? = null
    /**
     * Speak, copy and share buttons: the ones named with a trailing 1 act on translateText and the
     * others act on editText. All are bound in bindViews, and onInit enables the two speak buttons
     * once the speech engine is ready.
     */
    private var copyImage1: ImageView? = null
    private var shareImage1: ImageView? = null
    private var shareImage: ImageView? = null
    private var copyImage: ImageView? = null
    private var speakImage1: ImageView? = null
    private var speakImage: ImageView? = null

    /**
     * The connection that onClick, the delete long press and the suggestion taps commit through.
     * It is set from editorInputConnection in onCreate, and onClick does nothing beyond clearing
     * the suggestion texts while it is null.
     */
    private var inputConnection: InputConnection? = null
    /**
     * Created once in onCreate from editText.onCreateInputConnection with an empty EditorInfo. The
     * same object becomes inputConnection, so keys and emoji write into one connection.
     */
    private var editorInputConnection: android.view.inputmethod.InputConnection? = null
    // The connection the emoji popup commits to and deletes through.
    private val emojiConnection: InputConnection? get() = editorInputConnection

    /**
     * Relabels the keys with the shifted Bengali set. The labels are display only: onClick takes
     * the typed text from BengaliKeyboardState.keyValues_shift by view id, chosen by the
     * currentLayout value set first here. A background other than white or black keeps whichever
     * shift icon was last set, and applyKeyTheme replaces that icon with its own when it runs.
     */
    @SuppressLint("SetTextI18n")
    private fun applyShiftKeyLabels() {
        currentLayout = "Bengali_Shift"
        // Shift key icon for the current key theme
        if (sessionManager.background == "white") {
             mButton21.setImageResource(2131230834)
        } else if (sessionManager.background == "black") {
          mButton21.setImageResource(2131230835)
        }
      
        bengaliKeyOu!!.setText("ঔ")
        bengaliKeyAi!!.setText("ঐ")
        bengaliKeyA!!.setText("আ")
        bengaliKeyII!!.setText("ঈ")
        bengaliKeyUU!!.setText("ঊ")
        bengaliKeyBha!!.setText("ভ")
        bengaliKeyNga!!.setText("ঙ")
       bengaliKeyGha!!.setText("ঘ")
        bengaliKeyDha!!.setText("ধ")
        bengaliKeyJha!!.setText("ঝ")
        atButton!!.setText("ও")
        bengaliKeyE!!.setText("এ")
        bengaliKeyVowelA!!.setText("অ")
        bengaliKeyI!!.setText("ই")
        bengaliKeyU!!.setText("উ")
        ampersandButton!!.setText("ফ")
        bengaliKeyOe!!.setText("ৄ")
       bengaliKeyKha!!.setText("খ")
        bengaliKeyTha!!.setText("থ")
        bengaliKeyChha!!.setText("ছ")
        aButton!!.setText("ন")
        altButton12!!.setText("ষ")
        altButton13!!.setText("ঋ")
        altButton14!!.setText("ঞ")
        altButton15!!.setText("ৰ")
        altButton16!!.setText("\u09df")
        altButton17!!.setText("\u09dc")
        altButton18!!.setText("\u09dd")
        altButton19!!.setText("ঢ")
        altButton20!!.setText("ঠ")
        asteriskButton!!.setText("ৢ")
        bengaliKeyVowelSign!!.setText("ৣ")
        bengaliKeyTaka!!.setText("৺")
        bengaliKeyMa!!.setText("৲")
        bButton!!.setText("৳")
        bengaliKeyTta!!.setText("ৎ")
        bengaliKeyYa!!.setText("ৱ")
        bengaliKeyYaSign!!.setText("ৠ")
       banglaKaButton!!.setText("?১২৩")
        commaButton!!.setText(",")
        spaceButton!!.setText(" ")
        abcLabelKey!!.setText("ABC")
        periodButton!!.setText(".")
    }

    /**
     * Restores the unshifted Bengali labels and sets abcButton to R.string.abc, which the rest of
     * the class reads as Bengali mode. row1, altButton20 and bengaliKeyYaSign are made visible
     * again because showLatinLayout and showLetters hide them; without that, returning from Latin
     * would leave those keys missing.
     */
    private fun applyBaseKeyLabels() {
       currentLayout = "Bengali"

       abc.setText(resources.getString(R.string.abc))
       // Shift key icon for the current key theme
      if (sessionManager.background == "white") {
          mButton21.setImageResource(2131231830)
       } else if (sessionManager.background == "black") {
           mButton21.setImageResource(R.drawable.shift_keyboard_white)
       }
       row1.visibility = View.VISIBLE
       altButton20!!.visibility = View.VISIBLE
       bengaliKeyYaSign!!.visibility = View.VISIBLE
       bengaliKeyOu!!.setText("ৌ")
       bengaliKeyAi!!.setText("ৈ")
       bengaliKeyA!!.setText("া")
       bengaliKeyII!!.setText("ী")
       bengaliKeyUU!!.setText("ূ")
       bengaliKeyBha!!.setText("ব")
       bengaliKeyNga!!.setText("হ")
       bengaliKeyGha!!.setText("গ")
       bengaliKeyDha!!.setText("দ")
       bengaliKeyJha!!.setText("জ")
       atButton!!.setText("ো")
       bengaliKeyE!!.setText("ে")
       bengaliKeyVowelA!!.setText("্")
       bengaliKeyI!!.setText("ি")
       bengaliKeyU!!.setText("ু")
       ampersandButton!!.setText("প")
       bengaliKeyOe!!.setText("র")
       bengaliKeyKha!!.setText("ক")
       bengaliKeyTha!!.setText("ত")
       bengaliKeyChha!!.setText("চ")
       aButton!!.setText("ং")
       altButton12!!.setText("ৃ")
       altButton13!!.setText("ঃ")
       altButton14!!.setText("়")
       altButton15!!.setText("ঁ")
       altButton16!!.setText("ম")
       altButton17!!.setText("ন")
       altButton18!!.setText("ল")
       altButton19!!.setText("স")
       altButton20!!.setText("শ")
       asteriskButton!!.setText("ৗ")
       bengaliKeyVowelSign!!.setText("ৡ")
       bengaliKeyTaka!!.setText("ঌ")
       bengaliKeyMa!!.setText("ঽ")
       bButton!!.setText("ড")
       bengaliKeyTta!!.setText("ট")
       bengaliKeyYa!!.setText("য")
       bengaliKeyYaSign!!.setText("ৠ")
       commaButton!!.setText(",")
       spaceButton!!.setText(" ")
       abcLabelKey!!.setText("ABC")
       periodButton!!.setText(".")
       banglaKaButton!!.setText("?১২৩")

    }
    /**
     * Returning true consumes every touch, so the view's own touch handling never runs and the
     * keyboard is hidden instead.
     * Returns true, so every touch on buttonLayout is consumed after the keyboard is hidden.
     */
    private val touchListener = View.OnTouchListener { _, _ ->
        runHideKeyboard()
        true
    }
    lateinit var inputText: String
    // The translate paths store the trimmed field text with setOutputText and read it back as word.
    private fun setOutputText(text: String) { inputText = text }
    private val word: String get() = inputText
    /**
     * Each key stays null until bound, and the layout methods dereference them with !!, so binding
     * must happen before either method runs.
     * Nullable and dereferenced with !! in applyKeyTheme, so each must hold a view before that
     * runs.
     */
    private var bengaliKeyA: Button? = null
    private var bengaliKeyVowelA: Button? = null
    private var atButton: Button? = null
    private var bengaliKeyE: Button? = null
    private var spaceButton: Button? = null
    private var commaButton: Button? = null
    private var bengaliKeyVowelSign: Button? = null
    private var bengaliKeyTta: Button? = null
    private var periodButton: Button? = null
    private var bengaliKeyTaka: Button? = null
    private var bengaliKeyMa: Button? = null
    private var bengaliKeyYa: Button? = null
    private var bengaliKeyYaSign: Button? = null
    private var bengaliKeyAi: Button? = null
    private var bengaliKeyI: Button? = null
    private var bengaliKeyII: Button? = null
    private var bengaliKeyU: Button? = null
    private var bengaliKeyUU: Button? = null
    private var asteriskButton: Button? = null
    private var bengaliKeyDha: Button? = null
    private var bengaliKeyTha: Button? = null
    private var bengaliKeyJha: Button? = null
    private var bButton: Button? = null
    private var bengaliKeyBha: Button? = null
    private var bengaliKeyGha: Button? = null
    private var bengaliKeyNga: Button? = null
    private var bengaliKeyKha: Button? = null
    private var altButton12: Button? = null
    private var altButton13: Button? = null
    private var altButton14: Button? = null
    private var altButton15: Button? = null
    private var altButton16: Button? = null
    private var altButton17: Button? = null
    private var altButton18: Button? = null
    private var altButton19: Button? = null
    private var altButton20: Button? = null
    private var aButton: Button? = null
    private var ampersandButton: Button? = null
    private var banglaKaButton: Button? = null
    private var bengaliKeyOu: Button? = null
    private var abcLabelKey: Button? = null
    /**
     * Images shown next to the suggestion views. hideAllLabelsAndImages hides them all, and the
     * show helpers reveal them in this order: imageView1, imageView2, emojiIcon, imageView4,
     * backspaceIcon, imageView6, imageView7, imageView8. Each helper shows one fewer image than
     * labels, except that one label and two labels both get imageView1.
     */
    lateinit var imageView1: ImageView
    lateinit var imageView2: ImageView
    lateinit var emojiIcon: ImageView
    lateinit var imageView4: ImageView
    lateinit var backspaceIcon: ImageView
    lateinit var imageView6: ImageView
    lateinit var imageView7: ImageView
    lateinit var imageView8: ImageView
    lateinit var imageView9: ImageView
    /**
     * Same view as imageView10. refreshSuggestions makes it visible whenever the active suggestion
     * list is not empty, and hideAllLabelsAndImages hides it again.
     */
    lateinit var copyImage2: ImageView
    val imageView10: ImageView get() = copyImage2
    lateinit var clearIcon: ImageView
    lateinit var deleteIcon: ImageView
    /**
     * Opens a new emoji popup on each tap. applyKeyTheme gives it a black or white icon to match
     * the key text colour.
     */
    lateinit var emojiButton: ImageView
    private var bengaliKeyOe: Button? = null
    private var bengaliKeyChha: Button? = null
    lateinit var clearIcon1: ImageView
    /**
     * Toggles between the translation panel and the in-app keyboard, using
     * BengaliKeyboardState.isReady to remember which one it showed last.
     */
    private var keyboardButton: Button? = null
    /**
     * Target language code stored by setPendingText from languageCodes at the spinner position.
     * TranslateTask puts it in the tl query parameter, and it stays null until the spinner
     * listener first runs.
     */
    var translateString: String? = null
    private var transliteratedText: String = ""

    private lateinit var delete: Button
    private lateinit var englishSpaceButton: Button
    private lateinit var bengaliKeyPoint: Button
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

    /**
     * The suggestion views live in the companion, so they are shared by every instance of this
     * activity and keep pointing at the last activity's views. bindViews reassigns all ten on each
     * onCreate.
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
        /**
         * refreshSuggestions and onClick read the same ten views under these names.
         * Each view is assigned elsewhere before first use; reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        val textView1: TextView get() = suggestionView1
        val textView2: TextView get() = suggestionView2
        val textView3: TextView get() = suggestionView3
        val textView4: TextView get() = suggestionView4
        val textView5: TextView get() = suggestionView5
        val textView6: TextView get() = suggestionView6
        val textView7: TextView get() = suggestionView7
        val textView8: TextView get() = suggestionView8
        val textView9: TextView get() = suggestionView9
        val textView10: TextView get() = suggestionView10

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var primaryTextView: TextView? = null
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var secondaryTextView: TextView? = null

        @SuppressLint("StaticFieldLeak")
        lateinit var firstTextView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var secondTextView: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var thirdTextView: TextView
    }

    /**
     * Replaced by a new popup on each emoji button tap. EmojiPopupListener reads the current one.
     */
    lateinit var emojiPopup: EmojiconsPopup
    /**
     * Created in onCreate with this activity as its init listener. speakText uses it once onInit
     * has set the US locale.
     */
    lateinit var textToSpeech: TextToSpeech
    /**
     * Parallel arrays of 73 entries each, filled by initLanguageLists. Index i of both arrays
     * names the same language, so the spinner position selects the code.
     */
    private var languageNames: Array<String>? = null
    private var languageCodes: Array<String>? = null

    /**
     * Both names hold the same interstitial after initInterstitialAd. Ads are loaded through
     * interstitialAd and shown through mInterstitialAd.
     */
    lateinit var mInterstitialAd: InterstitialAd
    lateinit var interstitialAd: InterstitialAd
    
    /**
     * Text of the last key, looked up by view id in onClick, or of the last tapped suggestion
     * through setTypedText. onClick commits it at the end, and suggestion taps commit it through
     * getPendingText.
     */
    private var typedText = ""
    /**
     * Only appended to in onClick's Latin branch and emptied by the clear button.
     */
    private var composingText: String = ""
    /**
     * Shift state, written by setShiftOn and read through isKeyboardShown. showNumbers and
     * setKeyLabels reset it to false, so the next shift tap after a digit layout takes the
     * unshifted-to-shifted path.
     */
    private var autoCapitalize: Boolean = false
    /**
     * The word before the cursor, as updateCurrentWord last found it. Transliteration requests are
     * built from it, and suggestion taps delete its length before committing.
     */
    private var lastWord = ""
    /**
     * Spinner item name stored by setSecondaryText. It is only logged.
     */
    private var lastText: String = ""
    /**
     * Both label methods read this for the key theme, so it must be assigned before either runs.
     * Supplies the background name that chooses both the drawable and the key text colour. Must be
     * initialised before applyKeyTheme.
     */
    lateinit var sessionManager: KeyboardPrefs

    // Switches the keys to digits and symbols.
    private fun showNumbers() {
        // Setting currentLayout makes onClick read BengaliKeyboardState.keyValues_No_Eng. The
        // first row and the two keys hidden by the Latin layouts are shown again, because this
        // layout uses all of them for digits and symbols.
        currentLayout = "English_No"
        if (sessionManager.background == "white") {
            shiftImage.setImageResource(2131231830)
        } else if (sessionManager.background == "black") {
            shiftImage.setImageResource(R.drawable.shift_keyboard_white)
        }
        firstRow.visibility = View.VISIBLE
        altButton20!!.visibility = View.VISIBLE
        bengaliKeyYaSign!!.visibility = View.VISIBLE
        autoCapitalize = false
        bengaliKeyOu!!.text = "1"
        bengaliKeyAi!!.text = "2"
        bengaliKeyA!!.text = "3"
        bengaliKeyII!!.text = "4"
        bengaliKeyUU!!.text = "5"
        bengaliKeyBha!!.text = "6"
        bengaliKeyNga!!.text = "7"
        bengaliKeyGha!!.text = "8"
        bengaliKeyDha!!.text = "9"
        bengaliKeyJha!!.text = "0"
        atButton!!.text = "@"
        bengaliKeyE!!.text = "#"
        bengaliKeyVowelA!!.text = "$"
        bengaliKeyI!!.text = "₹"
        bengaliKeyU!!.text = "?"
        ampersandButton!!.text = "&"
        bengaliKeyOe!!.text = "("
        bengaliKeyKha!!.text = ")"
        bengaliKeyTha!!.text = "{"
        bengaliKeyChha!!.text = "}"

        aButton!!.text = "!"
        altButton12!!.text = "\""
        altButton13!!.text = "'"
        altButton14!!.text = ":"
        altButton15!!.text = ";"
        altButton16!!.text = "°"
        altButton17!!.text = "<"
        altButton18!!.text = ">"
        altButton19!!.text = "_"
        altButton20!!.text = "/"

        asteriskButton!!.text = "*"
        bengaliKeyVowelSign!!.text = "-"
        bengaliKeyTaka!!.text = "+"
        bengaliKeyMa!!.text = "÷"
        bButton!!.text = "%"
        bengaliKeyTta!!.text = "="
        bengaliKeyYa!!.text = "|"
        bengaliKeyYaSign!!.text = "।।"


        // Labelled "ABC" because the banglaKaButton listener leaves this layout for
        // showLatinLayout on its next tap, as setCapsLockOn(false) runs right after this method.
        banglaKaButton!!.text = "ABC"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    // Switches the keys to the English letter layout.
    private fun showLetters() {
        // Uppercase Latin letters fit in the last three rows: 10 on bottomLayout (Q to P), 9 on
        // keyboardLayout (A to L) and 7 on fourthRow (Z to M), 26 in all. That is why firstRow,
        // altButton20 and bengaliKeyYaSign are hidden here. onClick then reads
        // BengaliKeyboardState.keyValuesEnglishShift.
        currentLayout = "ABC"
        abcButton.text = resources.getString(R.string.bengali)
        if (sessionManager.background == "white") {
            shiftImage.setImageResource(2131230834)
        } else if (sessionManager.background == "black") {
            shiftImage.setImageResource(2131230835)
        }
        firstRow.visibility = View.GONE
        bottomLayout.visibility = View.VISIBLE
        keyboardLayout.visibility = View.VISIBLE
        fourthRow.visibility = View.VISIBLE

        atButton!!.text = resources.getString(R.string.Q)
        bengaliKeyE!!.text = resources.getString(R.string.W)
        bengaliKeyVowelA!!.text = resources.getString(R.string.E)
        bengaliKeyI!!.text = resources.getString(R.string.R)
        bengaliKeyU!!.text = resources.getString(R.string.T)
        ampersandButton!!.text = resources.getString(R.string.Y)
        bengaliKeyOe!!.text = resources.getString(R.string.U)
        bengaliKeyKha!!.text = resources.getString(R.string.I)
        bengaliKeyTha!!.text = resources.getString(R.string.O)
        bengaliKeyChha!!.text = resources.getString(R.string.P)

        aButton!!.text = resources.getString(R.string.A)
        altButton12!!.text = resources.getString(R.string.S)
        altButton13!!.text = resources.getString(R.string.D)
        altButton14!!.text = resources.getString(R.string.F)
        altButton15!!.text = resources.getString(R.string.G)
        altButton16!!.text = resources.getString(R.string.H)
        altButton17!!.text = resources.getString(R.string.J)
        altButton18!!.text = resources.getString(R.string.K)
        altButton19!!.text = resources.getString(R.string.L)
        altButton20!!.visibility = View.GONE

        asteriskButton!!.text = resources.getString(R.string.Z)
        bengaliKeyVowelSign!!.text = resources.getString(R.string.X)
        bengaliKeyTaka!!.text = resources.getString(R.string.C)
        bengaliKeyMa!!.text = resources.getString(R.string.V)
        bButton!!.text = resources.getString(R.string.B)
        bengaliKeyTta!!.text = resources.getString(R.string.N)
        bengaliKeyYa!!.text = resources.getString(R.string.M)
        bengaliKeyYaSign!!.visibility = View.GONE


        banglaKaButton!!.text = "?123"

        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."


    }

    /**
     * Lowercase counterpart of showLetters. It hides row1, shows the other three rows and relabels
     * abcLabelKey to R.string.bengali, so that key's listener returns to the Bengali labels.
     * Because of the nested else, a background other than white or black keeps the previous shift
     * icon.
     */
    private fun showLatinLayout() {
        currentLayout = "abc"
        abc.text = resources.getString(R.string.bengali)
        if (sessionManager.background == "white") {
            mButton21.setImageResource(R.drawable.shift_key_up_white)
        } else {
            if (sessionManager.background == "black") {
                mButton21.setImageResource(R.drawable.shift_key_up_black)
            }
        }
        row1.visibility = View.GONE
        row2.visibility = View.VISIBLE
        row3.visibility = View.VISIBLE
        row4.visibility = View.VISIBLE
        atButton!!.text = resources.getString(R.string.q)
        bengaliKeyE!!.text = resources.getString(R.string.w)
        bengaliKeyVowelA!!.text = resources.getString(R.string.e)
        bengaliKeyI!!.text = resources.getString(R.string.r)
        bengaliKeyU!!.text = resources.getString(R.string.t)
        ampersandButton!!.text = resources.getString(R.string.y)
        bengaliKeyOe!!.text = resources.getString(R.string.u)
        bengaliKeyKha!!.text = resources.getString(R.string.i)
        bengaliKeyTha!!.text = resources.getString(R.string.o)
        bengaliKeyChha!!.text = resources.getString(R.string.p)
        aButton!!.text = resources.getString(R.string.a)
        altButton12!!.text = resources.getString(R.string.s)
        altButton13!!.text = resources.getString(R.string.d)
        altButton14!!.text = resources.getString(R.string.f)
        altButton15!!.text = resources.getString(R.string.g)
        altButton16!!.text = resources.getString(R.string.h)
        altButton17!!.text = resources.getString(R.string.j)
        altButton18!!.text = resources.getString(R.string.k)
        altButton19!!.text = resources.getString(R.string.l)
        altButton20!!.visibility = View.GONE
        asteriskButton!!.text = resources.getString(R.string.z)
        bengaliKeyVowelSign!!.text = resources.getString(R.string.x)
        bengaliKeyTaka!!.text = resources.getString(R.string.c)
        bengaliKeyMa!!.text = resources.getString(R.string.v)
        bButton!!.text = resources.getString(R.string.b)
        bengaliKeyTta!!.text = resources.getString(R.string.n)
        bengaliKeyYa!!.text = resources.getString(R.string.m)
        abcLabelKey!!.text = resources.getString(R.string.bengali)
        bengaliKeyYaSign!!.visibility = View.GONE
        banglaKaButton!!.text = "?123"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    /**
     * Called once in onCreate, after MobileAds.initialize. The listener loads a fresh ad each time
     * one is closed, so one can be ready for the next showAdEveryFifthCommit hit.
     */
    private fun initInterstitialAd() {
        mInterstitialAd = InterstitialAd(this)
        interstitialAd = mInterstitialAd
        mInterstitialAd.setAdUnitId(resources.getString(R.string.interstitialAdId))
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                loadInterstitialAd()
            }
        })
        loadInterstitialAd()
    }

    /**
     * Runs at the start of every onClick, so the texts of the previous suggestions are gone even
     * when the call returns early. Visibility is left to hideAllLabelsAndImages and the show
     * helpers.
     */
    private fun clearTextViews() {
        textView1.text = ""
        textView2.text = ""
        textView3.text = ""
        textView4.text = ""
        textView5.text = ""
        textView6.text = ""
        textView7.text = ""
        textView8.text = ""
        textView9.text = ""
        textView10.text = ""
    }

    // Shows the interstitial on every fifth call (except the first) when it is loaded.
    private fun showAdEveryFifthCommit() {
        // The counter is checked before it is incremented. Starting from 0, the first call sees 0
        // and shows nothing, the sixth call sees 5 and shows an ad, and the eleventh sees 10.
        // Clearing isReady makes keyboardButton's next tap show the translation panel.
        if (BengaliKeyboardState.instance.position % 5 == 0 && BengaliKeyboardState.instance.position != 0) {
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            } else {
                Log.d("Bengali", "The interstitial wasn't loaded yet.")
            }
        }
        BengaliKeyboardState.instance.position++
        BengaliKeyboardState.isReady = false
    }

    /**
     * Must run before the spinner adapter is built in onCreate, which dereferences languageNames
     * with !!. For example, index 7 pairs "Bengali" with "bn", and index 18 pairs "English" with
     * "en".
     */
    private fun initLanguageLists() {
        languageNames = arrayOf("Afrikaans", "Albanian", "Armenian", "Arabic", "Amharic", "Azerbaijani", "Basque", "Bengali", "Belarusian", "Bosnian", "Bulgarian", "Catalan", "Chinese Simplified", "Chinese Traditional", "Croatian", "Czech", "Danish", "Dutch", "English", "Esperanto", "Estonian", "Filipino", "Finnish", "French", "Galician", "Georgian", "German", "Greek", "Gujarati", "Haitian Creole", "Hebrew", "Hindi", "Hungarian", "Icelandic", "Indonesian", "Irish", "Italian", "Japanese", "Kannada", "Korean", "Latin", "Latvian", "Lithuanian", "Macedonian", "Malay", "Maltese", "Malayalam", "Maori", "Marathi", "Mongolian", "Norwegian", "Nepali", "Persian", "Polish", "Portuguese", "Punjabi", "Romanian", "Russian", "Serbian", "Slovak", "Slovenian", "Spanish", "Swahili", "Swedish", "Tamil", "Telugu", "Thai", "Turkish", "Ukrainian", "Urdu", "Vietnamese", "Welsh", "Yiddish")
        languageCodes = arrayOf("af", "sq", "hy", "ar", "am", "az", "eu", "bn", "be", "bs", "bg", "ca", "zh-CN", "zh-TW", "hr", "cs", "da", "nl", "en", "eo", "et", "tl", "fi", "fr", "gl", "ka", "de", "el", "gu", "ht", "iw", "hi", "hu", "is", "id", "ga", "it", "ja", "kn", "ko", "la", "lv", "lt", "mk", "ms", "mt", "ml", "mi", "mr", "mn", "no", "ne", "fa", "pl", "pt", "pa", "ro", "ru", "sr", "sk", "sl", "es", "sw", "sv", "ta", "te", "th", "tr", "uk", "ur", "vi", "cy", "yi")
    }

    // Stores the word that ends at the cursor in lastWord.
    private fun updateCurrentWord() {
        // Example: for text "ami bhalo" with the cursor at 9, the prefix is the whole text, the
        // last space is at 3, and lastWord becomes "bhalo"; with the cursor at 2 it becomes "am".
        // A selectionEnd of -1 keeps the full text. Only a space splits words, so a newline stays
        // inside the word.
        val selectionEnd: Int = editText.selectionEnd
        var text = editText.text.toString()
        if (selectionEnd >= 0) {
            text = text.substring(0, selectionEnd)
        }
        val spaceIndex: Int = text.lastIndexOf(" ")
        if (spaceIndex != -1) {
            text = text.substring(spaceIndex + 1)
        }
        lastWord = text
    }

    // Switches the keys to the Bengali digit and symbol layout.
    private fun setKeyLabels() {
        // Setting currentLayout makes onClick read BengaliKeyboardState.keyValues_No. Unlike
        // showNumbers it does not touch row or key visibility; its only caller is the
        // banglaKaButton listener while abcButton shows R.string.abc, and applyBaseKeyLabels has
        // left those keys visible. The "ক" label marks that the next tap returns to Bengali
        // letters.
        currentLayout = "Bengali_No"
        if (sessionManager.background == "white") {
            shiftImage.setImageResource(2131231830)
        } else if (sessionManager.background == "black") {
            shiftImage.setImageResource(R.drawable.shift_keyboard_white)
        }
        autoCapitalize = false
        bengaliKeyOu!!.text = "১"
        bengaliKeyAi!!.text = "২"
        bengaliKeyA!!.text = "৩"
        bengaliKeyII!!.text = "৪"
        bengaliKeyUU!!.text = "৫"
        bengaliKeyBha!!.text = "৬"
        bengaliKeyNga!!.text = "৭"
        bengaliKeyGha!!.text = "৮"
        bengaliKeyDha!!.text = "৯"
        bengaliKeyJha!!.text = "০"
        atButton!!.text = "@"
        bengaliKeyE!!.text = "#"
        bengaliKeyVowelA!!.text = "$"
        bengaliKeyI!!.text = "₹"
        bengaliKeyU!!.text = "?"
        ampersandButton!!.text = "&"
        bengaliKeyOe!!.text = "("
        bengaliKeyKha!!.text = ")"
        bengaliKeyTha!!.text = "{"
        bengaliKeyChha!!.text = "}"
        aButton!!.text = "!"
        altButton12!!.text = "\""
        altButton13!!.text = "'"
        altButton14!!.text = ":"
        altButton15!!.text = ";"
        altButton16!!.text = "°"
        altButton17!!.text = "<"
        altButton18!!.text = ">"
        altButton19!!.text = "_"
        altButton20!!.text = "/"
        asteriskButton!!.text = "*"
        bengaliKeyVowelSign!!.text = "-"
        bengaliKeyTaka!!.text = "+"
        bengaliKeyMa!!.text = "÷"
        bButton!!.text = "%"
        bengaliKeyTta!!.text = "="
        bengaliKeyYa!!.text = "|"
        bengaliKeyYaSign!!.text = "।।"
        banglaKaButton!!.text = "ক"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    /**
     * Builds a new AdRequest for each load. It is called from initInterstitialAd and from the ad's
     * onAdClosed.
     */
    private fun loadInterstitialAd() {
        val adRequest = AdRequest.Builder().build()
        interstitialAd.loadAd(adRequest)
    }

    /**
     * Each tap builds and shows a new popup anchored to gujaratiLayout and sized for the soft
     * keyboard. The listeners are attached after showAtBottom, and they write through
     * emojiConnection, the same connection the keys use.
     */
    private fun setupEmojiPopup() {
        emojiPopup = EmojiconsPopup(gujaratiLayout, this)
        emojiPopup.setSizeForSoftKeyboard()
        emojiPopup.showAtBottom()
        emojiPopup.setOnEmojiconClickedListener(EmojiListener())
        emojiPopup.setOnEmojiconBackspaceClickedListener(BackspaceListener())
        emojiPopup.setOnSoftKeyboardOpenCloseListener(EmojiPopupListener())
    }

    /**
     * An inner class, so it can read emojiConnection of the activity that opened the popup.
     */
    inner class EmojiListener : EmojiconGridView.OnEmojiconClickedListener {
        override fun onEmojiconClicked(emojicon: Emojicon?) {
            try {
                // A null emoji is ignored and nothing is committed.
                // A null emojicon is ignored.
                // A null emoji is ignored, and a failure while committing is printed and dropped.
                emojicon?.let {
                    val inputConnection = emojiConnection
                    // A cursor position of 1 leaves the cursor after the inserted emoji. A null
                    // connection throws here, is caught below, and the emoji is dropped.
                    // A missing connection becomes an exception that is caught and printed, so the
                    // emoji is dropped and typing goes on.
                    // A null or closed connection throws inside this try. It is only logged, so a
                    // tapped emoji is dropped instead of crashing.
                    // A cursor position of 1 places the cursor after the committed emoji. A failed
                    // commit is only printed.
                    //commit text on emoji selection
                    inputConnection!!.commitText(it.emoji, 1)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Emoji popup backspace: sends a soft-keyboard DEL key event to the current input connection
    // Sends a delete key press when the emoji popup's backspace is tapped.
    inner class BackspaceListener : EmojiconsPopup.OnEmojiconBackspaceClickedListener {
        override fun onEmojiconBackspaceClicked(v: View) {
            val inputConnection = emojiConnection
            if (inputConnection != null) {
                // One ACTION_DOWN delete event with zero times, meta state and device, flagged as
                // coming from a soft keyboard.
                // Only an ACTION_DOWN event for KEYCODE_DEL is sent, with zero down and event times.
                // FLAG_KEEP_TOUCH_MODE stops the key from taking the view out of touch mode.
                // Uses a zero down and event time and action 0 (ACTION_DOWN) for the delete key. Only
                // this down event is sent, with no matching up event.
                // Action 0 is ACTION_DOWN. The flags mark the event as coming from a soft keyboard and
                // keep touch mode. Unlike EmojiListener, a null connection throws out of this method.
                //commit delete key event
                // Soft-keyboard delete key press
                val keyDownEvent = KeyEvent(
                    0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
                inputConnection.sendKeyEvent(keyDownEvent)
            } else {
                throw NullPointerException()
            }
        }
    }

    // emoji popup listener
    inner class EmojiPopupListener : EmojiconsPopup.OnSoftKeyboardOpenCloseListener {
        override fun onKeyboardOpen(keyboardHeight: Int) {}

        override fun onKeyboardClose() {
            // the popup state is read but nothing depends on it
            emojiPopup.isShowing
        }
    }

    /**
     * Runs at the end of onCreate, after bindViews, and again in onRestart. Every key it touches
     * is dereferenced with !!, so all keys must already be bound.
     */
    private fun applyKeyTheme() {
        val backgroundDrawableResName = sessionManager.background
        var drawableResId: Int
        // Names other than white and black are looked up as drawable resource names, so
        // "keyboard_bg5" loads the drawable of that name. getIdentifier returns 0 for an unknown
        // name, and setBackgroundResource(0) removes the background.
        if (!(backgroundDrawableResName.equals("white") || backgroundDrawableResName.equals("black"))) {
            Log.d("Background", "if enter")
            drawableResId = resources.getIdentifier(backgroundDrawableResName, "drawable", packageName)
            guj.setBackgroundResource(drawableResId)

        }
        // white and black map to the theme_white and theme_black drawables instead of resources of
        // their own names.
        if (backgroundDrawableResName.equals("black")) {
            Log.d("Background", "if enter")
            drawableResId = resources.getIdentifier("theme_black", "drawable", packageName)
            guj.setBackgroundResource(drawableResId)

        }
        if (backgroundDrawableResName.equals("white")) {
            Log.d("Background", "if enter")
            drawableResId = resources.getIdentifier("theme_white", "drawable", packageName)
            guj.setBackgroundResource(drawableResId)

        }
        // Every key gets its own getDrawable result for the key background, whatever the theme.
        bengaliKeyOu!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyAi!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyA!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyII!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyUU!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyBha!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyNga!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyGha!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyDha!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyJha!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        atButton!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyE!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyVowelA!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyI!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyU!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        ampersandButton!!.setBackground(resources.getDrawable(R.drawable.key_background_new))

        bengaliKeyOe!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyKha!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyTha!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyChha!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        aButton!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        altButton12!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        altButton13!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        altButton14!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        altButton15!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        altButton16!!.setBackground(resources.getDrawable(R.drawable.key_background_new))

        altButton17!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        altButton18!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        altButton19!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        altButton20!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        asteriskButton!!.setBackground(resources.getDrawable(R.drawable.key_background_new))


        bengaliKeyVowelSign!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyTaka!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyMa!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bButton!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyTta!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        bengaliKeyYa!!.setBackground(resources.getDrawable(R.drawable.key_background_new))


        bengaliKeyYaSign!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        banglaKaButton!!.setBackground(resources.getDrawable(R.drawable.key_background_new))

        commaButton!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        abcLabelKey!!.setBackground(resources.getDrawable(R.drawable.key_background_new))
        periodButton!!.setBackground(resources.getDrawable(R.drawable.key_background_new))

        // These backgrounds get black key text and icons; the ones below get white.
        if (sessionManager.background.equals("white")
            || sessionManager.background.equals("keyboard_bg1")
            || sessionManager.background.equals("keyboard_bg3")
            || sessionManager.background.equals("keyboard_bg7")
            || sessionManager.background.equals("keyboard_bg8")
            || sessionManager.background.equals("keyboard_bg9")
            || sessionManager.background.equals("keyboard_bg11")

        ) {
            Log.d("Theme", "    onRelease if")
            // The space bar background, return icon, shift icon, emoji icon and delete icon switch
            // with the text colour. A name in neither list keeps the colours and icons from the
            // layout or a previous run. The shift icon set here lasts until a label method
            // replaces it.
            spaceButton!!.setBackground(resources.getDrawable(R.drawable.sym_keyboard_space_black))
            mButton36.setImageResource(R.drawable.ic_return_black_24dp)
            mButton21.setImageResource(R.drawable.ic_shift_black_24dp)

            emojiButton.setImageResource(R.drawable.ic_emoticon_black)

            deleteIcon.setImageResource(R.drawable.ic_backspace_black_24dp)

            bengaliKeyOu!!.setTextColor(Color.BLACK)
            bengaliKeyAi!!.setTextColor(Color.BLACK)
            bengaliKeyA!!.setTextColor(Color.BLACK)
            bengaliKeyII!!.setTextColor(Color.BLACK)
            bengaliKeyUU!!.setTextColor(Color.BLACK)
            bengaliKeyBha!!.setTextColor(Color.BLACK)
            bengaliKeyNga!!.setTextColor(Color.BLACK)
            bengaliKeyGha!!.setTextColor(Color.BLACK)
            bengaliKeyDha!!.setTextColor(Color.BLACK)
            bengaliKeyJha!!.setTextColor(Color.BLACK)
            atButton!!.setTextColor(Color.BLACK)
            bengaliKeyE!!.setTextColor(Color.BLACK)
            bengaliKeyVowelA!!.setTextColor(Color.BLACK)
            bengaliKeyI!!.setTextColor(Color.BLACK)
            bengaliKeyU!!.setTextColor(Color.BLACK)
            ampersandButton!!.setTextColor(Color.BLACK)

            bengaliKeyOe!!.setTextColor(Color.BLACK)
            bengaliKeyKha!!.setTextColor(Color.BLACK)
            bengaliKeyTha!!.setTextColor(Color.BLACK)
            bengaliKeyChha!!.setTextColor(Color.BLACK)
            aButton!!.setTextColor(Color.BLACK)
            altButton12!!.setTextColor(Color.BLACK)
            altButton13!!.setTextColor(Color.BLACK)
            altButton14!!.setTextColor(Color.BLACK)
            altButton15!!.setTextColor(Color.BLACK)
            altButton16!!.setTextColor(Color.BLACK)

            altButton17!!.setTextColor(Color.BLACK)
            altButton18!!.setTextColor(Color.BLACK)
            altButton19!!.setTextColor(Color.BLACK)
            altButton20!!.setTextColor(Color.BLACK)
            asteriskButton!!.setTextColor(Color.BLACK)


            bengaliKeyVowelSign!!.setTextColor(Color.BLACK)
            bengaliKeyTaka!!.setTextColor(Color.BLACK)
            bengaliKeyMa!!.setTextColor(Color.BLACK)
            bButton!!.setTextColor(Color.BLACK)
            bengaliKeyTta!!.setTextColor(Color.BLACK)
            bengaliKeyYa!!.setTextColor(Color.BLACK)


            bengaliKeyYaSign!!.setTextColor(Color.BLACK)
            banglaKaButton!!.setTextColor(Color.BLACK)
            commaButton!!.setTextColor(Color.BLACK)
            spaceButton!!.setTextColor(Color.BLACK)
            abcLabelKey!!.setTextColor(Color.BLACK)
            periodButton!!.setTextColor(Color.BLACK)
        } else
            if (sessionManager.background.equals("keyboard_bg2")
                || sessionManager.background.equals("keyboard_bg4")
                || sessionManager.background.equals("keyboard_bg5")
                || sessionManager.background.equals("keyboard_bg6")
                || sessionManager.background.equals("keyboard_bg10")
                || sessionManager.background.equals("keyboard_bg12")
                || sessionManager.background.equals("black")
            ) {
                Log.d("Theme", "    onRelease else")
                spaceButton!!.setBackground(resources.getDrawable(R.drawable.sym_keyboard_space))
                mButton36.setImageResource(R.drawable.ic_return_white_24dp)
                mButton21.setImageResource(R.drawable.ic_shift_white_24dp)
                emojiButton.setImageResource(R.drawable.ic_emoticon_white)
                deleteIcon.setImageResource(R.drawable.ic_backspace_white_24dp)

                bengaliKeyOu!!.setTextColor(Color.WHITE)
                bengaliKeyAi!!.setTextColor(Color.WHITE)
                bengaliKeyA!!.setTextColor(Color.WHITE)
                bengaliKeyII!!.setTextColor(Color.WHITE)
                bengaliKeyUU!!.setTextColor(Color.WHITE)
                bengaliKeyBha!!.setTextColor(Color.WHITE)
                bengaliKeyNga!!.setTextColor(Color.WHITE)
                bengaliKeyGha!!.setTextColor(Color.WHITE)
                bengaliKeyDha!!.setTextColor(Color.WHITE)
                bengaliKeyJha!!.setTextColor(Color.WHITE)
                atButton!!.setTextColor(Color.WHITE)
                bengaliKeyE!!.setTextColor(Color.WHITE)
                bengaliKeyVowelA!!.setTextColor(Color.WHITE)
                bengaliKeyI!!.setTextColor(Color.WHITE)
                bengaliKeyU!!.setTextColor(Color.WHITE)
                ampersandButton!!.setTextColor(Color.WHITE)

                bengaliKeyOe!!.setTextColor(Color.WHITE)
                bengaliKeyKha!!.setTextColor(Color.WHITE)
                bengaliKeyTha!!.setTextColor(Color.WHITE)
                bengaliKeyChha!!.setTextColor(Color.WHITE)
                aButton!!.setTextColor(Color.WHITE)
                altButton12!!.setTextColor(Color.WHITE)
                altButton13!!.setTextColor(Color.WHITE)
                altButton14!!.setTextColor(Color.WHITE)
                altButton15!!.setTextColor(Color.WHITE)
                altButton16!!.setTextColor(Color.WHITE)

                altButton17!!.setTextColor(Color.WHITE)
                altButton18!!.setTextColor(Color.WHITE)
                altButton19!!.setTextColor(Color.WHITE)
                altButton20!!.setTextColor(Color.WHITE)
                asteriskButton!!.setTextColor(Color.WHITE)


                bengaliKeyVowelSign!!.setTextColor(Color.WHITE)
                bengaliKeyTaka!!.setTextColor(Color.WHITE)
                bengaliKeyMa!!.setTextColor(Color.WHITE)
                bButton!!.setTextColor(Color.WHITE)
                bengaliKeyTta!!.setTextColor(Color.WHITE)
                bengaliKeyYa!!.setTextColor(Color.WHITE)

                bengaliKeyYaSign!!.setTextColor(Color.WHITE)
                banglaKaButton!!.setTextColor(Color.WHITE)
                commaButton!!.setTextColor(Color.WHITE)
                spaceButton!!.setTextColor(Color.WHITE)
                abcLabelKey!!.setTextColor(Color.WHITE)
                periodButton!!.setTextColor(Color.WHITE)
            }

    }

    // Fills the candidate strip with the suggestions of the active language, or hides it when there are none.
    private fun refreshSuggestions() {


        // Hiding everything first means each call shows exactly the number of views that matches
        // the current list size, even when the list has shrunk since the last call.
        hideAllLabelsAndImages()

        // With R.string.abc showing (Bengali labels), dictionaryWords feeds at most six views.
        // With R.string.bengali showing (Latin labels), candidateList feeds at most nine, and
        // textView10 is reserved for the raw typed word.
        if (abc.getText() == resources.getString(R.string.abc)) {
            Log.d(BengaliKeyboardState.logTag, "setValue     Entry  guj sug")
            if (BengaliKeyboardState.dictionaryWords.size > 0) {
                Log.d(BengaliKeyboardState.logTag, "setValue     Entry  name_ArrayList")
                candidate_view.setVisibility(View.VISIBLE)
                imageView10.setVisibility(View.VISIBLE)
                // Example: a list of 4 words fills textView1 to textView4 and calls
                // showFourLabelsAndThreeImages; a list of 0 words hides the whole strip instead.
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
                // With six or more words only the first six are shown; for example, 8 words leave
                // the last two unused.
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
                candidate_view.setVisibility(View.GONE)
            }
        } else if (abc.getText() == resources.getString(R.string.bengali)) {

            // Setting the texts after hideAllLabelsAndImages is harmless, because only the views
            // the helper reveals become visible.
            if (BengaliKeyboardState.candidateList.size > 0) {
                // textView10 is filled in onClick with the raw Latin word, so it is shown only
                // while typing. A delete press sets inputMode2 to "Delete" and leaves it hidden.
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
                // Nine or more candidates fill textView1 to textView9. showTenLabelsAndButton
                // reveals suggestionView1 to suggestionView9 and imageView1 to imageView8;
                // suggestionView10 is handled by the check above.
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
                candidate_view.setVisibility(View.GONE)
            }
        }

    }

    /**
     * The JVM name is changed so this property's getter does not clash with the private
     * getPendingText() below, which has the same JVM signature.
     */
    @get:JvmName("readPendingText")
    val pendingText: String
        get() = typedText

    // The names the key and suggestion handlers read these values by.
    private fun getPendingText(): String = pendingText
    private fun getKeyConnection(): InputConnection? = inputConnection
    /**
     * isKeyboardShown returns autoCapitalize, the shift state, and isTranslating() returns the
     * flag that alternates the banglaKaButton between letters and digits.
     */
    private fun isKeyboardShown(): Boolean = autoCapitalize
    private fun isTranslating(): Boolean = isTranslating


    /**
     * Hides the system soft keyboard and shows the in-app one in place of the translation panel.
     * Clearing isReady makes keyboardButton's next tap show the translation panel.
     */
    private fun runHideKeyboard() {
        val inputMethodManager = applicationContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Needs a focused view, because currentFocus is dereferenced with !!.
        inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        translateLayout.visibility = View.GONE
        gujaratiLayout.visibility = View.VISIBLE
        BengaliKeyboardState.isReady = false
    }

    /**
     * One suggestion: first label and imageView1.
     */
    private fun showFirstLabelAndImage() {
        suggestionView1.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
    }

    /**
     * Hides all ten suggestion views and ten images (imageView1, imageView2, emojiIcon,
     * imageView4, backspaceIcon, imageView6 to imageView9 and copyImage2). refreshSuggestions
     * shows copyImage2 again when there are suggestions.
     */
    private fun hideAllLabelsAndImages() {
        suggestionView1.visibility = View.GONE
        suggestionView2.visibility = View.GONE
        suggestionView3.visibility = View.GONE
        suggestionView4.visibility = View.GONE
        suggestionView5.visibility = View.GONE
        suggestionView6.visibility = View.GONE
        suggestionView7.visibility = View.GONE
        suggestionView8.visibility = View.GONE
        suggestionView9.visibility = View.GONE
        suggestionView10.visibility = View.GONE
        imageView1.visibility = View.GONE
        imageView2.visibility = View.GONE
        emojiIcon.visibility = View.GONE
        imageView4.visibility = View.GONE
        backspaceIcon.visibility = View.GONE
        imageView6.visibility = View.GONE
        imageView7.visibility = View.GONE
        imageView8.visibility = View.GONE
        imageView9.visibility = View.GONE
        copyImage2.visibility = View.GONE
    }

    /**
     * Two suggestions share the single imageView1.
     */
    private fun showTwoLabelsAndImage() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
    }

    /**
     * Three labels with imageView1 and imageView2.
     */
    private fun showThreeLabelsAndTwoImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
    }

    /**
     * Below API 11 (HONEYCOMB) it uses the older android.text.ClipboardManager. Otherwise it sets
     * a plain-text ClipData labelled "Copied Text". The text is also printed to standard output
     * first.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun copyToClipboard(text: String) {

        val copied = "String value from text view:- $text"
        println(copied)

        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            val clipboard = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as android.text.ClipboardManager
            clipboard.setText(text)
        } else {
            val clipboard =
                applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
            val clip = ClipData
                .newPlainText("Copied Text", text)
            clipboard.setPrimaryClip(clip)
        }
    }

    /**
     * Four labels, with the third image being emojiIcon.
     */
    private fun showFourLabelsAndThreeImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
    }




    /**
     * Uses QUEUE_FLUSH, so a new tap drops anything still being spoken. It is called with trimmed
     * text from editText or translateText.
     */
    private fun speakText(utterance: String) {

        val text = "String value from text view:- $utterance"
        println(text)

        // Above API 22 (LOLLIPOP_MR1) the four-argument speak is called with null params and a
        // null utterance id; older devices use the three-argument form.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            textToSpeech.speak(utterance, TextToSpeech.QUEUE_FLUSH, null, null)
        } else {
            textToSpeech.speak(utterance, TextToSpeech.QUEUE_FLUSH, null)
        }
        textToSpeech.setPitch(0.6f)
    }


    /**
     * Five labels and four images, ending with imageView4.
     */
    private fun showFiveLabelsAndFourImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
    }

    /**
     * Six labels and five images, ending with backspaceIcon.
     */
    private fun showSixLabelsAndFiveImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        suggestionView6.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
        backspaceIcon.visibility = View.VISIBLE
    }

    /**
     * Seven labels and six images.
     */
    private fun showSevenLabelsAndSixImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        suggestionView6.visibility = View.VISIBLE
        suggestionView7.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
        backspaceIcon.visibility = View.VISIBLE
        imageView6.visibility = View.VISIBLE
    }

    /**
     * Eight labels and seven images.
     */
    private fun showEightLabelsAndSevenImages() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        suggestionView6.visibility = View.VISIBLE
        suggestionView7.visibility = View.VISIBLE
        suggestionView8.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
        backspaceIcon.visibility = View.VISIBLE
        imageView6.visibility = View.VISIBLE
        imageView7.visibility = View.VISIBLE
    }

    /**
     * Nine labels and eight images, for nine or more Latin candidates.
     */
    private fun showTenLabelsAndButton() {
        suggestionView1.visibility = View.VISIBLE
        suggestionView2.visibility = View.VISIBLE
        suggestionView3.visibility = View.VISIBLE
        suggestionView4.visibility = View.VISIBLE
        suggestionView5.visibility = View.VISIBLE
        suggestionView6.visibility = View.VISIBLE
        suggestionView7.visibility = View.VISIBLE
        suggestionView8.visibility = View.VISIBLE
        suggestionView9.visibility = View.VISIBLE
        imageView1.visibility = View.VISIBLE
        imageView2.visibility = View.VISIBLE
        emojiIcon.visibility = View.VISIBLE
        imageView4.visibility = View.VISIBLE
        backspaceIcon.visibility = View.VISIBLE
        imageView6.visibility = View.VISIBLE
        imageView7.visibility = View.VISIBLE
        imageView8.visibility = View.VISIBLE
    }

    /**
     * Each setter below only stores its argument in one field. Several store into fields whose
     * names differ from the setter's, such as setCapsLockOn into isTranslating and setPendingText
     * into translateString.
     */
    fun setInputConnection(inputConnection: InputConnection?) {
        this.inputConnection = inputConnection
    }

    fun setLabel(text: String) {}

    /**
     * Stores the shift state that isKeyboardShown reports.
     */
    fun setShiftOn(b: Boolean) {
        autoCapitalize = b
    }

    fun setInputMode(i: Int) {
        inputMode = i
    }

    fun setCurrentWord(t: String) {
        composingText = t
    }

    /**
     * Stores the flag isTranslating() reports; true sends the next banglaKaButton tap to a digit
     * layout.
     */
    fun setCapsLockOn(b: Boolean) {
        isTranslating = b
    }

    fun setSecondaryText(label: String) {
        lastText = label
    }

    /**
     * The label methods then set currentLayout to the same value again, so this call and the
     * method call that follows agree.
     */
    fun setKeyboardLayout(label: String) {
        currentLayout = label
    }

    /**
     * Holds the target language code that TranslateTask sends as tl.
     */
    fun setPendingText(text: String?) {
        translateString= text
    }

    fun setSentenceText(text:String){
        lastWord=text
    }

    /**
     * Suggestion taps store their text here; getPendingText reads it back for the commit.
     */
    fun setTypedText(text:String){
        typedText=text
    }

    /**
     * Must run after setContentView and before applyKeyTheme and the listeners that onCreate
     * registers, because those dereference these views. Keys registered with this go to onClick;
     * abcButton, shift, banglaKaButton, abcLabelKey, emojiButton, the delete long press and the
     * ten suggestion views have their own listeners.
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
        clearButton = findViewById(R.id.iv_close_translate) as ImageView

        speakImage = findViewById(R.id.iv_speak_translate) as ImageView
        speakImage1 = findViewById(R.id.iv_speak_translate1) as ImageView

        copyImage = findViewById(R.id.iv_copy_translate) as ImageView
        copyImage1 = findViewById(R.id.iv_copy_translate1) as ImageView

        shareImage = findViewById(R.id.iv_Share_translate) as ImageView
        shareImage1 = findViewById(R.id.iv_share_translate1) as ImageView

        // The rows get two names each, so code using either name reaches the same view.
        firstRow = findViewById(R.id.row1) as LinearLayout
        bottomLayout = findViewById(R.id.row2) as LinearLayout
        keyboardLayout = findViewById(R.id.row3) as LinearLayout
        fourthRow = findViewById(R.id.row4) as LinearLayout
        row1 = firstRow
        row2 = bottomLayout
        row3 = keyboardLayout
        row4 = fourthRow


        // These go to the companion's static fields, overwriting any earlier activity's views.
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

        // The view ids run button_1 to button_0 for the first row, button_11 to button_20 and
        // mbutton_11 to mbutton_20 for the next rows, then button_21 to button_36. onClick finds
        // the typed text by these ids, not by the field names.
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
        mButton36 = clearIcon1
        deleteIcon = findViewById(R.id.button_delete) as ImageView

        // Flips between Bengali and lowercase Latin based on its own current text. Both lists are
        // cleared first, so suggestions from the other language are not shown by the next refresh.
        abcButton = findViewById(R.id.abc) as Button
        abcButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                BengaliKeyboardState.getCandidateList().clear()
                BengaliKeyboardState.getDictionaryWords().clear()
                var str: String = abcButton.getText().toString()
                Log.d("str", "     " + str)
                if (str == resources.getString(R.string.abc)) {
                    showLatinLayout()
                }
                if (str == resources.getString(R.string.bengali)) {
                    applyBaseKeyLabels()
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
        // Trace in Bengali mode with shift off: the first block applies the shift labels and sets
        // shift on; the second block sees R.string.abc, takes the else and returns at its first
        // check. In Latin mode with shift off, the first block does nothing, and the second picks
        // ABC. With shift on, the Latin layout goes back to lowercase.
        shiftImage.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (isKeyboardShown()) {
                            if (abcButton.getText() == resources.getString(R.string.abc)) {
                                setKeyboardLayout("Bengali")
                                setShiftOn(false)
                                applyBaseKeyLabels()
                                setCapsLockOn(true)
                            }
                        } else if(!isKeyboardShown()) {
                            if (abcButton.getText() == resources.getString(R.string.abc)) {
                                setKeyboardLayout("Bengali_Shift")
                                setShiftOn(true)
                                applyShiftKeyLabels()
                                setCapsLockOn(true)
                            }
                        }
                        // This block must read abcButton's text rather than rely on shift alone,
                        // because the first block may have just flipped the shift state.
                        if (isKeyboardShown() && abcButton.getText() == resources.getString(R.string.bengali)) {
                            setKeyboardLayout("abc")
                            setShiftOn(false)
                            showLatinLayout()
                        } else {
                            // Returns whenever Latin mode does not apply, which includes every
                            // Bengali-mode tap; those have already called setCapsLockOn in the
                            // first block.
                            if (isKeyboardShown() || abcButton.getText() != resources.getString(R.string.bengali)) {
                                return
                            }
                            setKeyboardLayout("ABC")
                            setShiftOn(true)
                            showLetters()
                        }
                        // After any shift change the flag is true, so the next banglaKaButton tap
                        // shows digits.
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
        // At most one of the two blocks acts, because neither changes abcButton's text to the
        // other value. Example in Bengali letters: with the flag true a tap shows Bengali_No and
        // sets it false, and the next tap restores Bengali letters and sets it true.
        banglaKaButton!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if(!isTranslating()&&(abcButton.getText()==resources.getString(R.string.abc))){
                    setKeyboardLayout("Bengali")
                    setShiftOn(false)
                    setCapsLockOn(true)
                    applyBaseKeyLabels()

                }else if(isTranslating()&&(abcButton.getText()==resources.getString(R.string.abc))){
                    setKeyboardLayout("Bengali_No")
                    setKeyLabels()
                    setCapsLockOn(false)
                }
                // The same alternation for Latin mode: English_No digits, then lowercase letters.
                if ((!isTranslating()) && (abcButton.getText() == resources.getString(R.string.bengali))) {
                    setKeyboardLayout("abc")
                    setShiftOn(false)
                    setCapsLockOn(true)
                    showLatinLayout()
                } else if (isTranslating() && (abcButton.getText() == resources.getString(R.string.bengali))) {
                    setKeyboardLayout("English_No")
                    showNumbers()
                    setCapsLockOn(false)
                }
            }
        }
        )

        commaButton!!.setOnClickListener(this)
        spaceButton!!.setOnClickListener(this)
        // The key reads R.string.bengali only after showLatinLayout, and then a tap restores the
        // Bengali labels. Otherwise it hides the in-app keyboard and forces the system soft input
        // to toggle.
        abcLabelKey!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The !! throws if abcLabelKey is not bound.
                val btn = abcLabelKey!!
                if (btn.getText() == resources.getString(R.string.bengali)) {
                    applyBaseKeyLabels()
                } else {
                    // After this, editText's click listener or touchListener brings the in-app
                    // keyboard back.
                    gujaratiLayout.setVisibility(View.GONE)
                    val imm:InputMethodManager=getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
                }
            }
        }
        )
        periodButton!!.setOnClickListener(this)

        // Button_36 goes through onClick, so its typed text comes from the active keyValues table
        // like any other key.
        clearIcon1.setOnClickListener(this)

        // Each long press removes only one character before the cursor. Returning true consumes
        // the press, so the click listener below does not also fire on release. A null connection
        // makes the !! throw.
        deleteIcon.setOnLongClickListener(object :View.OnLongClickListener{
            override fun onLongClick(p0: View?): Boolean {
                getKeyConnection()!!.deleteSurroundingText(1, 0)
                Log.d("Translator : long press",true.toString())
                return true
            }
        })
        deleteIcon.setOnClickListener(this)

        // Each tap builds a fresh popup through setupEmojiPopup.
        emojiButton.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                setupEmojiPopup()
            }
        })

        // Bengali mode, or Latin mode with a network, deletes the whole current word before
        // committing the tapped text. Latin mode offline deletes one character, since offline
        // candidates are looked up for the single key just typed. The tapped text also replaces
        // typedText.
        suggestionView1.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                val connection: InputConnection
                if (abcButton.getText() != resources.getString(R.string.bengali)
                        || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView1.getText().toString())
                    // Deletes the word being typed, then commits pendingText, the tapped text
                    // stored by setTypedText. lastWord is read before a typed key is committed,
                    // so after typing one more character goes: with lastWord "am" and "i"
                    // typed, 3 characters are removed; after a delete lastWord is exact.
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
                    connection = getKeyConnection()!!
                } else {
                    // Example offline: after typing "k" the candidates come from the mapping entry
                    // for "k", so only that one character is removed.
                    setTypedText(suggestionView1.getText().toString())
                    getKeyConnection()!!.deleteSurroundingText(1, 0)
                    connection = getKeyConnection()!!
                }
                connection.commitText(getPendingText(), 1)
            }
        })
        // Same steps as suggestionView1's listener, using this view's text. Each of the ten
        // listeners below repeats them for its own view.
        suggestionView2.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                Log.d(BengaliKeyboardState.getLogTag(), "      Click textView2")
                val connection: InputConnection

                if (abcButton.getText() != resources.getString(R.string.bengali) || BengaliKeyboardState.isNetworkConnected(this@Translator)) {
                    setTypedText(suggestionView2.getText().toString())
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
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
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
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
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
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
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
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
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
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
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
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
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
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
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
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
                    inputConnection!!.deleteSurroundingText(lastWord.length + (if (inputMode2 == "Delete") 0 else 1), 0)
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

    private var clearButton: ImageView? = null



    /**
     * Only forwards to the default Back handling. onKeyDown calls it when the in-app keyboard is
     * hidden.
     */
    override fun onBackPressed(){
        super.onBackPressed()
    }

    /**
     * Builds the transliteration query for the service at BengaliKeyboardState.transliterateUrl. The target
     * language comes from BengaliKeyboardState.getLanguageCode(), the word is URL-encoded as
     * UTF-8, and an encoded comma is appended. For "ami" the URL ends in "&text=ami%2C".
     */
    private fun transliterateUrl(word: String): String {
        return BengaliKeyboardState.transliterateUrl + "/transliterate/indic?tlqt=1&langpair=en|" +
                BengaliKeyboardState.getLanguageCode() + "&text=" +
                URLEncoder.encode(word, "UTF-8") + "%2C"
    }

    /**
     * Handles every key registered with this. Delete removes text and refreshes suggestions for
     * the shortened word. Any other key looks up its text for currentLayout, refreshes suggestions
     * for the word including that text, and commits it last. Suggestions are refreshed before the
     * commit, so they describe the word as it will read once the text is in.
     */
    override fun onClick(view: View) {
        clearTextViews()

        val text = editText.text.toString()
        // trim drops every character up to the space code, so a field holding only spaces or
        // newlines counts as empty and its stale dictionary words are cleared.
        var hasText = text.trim { it <= ' ' }.isNotEmpty()
        if (!hasText) {
            BengaliKeyboardState.getDictionaryWords().clear()
        }

        // input connection no longer valid
        if (inputConnection == null) return

        // Delete path. Suggestion views are hidden at once and are shown again only if a lookup
        // below refills them.
        if (view.id == R.id.button_delete) {
            inputMode2 = "Delete"
            hideAllLabelsAndImages()
            textView10?.visibility = View.GONE
            // TextUtils.isEmpty is true for null too, so a connection that reports no selection
            // takes this branch.
            if (TextUtils.isEmpty(inputConnection!!.getSelectedText(0))) {
                // no selection, so delete previous character
                inputConnection!!.deleteSurroundingText(1, 0)
                // Recomputed after the deletion, so the lookups use the shortened word; for
                // example "bhalo" becomes "bhal".
                updateCurrentWord()
                if (abcButton.text == resources.getString(R.string.abc)) {
                    // Empty words and words containing an apostrophe are never looked up. The
                    // query's return value is only logged; refreshSuggestions then reads
                    // BengaliKeyboardState.dictionaryWords.
                    if (lastWord != " " && lastWord.isNotEmpty() && lastWord != "" && !lastWord.contains("'")) {
                        val found = dbHelper!!.queryLocalWordsAndResetView(lastWord)
                        Log.d(BengaliKeyboardState.getLogTag(), "found delete$found")
                        Log.d(BengaliKeyboardState.getLogTag(), "lastWord delete$lastWord")
                        refreshSuggestions()
                    }
                } else if (abcButton.text == resources.getString(R.string.bengali)) {
                    // In Latin mode the list is cleared before the lookup. Online, the word is
                    // lowercased and sent for transliteration; offline, searchWords replaces the
                    // list.
                    BengaliKeyboardState.getCandidateList().clear()
                    if (lastWord != " " &&
                            lastWord.isNotEmpty() &&
                            lastWord != " " &&
                            !lastWord.contains("'")) {
                        if (BengaliKeyboardState.isNetworkConnected(this)) {
                            // Example: "Ami" is sent as "ami".
                            val initialURL = transliterateUrl(lastWord.lowercase())

                            // The response is a JSON array of objects, each with an "hws" array.
                            // Only the last object's "hws" survives the first loop, and its
                            // strings are inserted at indexes 0, 1, 2 and so on. The list was
                            // cleared before the request was queued, not in this callback. An
                            // empty response is skipped, and parse errors are printed and dropped.
                            val request2 = object : StringRequest(Request.Method.GET, initialURL, Response.Listener<String> { response ->
                                Log.d(BengaliKeyboardState.getLogTag() + "response", response.toString() + "")


                                    Log.d(BengaliKeyboardState.getLogTag() + "response", "Enter2")
                                    try {
                                        if (response.isNotEmpty()) {
                                            var array_hws: JSONArray? = null
                                            val jsonarray = JSONArray(response)
                                            for (i in 0 until jsonarray.length()) {
                                                val jsonobject = jsonarray.getJSONObject(i)
                                                array_hws = jsonobject.getJSONArray("hws")
                                                Log.d(BengaliKeyboardState.getLogTag() + "  name hws", array_hws!!.toString())
                                            }
                                            for (k in 0 until array_hws!!.length()) {
                                                Log.d(BengaliKeyboardState.getLogTag() + "response", "   " + k + "    " + BengaliKeyboardState.getCandidateList().toString())
                                                BengaliKeyboardState.getCandidateList().add(k, array_hws.get(k) as String)


                                            }
                                            refreshSuggestions()


                                        }

                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                            }, TranslatorErrorLogger3() ) {
                                // Decodes the body as UTF-8 whatever the headers say, so Bengali
                                // script arrives intact. The cache headers are parsed for Volley
                                // as usual.
                                override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                                     var strUTF8: String? = null

                                    try {
                                        strUTF8 = String(response.data, Charset.forName("UTF-8"))
                                        Log.d(BengaliKeyboardState.getLogTag() + "strUTF8", "" + strUTF8)
                                    } catch (e: UnsupportedEncodingException) {
                                        e.printStackTrace()
                                    }
                                    return Response.success(strUTF8, HttpHeaderParser.parseCacheHeaders(response))
                                }
                            }
                            Log.d(BengaliKeyboardState.getLogTag() + "Request", request2.toString() + "")
                            // add request to queue
                            AppController.instance.addToRequestQueue(request2)
                        } else {
                            // Offline Latin delete: the local dictionary supplies the candidates
                            // for the shortened word.
                            BengaliKeyboardState.setCandidateList(
                                    dbHelper!!.searchWords(lastWord))
                            refreshSuggestions()
                        }

                        Log.d(BengaliKeyboardState.getLogTag(), "lastWord delete$lastWord")
                    }
                }


            } else {
                // delete the selection
                inputConnection!!.commitText("", 1)
            }

        } else {
            // Typing path. The key's text comes from the table for currentLayout, looked up by
            // view id; the label shown on the key plays no part.
            inputMode2 = "Typing"

            // Example: tapping button_1 in the "Bengali" layout reads keyValues at button_1's id,
            // and the same tap in "Bengali_No" reads keyValues_No.
            if (currentLayout == "Bengali") {
                Log.d(BengaliKeyboardState.getLogTag() + " type; ", currentLayout)
                typedText = BengaliKeyboardState.keyValues.get(view.id)
            } else if (currentLayout == "Bengali_Shift") {
                typedText = BengaliKeyboardState.keyValues_shift.get(view.id)
                Log.d(BengaliKeyboardState.getLogTag() + "type; ", currentLayout)
            } else if (currentLayout == "Bengali_No") {
                typedText = BengaliKeyboardState.keyValues_No.get(view.id)
                Log.d(BengaliKeyboardState.getLogTag() + " type; ", currentLayout)
            } else if (currentLayout == "English_No") {
                typedText = BengaliKeyboardState.keyValues_No_Eng.get(view.id)
                Log.d(BengaliKeyboardState.getLogTag() + " type; ", currentLayout)
            } else if (currentLayout == "abc" || currentLayout == "ABC") {
                if (currentLayout == "abc") {
                    typedText = BengaliKeyboardState.keyValuesEnglish.get(view.id)
                }
                if (currentLayout == "ABC") {
                    typedText = BengaliKeyboardState.keyValuesEnglishShift.get(view.id)
                }

                composingText += typedText

                Log.d(BengaliKeyboardState.getLogTag() + "search value         ", "" + typedText)
                // Offline, the mapping JSON from BengaliKeyboardState is keyed by the single typed
                // text; for example, typing "k" reads the array stored under "k". A missing key
                // throws JSONException, which is printed, leaving the list empty.
                if (!BengaliKeyboardState.isNetworkConnected(this)) {
                    Log.d(BengaliKeyboardState.getLogTag(), "value   else$typedText")
                    BengaliKeyboardState.getCandidateList().clear()
                    try {
                        Log.d(BengaliKeyboardState.getLogTag(), " try value   else$typedText")
                        val jsarray = JSONObject(BengaliKeyboardState.getMappingJson()).getJSONArray(typedText)
                        Log.d(BengaliKeyboardState.getLogTag(), "jsonarray" + jsarray!!.length())
                        for (i in 0 until jsarray.length()) {
                            BengaliKeyboardState.getCandidateList().add(jsarray[i].toString())
                            Log.d(BengaliKeyboardState.getLogTag() + " ", BengaliKeyboardState.getCandidateList()[i])
                        }
                        Log.d(BengaliKeyboardState.getLogTag() + " off line 1; ", "")

                        refreshSuggestions()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                } else {
                    // The URL joins lastWord, as the last updateCurrentWord call left it, with
                    // this key's text. The response goes to TranslatorResponseListener and errors
                    // go to TranslatorErrorLogger1.
                    BengaliKeyboardState.getCandidateList().clear()
                    val request = object : StringRequest(Request.Method.GET, transliterateUrl(lastWord + typedText), TranslatorResponseListener, TranslatorErrorLogger1) {
                        override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                            var strUTF8: String? = null
                            try {
                                strUTF8 = String(response.data, Charset.forName("UTF-8"))
                                Log.d(BengaliKeyboardState.getLogTag() + "strUTF8", "" + strUTF8)
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }
                            return Response.success(strUTF8, HttpHeaderParser.parseCacheHeaders(response))
                        }
                    }
                    AppController.instance.addToRequestQueue(request)

                }

                Log.d(BengaliKeyboardState.getLogTag() + " type; ", currentLayout)
            }

            // Bengali mode: the word is recomputed from the cursor, and the local dictionary is
            // queried for it plus the new key. For example, with lastWord "ab" and typedText "c"
            // it looks up "abc". Words with an apostrophe are skipped.
            if (abcButton.text == resources.getString(R.string.abc)) {
                if (!(lastWord + typedText).contains("'")) {
                    updateCurrentWord()
                    val found = dbHelper!!.queryLocalWordsAndResetView(lastWord + typedText)

                    Log.d(BengaliKeyboardState.getLogTag(), "found $found")
                    Log.d(BengaliKeyboardState.getLogTag(), "lastWord $lastWord")
                    refreshSuggestions()
                }

            }
            // Latin mode: textView10 shows the raw Latin word so it can be committed as typed.
            if (abcButton.text == resources.getString(R.string.bengali)) {

                Log.d(BengaliKeyboardState.getLogTag(), "value       $typedText")
                Log.d(BengaliKeyboardState.getLogTag(), "lastWord      $lastWord")

                updateCurrentWord()
                if (BengaliKeyboardState.isNetworkConnected(this)) {
                    // Example: lastWord "am" plus typedText "i" shows "ami" and requests
                    // candidates for "ami".
                    textView10!!.text = "$lastWord$typedText"
                    BengaliKeyboardState.getCandidateList().clear()
                    val initialURL = transliterateUrl(lastWord + typedText)

                    val request2 = object : StringRequest(Request.Method.GET, initialURL, Response.Listener<String> { response ->
                        Log.d(BengaliKeyboardState.getLogTag() + "response", response.toString() + "")


                        Log.d(BengaliKeyboardState.getLogTag() + "response", "Enter2")
                        // Cleared again inside the callback, so each response replaces the list
                        // rather than adding to whatever an earlier response left.
                        BengaliKeyboardState.getCandidateList().clear()
                        try {
                            if (response.isNotEmpty()) {
                                var array_hws: JSONArray? = null
                                val jsonarray = JSONArray(response)
                                for (i in 0 until jsonarray.length()) {
                                    val jsonobject = jsonarray.getJSONObject(i)
                                    array_hws = jsonobject.getJSONArray("hws")
                                    Log.d(BengaliKeyboardState.getLogTag() + "  name hws", array_hws!!.toString())
                                    Log.d(BengaliKeyboardState.getLogTag() + "  name iiiiii", "" + i.toString())


                                }
                                // Each string is inserted at index k, so the list order matches
                                // the response's "hws" order.
                                for (k in 0 until array_hws!!.length()) {
                                    Log.d(BengaliKeyboardState.getLogTag() + "  name " + k, array_hws[k] as String)

                                    BengaliKeyboardState.getCandidateList().add(k, array_hws[k] as String)

                                    Log.d(BengaliKeyboardState.getLogTag() + "response", "   " + k + "    " + BengaliKeyboardState.getCandidateList().toString())
                                }
                                refreshSuggestions()


                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }, TranslatorErrorLogger2()) {
                        override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                            var strUTF8: String? = null
                            try {
                                strUTF8 = String(response.data, Charset.forName("UTF-8"))
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                                return Response.success(strUTF8, HttpHeaderParser.parseCacheHeaders(response))
                            }
                            return Response.success(strUTF8, HttpHeaderParser.parseCacheHeaders(response))
                        }
                    }

                    Log.d(BengaliKeyboardState.getLogTag() + "Request", request2.toString() + "")
                    // add request to queue
                    AppController.instance.addToRequestQueue(request2)
                } else {
                    // Offline Latin: the mapping JSON entry for this one key replaces the
                    // candidate list.
                    try {
                        BengaliKeyboardState.getCandidateList().clear()
                        val jsarray = JSONObject(BengaliKeyboardState.getMappingJson()).getJSONArray(typedText)
                        Log.d(BengaliKeyboardState.getLogTag(), "jsonarray" + jsarray!!.length())
                        for (i in 0 until jsarray.length()) {
                            BengaliKeyboardState.getCandidateList().add(jsarray[i].toString())
                            Log.d(BengaliKeyboardState.getLogTag() + " ", BengaliKeyboardState.getCandidateList()[i])
                        }
                        refreshSuggestions()
                        Log.d(BengaliKeyboardState.getLogTag() + " off line; ", "")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // Offline, textView10 shows only the key's text, matching the one-character
                    // delete that suggestion taps use offline.
                    textView10!!.text = typedText
                    refreshSuggestions()
                }
            }
            Log.d(BengaliKeyboardState.getLogTag() + " Before  keypress; ", typedText)
            // Runs for every layout, so even digit and symbol keys refresh the strip from the
            // current lists.
            refreshSuggestions()

            // A new cursor position of 1 leaves the cursor after the committed text.
            inputConnection!!.commitText(typedText, 1)
        }
    }

    /**
     * The order matters: layout first, then the language arrays, preferences and ads, then
     * bindViews, then listeners, the database and the input connection, and applyKeyTheme last,
     * once every key is bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.activity_translator)
        title = "Translator"

        editText = findViewById(R.id.guj_edittext) as MyEditText
        translateText = findViewById(R.id.translate_txt) as TextView
        enterButton = findViewById(R.id.translat_img) as Button
        keyboardButton = findViewById(R.id.imageView8) as Button


        languageSpinner = findViewById(R.id.spinner) as Spinner
        // Must precede the adapter creation, which dereferences languageNames.
        initLanguageLists()

        Log.d(BengaliKeyboardState.logTag + "be count", "" + BengaliKeyboardState.position)

        BengaliKeyboardState.createProgressDialog(this)
        // Preferences must be ready before applyKeyTheme and any label method reads the background
        // name.
        sessionManager = KeyboardPrefs(applicationContext)
        // Initialised before initInterstitialAd builds and loads the interstitial.
        MobileAds.initialize(this, resources.getString(R.string.google_ad_id))
        initInterstitialAd()


        // Binds clearButton and the speak, copy and share images that the listeners below
        // dereference with !!.
        bindViews()
        // These layouts are looked up before the listeners below are registered: the spinner's
        // listener may run inside setSelection, before onCreate returns.
        candidateView = findViewById(R.id.candidate_view) as LinearLayout
        candidate_view = candidateView
        translateLayout = findViewById(R.id.translate_layout) as LinearLayout
        buttonLayout = findViewById(R.id.guj_layout) as LinearLayout
        gujaratiLayout = findViewById(R.id.guj) as LinearLayout

        // Built from languageNames, so a spinner position indexes the parallel languageCodes.
        val languageAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, languageNames!!)
        languageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        languageSpinner!!.adapter = languageAdapter


        val adView = findViewById(R.id.adViewtranslator) as AdView

        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        // A selection stores the language name and code, swaps to the translation panel and
        // translates the trimmed field text if it is non-empty and the network check passes. Toast
        // duration 0 is Toast.LENGTH_SHORT.
        languageSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @SuppressLint("ShowToast")
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                setSecondaryText(languageSpinner!!.selectedItem.toString())
                setInputMode(position)
                Log.d(BengaliKeyboardState.logTag+"position",""+selectedTab)
                Log.d(BengaliKeyboardState.logTag+"item",""+lastText)
                // The adapter is built from languageNames, so the spinner position indexes the
                // parallel languageCodes too.
                setPendingText(languageCodes!![position])
                Log.d(BengaliKeyboardState.logTag + "abc", translateString!!)
                gujaratiLayout!!.visibility = View.GONE
                translateLayout!!.visibility = View.VISIBLE

                // Example: "  ami  " is stored as "ami".
                setOutputText(editText!!.text.toString().trim { it <= ' ' })

                if (word.isNotEmpty()) {
                    try {
                        val `val` = URLEncoder.encode(word, "UTF-8")
                        setLabel(`val`)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }


                    // With no network the translation is skipped; checkNetworkConnection shows a toast.
                    if (BengaliKeyboardState.checkNetworkConnection(this@Translator)) {
                        showAdEveryFifthCommit()

                        // The task receives the untrimmed field text; the trimmed copy is used
                        // only for the empty check and setLabel.
                        TranslateTask().execute(editText!!.text.toString())
                    }
                } else {
                    // An empty field only shows this toast; the panel has already been switched to
                    // translation.
                    Toast.makeText(applicationContext, "Please Enter the text", 0).show()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }

        // Each tap toggles the system soft input and swaps panels based on isReady: false shows
        // the translation panel and sets it true, and true shows the in-app keyboard and sets it
        // false.
        keyboardButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                gujaratiLayout!!.visibility = View.GONE
                (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(2, 0)
                // isReady is shared with runHideKeyboard and showAdEveryFifthCommit, which both
                // clear it.
                if (!BengaliKeyboardState.isReady) {
                    gujaratiLayout!!.visibility = View.GONE
                    translateLayout!!.visibility = View.VISIBLE
                    BengaliKeyboardState.setReady(true)

                } else if (BengaliKeyboardState.isReady) {
                    translateLayout!!.visibility = View.GONE
                    gujaratiLayout!!.visibility = View.VISIBLE
                    BengaliKeyboardState.setReady(false)
                }
                // When the in-app keyboard ends up visible, the system soft keyboard is hidden so
                // the two are not shown together.
                if (gujaratiLayout!!.visibility == View.VISIBLE) {
                    (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
        })




        // Initialisation is asynchronous; onInit reports the result.
        textToSpeech = TextToSpeech(applicationContext, this)



        // Resets both text fields, the typed and current-word state and the candidate list.
        // dictionaryWords is left as it is until the next onClick sees an empty field.
        clearButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                editText!!.setText("")
                translateText!!.text = ""
                setTypedText("")
                setCurrentWord("")
                setSentenceText("")
                BengaliKeyboardState.candidateList.clear()
            }
        })

        // Speaks the trimmed source text.
        speakImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                speakText(editText!!.text.toString().trim { it <= ' ' })
            }
        })

        speakImage1!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                speakText(translateText!!.text.toString().trim { it <= ' ' })
            }
        })
        // Copies the trimmed source text only when it is non-empty. The toast reads "Copy" or
        // "Oops write Something" depending on the same check, with duration 0 (LENGTH_SHORT).
        copyImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (editText!!.text.toString().trim { it <= ' ' }.length > 0) {
                    copyToClipboard(editText!!.text.toString().trim { it <= ' ' })
                }
                // The text is trimmed again for the toast, with the same result as the check
                // above.
                Toast.makeText(this@Translator.getApplicationContext(), if (editText!!.text.toString().trim { it <= ' ' }.length <= 0) "Oops write Something" else "Copy", 0).show()


            }
        })
        copyImage1!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (translateText!!.text.toString().trim { it <= ' ' }.length > 0) {
                    copyToClipboard(translateText!!.text.toString().trim { it <= ' ' })
                }
                Toast.makeText(this@Translator.getApplicationContext(), if (translateText!!.text.toString().trim { it <= ' ' }.length <= 0) "Oops write Something" else "Copy", 0).show()

            }
        })
        // Sends the trimmed text with a "Word :- " prefix as an ACTION_SEND of type text/html
        // through a chooser titled "Share using".
        shareImage!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val sharingIntent = Intent(android.content.Intent.ACTION_SEND)
                sharingIntent.type = "text/html"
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
        // When BengaliKeyboardState.isTranslating is set, the field and result panel are prefilled
        // once from BengaliKeyboardState, the cursor moves to the end, and the flag is cleared so
        // a later onCreate does not repeat this.
        if (BengaliKeyboardState.isTranslating){
            editText!!.setText(BengaliKeyboardState.transliteration)
            translateText!!.setText(BengaliKeyboardState.inputBuffer)
            editText!!.setSelection(editText!!.length())
            // Index 18 is "English" / "en" in the parallel language arrays.
            languageSpinner!!.setSelection(18)
            BengaliKeyboardState.isTranslating=false
        }
        // Same steps as the spinner selection, but it keeps the target code already in
        // translateString.
        enterButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                gujaratiLayout!!.visibility = View.GONE
                translateLayout!!.visibility = View.VISIBLE
                setOutputText(editText!!.text.toString().trim { it <= ' ' })
                if (word.isNotEmpty()) {
                    try {
                        // Charset.forName("UTF-8").toString() yields "UTF-8", the same encoding
                        // the spinner path names directly.
                        val `val` = URLEncoder.encode(word, Charset.forName("UTF-8").toString())
                        setLabel(`val`)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (BengaliKeyboardState.checkNetworkConnection(this@Translator)) {
                        showAdEveryFifthCommit()
                        TranslateTask().execute(editText!!.text.toString())
                    }
                } else {
                    Toast.makeText(applicationContext, "Please Enter the text", 0).show()
                }

            }
        })
        Log.d("Bengali : pakegename", getApplicationContext().getPackageName())
        Log.d("Bengali : path", getApplicationContext().getPackageCodePath())
        // prepareDatabase failures are only printed, and creation continues.
        try {
            dbHelper = DictionaryDatabaseHelper(this)
            dbHelper!!.prepareDatabase()
        } catch (ioe: Exception) {
            ioe.printStackTrace()
        }

        // An SQLException from openDatabase is logged and rethrown, so onCreate fails at this
        // point.
        try {
            dbHelper!!.openDatabase()
        } catch (sqle: SQLException) {
            Log.d("Bengali: ", "" + sqle.message)
            throw sqle
        }

        // The connection comes from editText itself with an empty EditorInfo, and the same object
        // serves the keys and the emoji popup.
        editorInputConnection = editText!!.onCreateInputConnection(EditorInfo())
        setInputConnection(editorInputConnection)

        if (editorInputConnection != null) {
            // Ends any composing region, so committed key text is written as plain text.
            editorInputConnection!!.finishComposingText()
        }

        // Tapping the field brings back the in-app keyboard instead of leaving the system one up.
        editText!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                runHideKeyboard()
            }
        })

        // Touches on buttonLayout are consumed after hiding the system keyboard.
        buttonLayout.setOnTouchListener(touchListener)
        // Runs last, once sessionManager and every key view are set.
        applyKeyTheme()
    }

    /**
     * Sets US English as the speech language. The speak buttons are enabled only when
     * initialisation succeeds and that locale is usable; a failure is logged, and a missing or
     * unsupported language also shows a toast.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // setLanguage returns LANG_MISSING_DATA or LANG_NOT_SUPPORTED when the engine cannot
            // speak the locale.
            val result = textToSpeech.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e(
                    "TTS", "This Language is not supported"
                )
                Toast.makeText(
                    applicationContext,
                    "This Language Not Supported to Speak ", Toast.LENGTH_SHORT
                ).show()
            } else {
                speakImage!!.isEnabled = true
                speakImage1!!.isEnabled = true
            }
        } else {
            Log.e(
                "TTS", "Initilization Failed!"
            )


        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back while the in-app keyboard is visible swaps it for the translation panel and
            // consumes the key.
            if (gujaratiLayout.visibility == View.VISIBLE) {
                gujaratiLayout.visibility = View.GONE
                translateLayout.visibility = View.VISIBLE
                return true
            }
        }
        // Back when that layout is hidden calls onBackPressed; every key is then still passed
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Reapplies the theme so a background changed while this activity was stopped is used when it
     * returns.
     */
    override fun onRestart() {
        applyKeyTheme()
        super.onRestart()
    }

    /**
     * The network call runs in doInBackground, and the pre and post steps run on the main thread.
     * An empty result string clears translateText.
     */
    private inner class TranslateTask : AsyncTask<String, Void, String>() {
        /**
         * Dismisses the dialog shown in onPreExecute before writing the result.
         */
        override fun onPostExecute(result: String) {
            Log.d(BengaliKeyboardState.instance.logTag, "Result  $result")
            BengaliKeyboardState.dismissProgressDialog()
            translateText.text = result;
        }

        /**
         * A new progress dialog is created for this activity before each task, then shown.
         */
        override fun onPreExecute() {
            BengaliKeyboardState.createProgressDialog(this@Translator)
            BengaliKeyboardState.showProgressDialog()
        }

        /**
         * Posted to the main looper from the last fallback in doInBackground; its run does
         * nothing.
         */
        internal inner class NoOpRunnable : Runnable {
            override fun run() {}
        }

        override fun doInBackground(vararg params: String?): String {
            val httpPostRequest: HttpPost
            var response: HttpResponse
            var entity: HttpEntity

            var `is`: InputStream?
            var isr: InputStreamReader
            val translationHttpParams = DefaultHttpClient()
            val httpParams: HttpParams = translationHttpParams.getParams()
            // 10000 ms, so the connection and each socket read wait at most 10 seconds.
            val timeoutConnection = 10000

            httpParams.setParameter("http.connection.timeout", timeoutConnection)
            httpParams.setParameter("http.socket.timeout", timeoutConnection)
            httpParams.setParameter("http.protocol.content-charset", "utf-8")
            HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)");
            var `in`: String?

            try {
                // sl is BengaliKeyboardState.defaultLanguage, tl is translateString and text is
                // the URL-encoded field text. All parameters are in the query string; the POST has
                // no body.
                var url =
            "${BengaliKeyboardState.translateUrl}/translate_a/t?client=at&sc=1&v=2.0&sl=${BengaliKeyboardState.defaultLanguage}&tl=$translateString&ie=UTF-8&oe=UTF-8&text=" + URLEncoder.encode(
                params[0],
                "UTF-8"
            )
                httpPostRequest = HttpPost(url)

                // A network failure throws IOException, which is caught below and leaves the input
                // null.
                response = translationHttpParams.execute(httpPostRequest)
                entity = response.getEntity()
                `is` = entity.getContent()
                isr = InputStreamReader(`is`, "utf-8")
                val br = BufferedReader(isr, 8)

                // Only the first line of the body is read, so the JSON must arrive on one line.
                `in` = br.readLine()
            }catch (e1:IOException){
                e1.printStackTrace()
                `in`=null
            }
            var jsonObject: JSONObject? = null

            try {
                // A null or unparsable line leaves jsonObject null, and the method returns "".
                if (`in` != null) {
                    jsonObject = JSONObject(`in`);
                }
            } catch (e1:JSONException) {
                e1.printStackTrace()
            }


            var translatedText: String = ""
            var sentencesText: String? = null
            var result: String? = null
            var jsonArray1:JSONArray
            var jsonObject1:JSONObject
            // Nothing could be parsed, so an empty result is returned.
            if (jsonObject == null) {
                return translatedText
            }
            // The branch depends on how many keys the object has, not their names: an object with
            // one key runs only branch 0, and any object with two or more runs branches 0 and 1.
            for (i1 in 0 until jsonObject.length()) {
                when (i1) {
                    0 -> {


                        try {
                            jsonArray1 = jsonObject.getJSONArray("sentences")
                            var sb2 = StringBuilder()
                            for (i in 0 until jsonArray1.length()) {
                                jsonObject1 = jsonArray1.getJSONObject(i)

                                sb2.append(jsonObject1.getString("trans"))
                            }

                            sentencesText = sb2.toString()

                            // Only the first term of the first dict entry is used here.
                            if (jsonObject.has("dict")) {
                                var dictJsonObject =
                                    jsonObject.getJSONArray("dict").getJSONObject(0)
                                var termsJsonArray = dictJsonObject.getJSONArray("terms")

                                result = termsJsonArray.getString(0)
                                translatedText = sentencesText.plus("\n\n") + result;

                            } else {
                                translatedText = sentencesText
                            }
                            System.out.println(sentencesText)

                        } catch (e: Exception) {
                            // Retry without the last sentence entry
                            try {
                                jsonArray1 =
                                    jsonObject.getJSONArray("sentences")
                                val sb2 = StringBuilder()
                                // The loop stops one entry short; for example, of three sentence
                                // entries only the first two are joined.
                                for (i in 0 until jsonArray1.length() - 1) {

                                    jsonObject1 = jsonArray1.getJSONObject(i)

                                    sb2.append(jsonObject1.getString("trans"))


                                }
                                sentencesText  = sb2.toString()
                                if (jsonObject.has("dict")) {
                                    val dictJsonObject =
                                        jsonObject.getJSONArray("dict").getJSONObject(0)
                                    val termsJsonArray = dictJsonObject.getJSONArray("terms")
                                    result = termsJsonArray.getString(0)

                                    translatedText = sentencesText.plus("\n\n") +result;

                                } else {

                                    translatedText = sentencesText
                                }

                            } catch (e2: Exception) {

                                e2.printStackTrace()
                                try {
                                    // If the fallback also fails, the result is set to "" and
                                    // translatedText keeps whatever it held.
                                    applicationContext.mainLooper.let { Handler(it).post(NoOpRunnable()) }
                                } catch (e3: Exception) {e3.printStackTrace() }
                                result = ""
                            }

                        }


                    }

                    // Reads the second dict entry's terms and appends each followed by a newline.
                    // Example: sentences "hi", first term "x" and terms ["a","b"] give
                    // "hi\n\nx\na\nb\n". If that entry is missing, the exception is printed and
                    // the branch 0 text stays.
                    1 -> {
                        try {
                            var dictArray =
                                jsonObject.getJSONArray("dict").getJSONObject(1).getJSONArray("terms")
                            val terms = StringBuilder()
                            for (i2 in 0 until dictArray.length()) {
                                terms.append(dictArray.getString(i2) + "\n")
                            }
                            // The text is rebuilt from sentencesText and result, replacing what
                            // branch 0 stored.
                            translatedText = sentencesText.plus("\n\n") + result+ "\n" + terms.toString()
                        } catch (e: Exception) {
                            e.printStackTrace()

                        }
                    }

                }

            }
            // Returned to onPostExecute, which writes it into translateText.
            return translatedText
        }
    }
}
