package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Spannable
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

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
import com.kobakei.ratethisapp.RateThisApp
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.AppController
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.CustomTypefaceSpan
import com.teltator.bengalikeyboard.Utils.DialogPrefs
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.MyEditText

import github.ankushsachdeva.emojicon.EmojiconGridView
import github.ankushsachdeva.emojicon.EmojiconsPopup
import github.ankushsachdeva.emojicon.emoji.Emojicon
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.Objects

import org.apache.http.client.HttpClient
import org.apache.http.client.methods.HttpPost
import org.apache.http.impl.client.DefaultHttpClient
import org.apache.http.params.HttpConnectionParams
import org.apache.http.params.HttpParams
import org.apache.http.params.HttpProtocolParams
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import yuku.ambilwarna.AmbilWarnaDialog

// Keyboard activity. Holds the button and row fields, the routines that relabel
// the keys for the upper and lower letter layouts, and the emoji click listener.
/**
 * Main activity of the Bengali keyboard.
 *
 * This activity hosts an on-screen Bengali/English keyboard beside an editor, with ten suggestion
 * views above it. Character keys send clicks to this activity, and the text each key inserts in
 * each layout is held in the id-keyed maps that initViews fills in BengaliKeyboardState.
 *
 * This activity is handed to the colour picker as its listener, so the picker's callbacks land
 * here.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, AmbilWarnaDialog.OnAmbilWarnaListener {

    // Listener for emoji
    inner class EmojiClickListener : EmojiconGridView.OnEmojiconClickedListener {
        /**
         * Commits the clicked emoji to the input connection.
         * @param emojicon
         */
        override fun onEmojiconClicked(emojicon: Emojicon?) {
            // A null emojicon is ignored. inputConnection is the activity field that onCreate
            // fills from the editor, so the emoji goes straight into the editor at the cursor, and
            // commitText with 1 leaves the cursor after it. Any exception on the way, including
            // the !! on a null connection, is printed and dropped, so a failed emoji insert never
            // reaches the popup.
            if (emojicon != null) {
                try {
                    val connection = inputConnection
                    connection!!.commitText(emojicon.emoji, 1)
                } catch (s: Exception) {
                    s.printStackTrace()
                }
            }
        }
    }

    // Listener for backspace
    inner class BackspaceClickListener : EmojiconsPopup.OnEmojiconBackspaceClickedListener {
        /**
         * Backspace handler.
         * @param v
         */
        override fun onEmojiconBackspaceClicked(v: View) {
            // Only a key-down event (action 0) is sent for KEYCODE_DEL, with no matching key-up.
            // Times, repeat count, meta state, device id and scan code are all zero.
            // FLAG_SOFT_KEYBOARD marks the event as coming from a software keyboard.
            // FLAG_KEEP_TOUCH_MODE stops it from taking the view out of touch mode.
            inputConnection!!.sendKeyEvent(
                KeyEvent(
                    0,
                    0,
                    KeyEvent.ACTION_DOWN,
                    KeyEvent.KEYCODE_DEL,
                    0,
                    0,
                    0,
                    0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE
                )
            )
        }
    }

    /**
     * showEmojiPopup registers this as the popup's soft-keyboard open and close listener. Neither
     * callback changes the popup, the keyboard or any field of the activity.
     */
    inner class PopupDismissListener : EmojiconsPopup.OnSoftKeyboardOpenCloseListener {

        override fun onKeyboardClose() {
            popup.isShowing
        }

        override fun onKeyboardOpen(keyBoardHeight: Int) {

        }
    }

    /**
     * Companion members are shared by every MainActivity instance and outlive any single one; the
     * last assignment wins.
     * Views are kept in the companion so other classes can reach them as MainActivity.editText
     * and so on. The lint check for static views holding a Context is silenced on each field.
     * Companion fields are shared by every MainActivity instance. They keep their views
     * referenced after the activity is gone, until they are reassigned.
     */
    @SuppressLint("StaticFieldLeak")
    companion object {
        /**
         * Reading any of these lateinit views before assignment throws
         * UninitializedPropertyAccessException.
         * The companion keeps a static reference to the view, which outlives the activity instance
         * that created it.
         * editText must be assigned before onOptionsItemSelected reads it, or the access throws
         * UninitializedPropertyAccessException. These views live in the companion, so they outlast
         * any single activity instance.
         * This must be assigned before showFontSizePopup runs; otherwise access throws, and the
         * catch there swallows it.
         */
        // editText is static and outlives any one activity instance. It must be assigned before
        // any getter here runs, or lateinit access throws.
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText
        /**
         * Stays null until some code assigns it; it is private, so only this class can set it.
         */
        // Must be set before showFontListPopup runs; while it is null, the !! below throws and the
        // catch only logs it.
        private var anchorRect: Rect? = null

        /**
         * initViews assigns textView1 to textView10. refreshCandidates fills textView1 to
         * textView9 in list order, and onClick writes the typed Latin input into textView10 on the
         * English layouts. Each of the ten has its own click handler in initViews, which puts its
         * text in place of the word before the cursor. Being static, they keep pointing at the
         * latest activity's views.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var textView1: TextView

        @SuppressLint("StaticFieldLeak")
        lateinit var textView2: TextView

        @SuppressLint("StaticFieldLeak")
        lateinit var textView3: TextView

        @SuppressLint("StaticFieldLeak")
        lateinit var textView4: TextView
        @SuppressLint("StaticFieldLeak")
        lateinit var fourthTextView: TextView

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

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var sharedTextView: TextView? = null
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var otherSharedTextView: TextView? = null

        /**
         * Stores the rect that both font popups use as their anchor; getViewBounds writes the same
         * field, so whichever of the two ran last wins.
         */
        fun setPopupLocation(rect: Rect) {
            anchorRect = rect
        }

        /**
         * Returns the stored anchor as it is, or null before any bounds have been taken or set.
         */
        fun getKeyboardRect(): Rect? {
            return anchorRect
        }

        // Bounds of the given view in screen coordinates
        fun getViewBounds(view: View?): Rect? {
            // location receives the view's top-left corner in screen pixels, and the view's width
            // and height give the opposite corner. For a view at (40, 900) that is 100 by 60
            // pixels, the result is left 40, top 900, right 140, bottom 960, and the size popup
            // then opens at y 700.
            val location = IntArray(2)
            if (view == null) {
                return null
            }
            // If getLocationOnScreen throws a NullPointerException, the method returns null and
            // the previous anchorRect stays in place, so a popup opened next would use the older
            // position.
            try {
                view.getLocationOnScreen(location)
            } catch (p: NullPointerException) {
                return null
            }
            // A new Rect replaces anchorRect on every call, so the returned rect is also the
            // anchor the font popups read next; the button listeners in onCreate ignore the return
            // value and depend on this side effect.
            anchorRect = Rect()
            anchorRect!!.left = location[0]
            anchorRect!!.top = location[1]
            anchorRect!!.right = anchorRect!!.left + view.width
            anchorRect!!.bottom = anchorRect!!.top + view.height
            return anchorRect
        }
    }
    /**
     * Created and opened in onCreate. On the Bengali layout each key press and delete queries it
     * for dictionaryWords, and on the English layouts an offline delete calls its searchWords. If
     * construction fails, it stays null and every later !! use throws.
     */
    private var dbHelper: DictionaryDatabaseHelper? = null

    // Shows the color picked in the ambil warna dialog
    private var textColorButton: ImageView? = null
    lateinit var colorIcon: ImageView
    private var fontSizeButton: ImageView? = null
    private var fontStyleButton: ImageView? = null
    private lateinit var fontBtn: ImageView
    /**
     * The suggestion strip container. refreshCandidates shows it when the list it is reading has
     * entries and sets it GONE when that list is empty.
     */
    lateinit var candidateLayout: LinearLayout
    lateinit var linearLayoutCandidates: LinearLayout
    /**
     * onCreate fills these four from the row ids and then copies them into row1 to row4, so each
     * pair of names holds a single view and the layout routines' visibility changes apply to both.
     */
    lateinit var extraRowG1: LinearLayout
    lateinit var extraRowH1: LinearLayout
    lateinit var extraRowI1: LinearLayout
    lateinit var extraRowJ1: LinearLayout

    /**
     * keyboardLayout, guj and suggestionLayout are all set to the view with id guj. Showing or
     * hiding any of the three shows or hides the in-app keyboard, and guj is also the root the
     * emoji popup attaches to and the view that takes the theme background.
     */
    lateinit var keyboardLayout: LinearLayout
    lateinit var LayoutKeyboard: LinearLayout
    lateinit var suggestionLayout: LinearLayout
    // Root view the emoji popup is attached to
    lateinit var guj: LinearLayout
    lateinit var moreAppLayout: LinearLayout

    /**
     * keyRowA, keyRowC and keyRow1 hold the drawer entries with ids translator, rate_us and
     * setting; onCreate gives each its click action.
     */
    lateinit var keyRowA: LinearLayout
    lateinit var keyRowC: LinearLayout
    lateinit var keyRow1: LinearLayout
    lateinit var defaultKeyboardLayout: LinearLayout
    lateinit var homeLayout: LinearLayout
    lateinit var bottomLayout: LinearLayout
    lateinit var aboutUsLayout: LinearLayout
    lateinit var guideLayout: LinearLayout
    lateinit var guideButton: LinearLayout
    lateinit var editLayout: LinearLayout
    lateinit var edit_layout: LinearLayout
    lateinit var editLinearLayout: LinearLayout
    lateinit var row1: LinearLayout
    lateinit var row2: LinearLayout
    lateinit var row3: LinearLayout
    lateinit var row4: LinearLayout
    lateinit var extraRowTop: LinearLayout
    lateinit var keyboardLayout4: LinearLayout
    lateinit var containerLayout: LinearLayout
    lateinit var panelLayout: LinearLayout
    lateinit var linearLayout: LinearLayout
    lateinit var headerLayout: LinearLayout
    lateinit var toolbarLayout: LinearLayout
    lateinit var contentLayout: LinearLayout
    lateinit var optionsLayout: LinearLayout
    lateinit var footerLayout: LinearLayout

    /**
     * Preference store for the keyboard background name. onCreate assigns it early, before
     * initViews and applyKeyTheme, because every theme and layout routine reads its background
     * value.
     */
    lateinit var sessionManager: KeyboardPrefs

    /**
     * Provide drawer layout
     */
    lateinit var drawer: DrawerLayout
    lateinit var drawerLayout: DrawerLayout

    /**
     * Built in onCreate with black as the starting colour and this activity as listener, so the
     * dialog's choice comes back through onOk and onCancel below.
     */
    private var colorPicker: AmbilWarnaDialog? = null
    /**
     * Selection bounds taken when the colour button is tapped. onOk colours this saved range, not
     * whatever is selected when the dialog is confirmed; both start at 0.
     */
    private var mStartIndex: Int = 0
    private var mEndIndex: Int = 0
    /**
     * One interstitial shared by initAds, setupAdCallbacks and displayAd. Each of them replaces
     * its listener, so the one that ran last decides what happens when an ad loads, fails or
     * closes.
     */
    lateinit var mInterstitialAd: InterstitialAd
    // Input connection used to commit text to the editor
    @JvmField
    var inputConnection: InputConnection? = null

    /**
     * Reads and writes inputConnection through its accessors. The suggestion handlers use this
     * name, so they always reach the same connection as onClick and the emoji listeners.
     */
    var secondaryInputConnection: InputConnection?
        get() = inputConnection
        set(value) { inputConnection = value }
    var inputConnection2: InputConnection ?=null
    var currentInputConnection: InputConnection? = null

    /**
     * The shift key reads and flips this; it starts false, as the unshifted layout shows first.
     * alphabetEnabled starts true, meaning the next number-key tap opens the number layout.
     */
    var capsEnabled: Boolean = false

    var alphabetEnabled: Boolean = true

    /**
     * The language button. Its label names the layout a tap switches to, not the one on screen:
     * setBengaliKeyboard sets it to the abc string, and the English letter routines set it to the
     * bengali string. onClick, refreshCandidates, the shift key, the number key and the suggestion
     * handlers all branch on this label. initViews assigns it.
     */
    lateinit var abc: Button
    /**
     * Refers to the same button as abc; initViews assigns both, and setBengaliKeyboard writes its
     * label through this name.
     */
    lateinit var languageToggle: Button

    /**
     * Replaced by each font popup as it opens, so only the most recent popup is held here.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * Created on the first emoji tap. The isInitialized check in showEmojiPopup keeps the first
     * tap from reading it before that.
     */
    lateinit var popup: EmojiconsPopup

    /**
     * Delete key image. It sends its clicks to onClick, which knows it by the button_delete id and
     * runs the delete path instead of a key lookup.
     */
    lateinit var mButtonDelete: ImageView
    lateinit var deleteButton : ImageView
    private lateinit var backspaceBtn: ImageView
    lateinit var backspaceButton: ImageView

    lateinit var open_keyboard: ImageView

    /**
     * Shift key image; shiftIcon names the same view. applyKeyTheme and the layout routines set
     * its icon, and initViews gives it its own listener instead of sending it to onClick.
     */
    lateinit var mButton21: ImageView
    lateinit var shiftIcon: ImageView
    private lateinit var shiftBtn: ImageView
    lateinit var imageView: ImageView
    lateinit var extraImageView: ImageView
    lateinit var imageView2: ImageView
    lateinit var divider1: ImageView
    lateinit var imageView3: ImageView
    lateinit var imageView4: ImageView
    lateinit var divider2: ImageView
    lateinit var imageView5: ImageView
    lateinit var divider3: ImageView
    lateinit var imageView6: ImageView
    lateinit var divider4: ImageView
    lateinit var imageView7: ImageView
    lateinit var divider5: ImageView
    lateinit var imageView8: ImageView
    lateinit var divider6: ImageView
    lateinit var imageView9: ImageView
    lateinit var  divider7: ImageView
    lateinit var imageView10: ImageView
    lateinit var firstImageView: ImageView
    lateinit var secondImageView: ImageView
    lateinit var thirdImageView: ImageView
    /**
     * Refers to the same view as imageView10. refreshCandidates shows it whenever the list it is
     * reading has entries, and hidePanels hides it together with the others.
     */
    lateinit var candidateDivider: ImageView
    /**
     * Enter key image. It sends clicks to onClick, where its id is looked up in the layout map
     * like any character key.
     */
    lateinit var  mButton36: ImageView
    lateinit var clear_img: ImageView
    lateinit var clearImage : ImageView
    lateinit var clearImageView: ImageView

    lateinit var transalate_img: ImageView
    lateinit var optionImageView: ImageView
    lateinit var iconImage: ImageView
    lateinit var keyIconG0: ImageView
    lateinit var keyIconL0: ImageView
    lateinit var keyIconN0: ImageView
    lateinit var menuIcon: ImageView
    lateinit var shareIcon: ImageView
    lateinit var copyIcon: ImageView
    lateinit var fontIcon: ImageView
    lateinit var themeIcon: ImageView
    lateinit var settingsIcon: ImageView
    /**
     * Emoji key image. A tap opens the emoji popup, and a second tap closes it.
     */
    lateinit var buttonEmoji: ImageView
    lateinit var emojiButton : ImageView
    lateinit var emojiBtn: ImageView
    lateinit var emojiImageView: ImageView
    // xml UI views
    // Yahan  main keyboard ke buttons hai
    private var button31: Button? = null
    /**
     * button1 to button0 show digits in both number layouts and letters otherwise. Like every key
     * field they are assigned in initViews, and the layout routines use !! on them, so calling any
     * routine earlier throws.
     */
    private var button1: Button? = null

    private var button2: Button? = null

    private var button3: Button? = null

    private var button4: Button? = null

    private var button5: Button? = null

    private var button7: Button? = null

    private var button8: Button? = null

    private var button9: Button? = null

    private var button0: Button? = null

    /**
     * Letter keys whose labels every layout routine rewrites. applyKeyTheme gives all of them the
     * same background and text colour.
     */
    private var keyButton11: Button? = null

    private var keyButton12: Button? = null

    private var keyButton14: Button? = null

    private var keyButton15: Button? = null

    private var keyButton17: Button? = null

    private var keyButton19: Button? = null
    /**
     * keyButton18 is set to keyButton19 (button_19) in initViews, so a label written under either
     * name lands on the same key.
     */
    private var keyButton18: Button? = null


    private var keyButton23: Button? = null

    private var keyButton27: Button? = null

    private var keyButton29: Button? = null

    private var keyButton30: Button? = null

    private var keyButton32: Button? = null
    /**
     * keyButton28 is set to keyButton32 (button_23) in initViews; both names label the same key.
     */
    private var keyButton28: Button? = null

    private var keyButton33: Button? = null
    /**
     * keyButton31 is set to keyButton33 (button_24) in initViews; both names label the same key.
     */
    private var keyButton31: Button? = null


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

    /**
     * Unlike the other keys, which all share one background drawable, the space key's background
     * depends on the theme group chosen in applyKeyTheme.
     */
    private var spaceButton: Button? = null

    private var periodButton: Button? = null

    private var commaButton: Button? = null

    /**
     * abcButton and languageKeyButton are the same key (button_34). Its own listener either
     * returns to the Bengali layout or opens the system keyboard, depending on its label.
     */
    private var abcButton: Button? = null
    private var languageKeyButton: Button? = null

    /**
     * Log tag prefix; statusTag and logTag hold the same text.
     */
    private var statusPrefix = "BengaliStatus: "
    private var statusTag: String = "BengaliStatus: "
    /**
     * Reads and writes language, so the layout routines, the shift and number keys and setLanguage
     * all change the single value that onClick uses to pick a key map.
     */
    private var languageName: String
        get() = language
        set(value) { language = value }
    /**
     * The shift and number keys set this to "Bengali", "Bengali_Shift", "abc", "ABC", "Bengali_No"
     * or "English_No".
     * Starts as "Bengali" and is overwritten by each letter layout routine.
     */
    private var language = "Bengali"
    private var languageId = "Bengali"
    /**
     * Set by onClick to "Delete" for the delete button and to "Typing" for every other key.
     * Compared against the literal "Typing" in refreshCandidates, so any other value keeps
     * textView10 and imageView9 from being shown.
     */
    private var typingMode = "Typing"
    private var typingLabel = "Typing"
    // Value of the last pressed key, committed to the InputConnection
    private var pendingText = ""
    // English key values typed so far
    // the suggestion text that gets committed
    private var lastText = ""
    private var suggestionsEnabled = true

    /**
     * Used as the word being composed. Dictionary lookups and transliteration requests use it
     * alone on delete, and joined with pendingText on a key press.
     * These text buffers start empty, not null, so string operations on them are valid before any
     * input.
     */
    private var committedText = ""
    // The word updateCurrentWord stores; the same state as committedText
    private var committed: String
        get() = committedText
        set(value) { committedText = value }
    private var currentWord: String = ""
    private var previousText = ""
    private var savedText = ""
    private var statusText = ""

    // the word currently being typed
    val currentText: String
        get() = committedText
    var logTag = "BengaliStatus: "
    /**
     * Selection taken when a font popup opens. The size seekbar applies its span to this range and
     * restores it after each change, and the font list restores it once its setup is done.
     */
    private var selectionStart = 0
    private var selectionEnd = 0
    private var cursorStart: Int = 0
    private var lastCursorEnd: Int = 0
    private var cursorPosition: Int = 0
    private var currentIndex = 0
    private var currentValue = 0
    private var currentColor: Int = 0
    var isFirstTime = true
    var isFirstLoad = true
    var popupViewpopupWindow: View? = null
    private var adsEnabled: Boolean = true
    private var typoPrediction: Boolean = true
    private var transcript: String = ""
    /**
     * Holds the editor's text during a font tap; setSpannable sets it just before the typeface
     * span is added.
     */
    lateinit var spannableText: Spannable
    lateinit var spannableB: Spannable
    lateinit var text1: Spannable
    // yha pe shift buttons ka function hai jo keys ki image or alphabet change karega
    private fun setBengaliShiftKeyboard() {
        // Switches to the shifted Bengali layout. Only the white and black themes change the shift
        // icon here, and any other theme keeps the icon applyKeyTheme set. Each escape written
        // below equals the string consonantMap gets in initViews for the same key id. Row
        // visibility is left alone, because this is reached only from the Bengali layout, where
        // those keys are already visible.
        this.languageName = "Bengali_Shift"
        if (sessionManager.getBackground() == "white") {
            shiftIcon.setImageResource(R.drawable.shift)
        } else if (sessionManager.getBackground() == "black"){
            shiftIcon.setImageResource(R.drawable.shift_black)
        }
        button1!!.text = "\u0994"
        button2!!.text = "\u0990"
        button3!!.text = "\u0986"
        button4!!.text = "\u0988"
        button5!!.text = "\u098A"
        baKey!!.text = "\u09AD"
        button7!!.text = "\u0999"
        button8!!.text = "\u0998"
        button9!!.text = "\u09A7"
        button0!!.text = "\u099D"
        keyButton11!!.text = "\u0993"
        keyButton12!!.text = "\u098F"
        dollarButton!!.text = "\u0985"
        keyButton14!!.text = "\u0987"
        keyButton15!!.text = "\u0989"
        ampersandButton!!.text = "\u09AB"
        keyButton17!!.text = "\u09C4"
        closeParenButton!!.text = "\u0996"
        keyButton19!!.text = "\u09A5"
        caKey!!.text = "\u099B"
        anusvaraKey!!.text = "\u09A8"
        doubleQuoteButton!!.text = "\u09B7"
        keyButton23!!.text = "\u098B"
        colonButton!!.text = "\u099E"
        chandrabinduKey!!.text = "\u09F0"
        degreeButton!!.text = "\u09DF"
        keyButton27!!.text = "\u09DC"
        greaterThanButton!!.text = "\u09DD"
        keyButton29!!.text = "\u09A2"
        keyButton30!!.text = "\u09A0"
        asteriskButton!!.text = "\u09E2"
        keyButton32!!.text = "\u09E3"
        keyButton33!!.text = "\u09FA"
        avagrahaKey!!.text = "\u09F2"
        daKey!!.text = "\u09F3"
        equalsButton!!.text = "\u09CE"
        keyButton37!!.text = "\u09F1"
        dandaButton!!.text = "\u09E0"
        // button31 keeps the number-key label here, so the number key can be reached from the
        // shifted layout too.
        button31!!.text = "?১২৩"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        abcButton!!.text = "ABC"
        periodButton!!.text = "."
    }

    /**
     * Restores the Bengali letter layout. It sets languageName, puts the abc string on the toggle,
     * and makes row1, keyButton30 and dandaButton visible again, because both English letter
     * layouts hide them. The abc label is what later makes refreshCandidates read dictionaryWords
     * and makes onClick take the local-dictionary path.
     */
    private fun setBengaliKeyboard() {
        languageName = "Bengali"
        languageToggle.text = resources.getString(R.string.abc)

        when {
            sessionManager.background == "white" -> shiftIcon.setImageResource(2131231830)
            sessionManager.background == "black" -> shiftIcon.setImageResource(R.drawable.shift_keyboard_white)
        }

        // Visibility is restored before the labels are written, so the Bengali labels land on keys
        // that are showing.
        row1.visibility = View.VISIBLE
        keyButton30!!.visibility = View.VISIBLE
        dandaButton!!.visibility = View.VISIBLE

        button1!!.text = "ৌ"
        button2!!.text = "ৈ"
        button3!!.text = "া"
        button4!!.text = "ী"
        button5!!.text = "ূ"
        baKey!!.text = "ব"
        button7!!.text = "হ"
        button8!!.text = "গ"
        button9!!.text = "দ"
        button0!!.text = "জ"

        keyButton11!!.text = "ো"
        keyButton12!!.text = "ে"
        dollarButton!!.text = "্"
        keyButton14!!.text = "ি"
        keyButton15!!.text = "ু"
        ampersandButton!!.text = "প"
        keyButton17!!.text = "র"
        closeParenButton!!.text = "ক"
        keyButton18!!.text = "ত"
        caKey!!.text = "চ"
        anusvaraKey!!.text = "ং"

        doubleQuoteButton!!.text = "ৃ"
        keyButton23!!.text = "ঃ"
        colonButton!!.text = "়"
        chandrabinduKey!!.text = "ঁ"

        degreeButton!!.text = "ম"
        keyButton27!!.text = "ন"
        greaterThanButton!!.text = "ল"
        keyButton29!!.text = "স"
        keyButton30!!.text = "শ"
        asteriskButton!!.text = "\u09d7"
        keyButton28!!.text = "\u09e1"
        keyButton31!!.text = "\u098c"
        avagrahaKey!!.text = "ঽ"

        daKey!!.text = "ড"
        equalsButton!!.text = "\u099f"
        keyButton37!!.text = "য"
        dandaButton!!.text = "ৠ"

        commaButton!!.text = ","
        spaceButton!!.text = " "
        abcButton!!.text = "ABC"

        periodButton!!.text = "."
        // button31 gets the Bengali number label here; its listener opens setBengaliNumberKeyboard
        // while the abc label shows.
        button31!!.text = "?১২৩"

    }
    /**
     * Switches to Latin digits and symbols; the number key opens this from the English letter
     * layouts. It makes row1, keyButton30 and dandaButton visible, which the English layouts hid.
     * The abc label stays on the bengali string, so typing still follows the English-label paths
     * in onClick and refreshCandidates.
     */
    private fun setEnglishNumberKeyboard() {

        languageName = "English_No"
        when {
            sessionManager.background == "white" -> shiftIcon.setImageResource(2131231830)
            sessionManager.background == "black" -> shiftIcon.setImageResource(R.drawable.shift_keyboard_white)
        }
        row1.visibility = View.VISIBLE
        keyButton30!!.visibility = View.VISIBLE
        dandaButton!!.visibility = View.VISIBLE

        // Suggestions are switched off for this layout. setBengaliKeyboard leaves this flag
        // unchanged, so it stays false after switching back.
        suggestionsEnabled = false

        button1!!.text = "1"
        button2!!.text = "2"
        button3!!.text = "3"
        button4!!.text = "4"
        button5!!.text = "5"
        baKey!!.text = "6"
        button7!!.text = "7"
        button8!!.text = "8"
        button9!!.text = "9"
        button0!!.text = "0"

        keyButton11!!.text = "@"
        keyButton12!!.text = "#"

        dollarButton!!.text = "$"
        keyButton14!!.text = "₹"
        keyButton15!!.text = "?"

        ampersandButton!!.text = "&"
        keyButton17!!.text = "("
        closeParenButton!!.text = ")"
        keyButton18!!.text = "{"
        caKey!!.text = "}"

        anusvaraKey!!.text = "!"

        doubleQuoteButton!!.text = "\""
        keyButton23!!.text = "'"

        colonButton!!.text = ":"
        chandrabinduKey!!.text = ";"

        degreeButton!!.text = "°"
        keyButton27!!.text = "<"
        greaterThanButton!!.text = ">"
        keyButton29!!.text = "_"
        keyButton30!!.text = "/"
        asteriskButton!!.text = "*"
        keyButton28!!.text = "-"
        keyButton31!!.text = "+"
        avagrahaKey!!.text = "÷"

        daKey!!.text = "%"
        equalsButton!!.text = "="

        keyButton37!!.text = "|"
        dandaButton!!.text = "।।"

        // button31 shows ABC so the number key reads as the way back to letters; its listener
        // returns to the lower-case English layout.
        button31!!.text = "ABC"
        commaButton!!.text = ","
        spaceButton!!.text = " "

        periodButton!!.text = "."
    }

    // Relabel the letter keys for the upper/lower shift layouts.
    private fun showUpperLayout() {
        // Upper-case English layout, filled from the capital string resources. It writes the same
        // keys as setEnglishKeyboard and sets the same label on abc, but leaves
        // languageKeyButton's label as it was. button1 to button0 are not relabelled here.
        languageName = "ABC"
        abc.text = resources.getString(R.string.bengali)

        // Key icon depends on the white or black theme
        if (sessionManager.getBackground() == "white") {
            mButton21.setImageResource(2131230834)
        } else if (sessionManager.getBackground() == "black") {
            mButton21.setImageResource(2131230835)
        }

        // row1, keyButton30 and dandaButton are hidden; setBengaliKeyboard and
        // setEnglishNumberKeyboard show them again.
        row1.visibility = View.GONE
        row2.visibility = View.VISIBLE
        row3.visibility = View.VISIBLE
        row4.visibility = View.VISIBLE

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
        keyButton30!!.visibility = View.GONE
        asteriskButton!!.text = resources.getString(R.string.Z)
        keyButton32!!.text = resources.getString(R.string.X)
        keyButton33!!.text = resources.getString(R.string.C)
        avagrahaKey!!.text = resources.getString(R.string.V)
        daKey!!.text = resources.getString(R.string.B)
        equalsButton!!.text = resources.getString(R.string.N)
        keyButton37!!.text = resources.getString(R.string.M)
        dandaButton!!.visibility = View.GONE
        button31!!.text = "?123"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    private fun setEnglishKeyboard() {
        // Lower-case English layout. Setting abc to the bengali string makes refreshCandidates
        // read candidateList and sends onClick down the transliteration path. The hidden row and
        // keys match the two English letter layouts.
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
        // languageKeyButton is abcButton. Its bengali label is what its own listener tests before
        // returning to the Bengali layout.
        languageKeyButton!!.text = resources.getString(R.string.bengali)
        dandaButton!!.visibility = View.GONE
        button31!!.text = "?123"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."
    }

    private fun initAds() {
        // Creates the interstitial with the ad unit id from resources. onCreate calls this right
        // after initialising the ads SDK.
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.setAdUnitId(this.resources.getString(R.string.interstitialAdId))

        // This reload-on-close listener holds only until setupAdCallbacks or displayAd replaces
        // it; after that, closing an ad opens another screen and no new ad is requested.
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdClosed() {
                loadAdRequest()
            }
        })
        // The first request is made here. After that, the listener asks for a new ad each time its
        // onAdClosed() callback fires.
        loadAdRequest()
    }

    private fun clearPreviewTexts() {
        // Runs at the start of every character or delete press in onClick, so words from the last
        // list never show beside a new, shorter one. refreshCandidates refills only as many views
        // as there are entries.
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

    /**
     * Installs the listener the drawer's About entry depends on. That entry loads an ad right
     * after calling this, and AboutUS opens only from these callbacks: when a shown ad is closed,
     * or at once if the load fails. The listener stays until displayAd replaces it.
     */
    private fun setupAdCallbacks() {
        mInterstitialAd.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(i: Int) {
                startActivity(Intent(this@MainActivity, AboutUS::class.java))

            }

            // Both onAdFailedToLoad and onAdClosed open AboutUS, so either callback leads there.
            override fun onAdClosed() {
                startActivity(Intent(this@MainActivity, AboutUS::class.java))
            }

            override fun onAdLoaded() {
                // show() is called only when isLoaded() reports true.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show()

                }
            }

            override fun onAdOpened() {

            }

            override fun onAdLeftApplication() {

            }

            override fun onAdClicked() {

            }
        })
    }

    // Stores the word that ends at the cursor
    private fun updateCurrentWord() {
        // Example: text "ami tumi" with the cursor at the end (8) keeps the whole prefix, finds
        // the last space at 3 and stores "tumi". With no space before the cursor the whole prefix
        // is kept, and a negative selectionEnd skips the cut and uses the full text.
        var str = editText.text.toString()
        var start = editText.selectionEnd
        if (start >= 0) {

            str = str.substring(0, start)
        }
        start = str.lastIndexOf(" ")
        if (start != -1) {
            str = str.substring(start + 1)

        }
        // committed is backed by committedText, which currentText also reads, so the suggestion
        // handlers delete the length stored here.
        committed = str
    }

    // Switches the keys to Bengali digits and symbols
    private fun setBengaliNumberKeyboard() {
        // Bengali digit layout, opened by the number key while the abc label shows. It writes the
        // shift icon through mButton21, the same view as shiftIcon. The symbol keys get the same
        // labels as the English number layout, and button1 to button0 and button31 differ. Like
        // that layout, it turns suggestionsEnabled off.
        languageName = "Bengali_No"
        if (sessionManager.background == "white") {
            mButton21.setImageResource(2131231830)
        } else if (sessionManager.background == "black") {
            mButton21.setImageResource(R.drawable.shift_keyboard_white)
        }
        suggestionsEnabled = false

        button1!!.text = "১"
        button2!!.text = "২"
        button3!!.text = "৩"
        button4!!.text = "৪"
        button5!!.text = "৫"
        baKey!!.text = "৬"
        button7!!.text = "৭"
        button8!!.text = "৮"
        button9!!.text = "৯"
        button0!!.text = "০"

        keyButton11!!.text = "@"
        keyButton12!!.text = "#"
        dollarButton!!.text = "$"
        keyButton14!!.text = "₹"
        keyButton15!!.text = "?"
        ampersandButton!!.text = "&"
        keyButton17!!.text = "("
        closeParenButton!!.text = ")"
        keyButton19!!.text = "{"
        caKey!!.text = "}"
        anusvaraKey!!.text = "!"
        doubleQuoteButton!!.text = "\""
        keyButton23!!.text = "'"
        colonButton!!.text = ":"
        chandrabinduKey!!.text = ";"
        degreeButton!!.text = "°"
        keyButton27!!.text = "<"
        greaterThanButton!!.text = ">"
        keyButton29!!.text = "_"
        keyButton30!!.text = "/"
        asteriskButton!!.text = "*"
        keyButton32!!.text = "-"
        keyButton33!!.text = "+"
        avagrahaKey!!.text = "÷"
        daKey!!.text = "%"
        equalsButton!!.text = "="
        keyButton37!!.text = "|"
        dandaButton!!.text = "।।"
        // button31 shows a Bengali letter here; its listener uses the alphabetEnabled flag, not
        // this label, to return to the letter layout.
        button31!!.text = "ক"
        commaButton!!.text = ","
        spaceButton!!.text = " "
        periodButton!!.text = "."


    }

    /**
     * Requests a new interstitial. What follows is decided by the listener installed at that
     * moment; displayAd's listener, for example, shows the ad as soon as it loads.
     */
    private fun loadAdRequest() {
        val adRequest = AdRequest.Builder().build()
        mInterstitialAd.loadAd(adRequest)
    }

    private fun showEmojiPopup() {
        // A second tap closes the popup the first one opened.
        if (::popup.isInitialized && popup.isShowing) { popup.dismiss(); return }
        // A new popup is built each time it opens. It is rooted at guj and given fresh listeners,
        // so its emoji and backspace taps go to this activity's inputConnection.
        popup = EmojiconsPopup(guj, this)
        popup.setSizeForSoftKeyboard()
        popup.showAtBottom()
        popup.setOnEmojiconClickedListener(EmojiClickListener())
        popup.setOnEmojiconBackspaceClickedListener(BackspaceClickListener())
        popup.setOnSoftKeyboardOpenCloseListener(PopupDismissListener())
    }

    private fun applyKeyTheme() {
        // Applies the saved background. The plain white and black values use the theme_white and
        // theme_black drawables, and any other value is taken as a drawable name and looked up at
        // run time. A name with no matching drawable resolves to 0, which leaves guj without a
        // background. All keys then get one background, and two fixed name lists decide text
        // colour and icon variants.
        val currentBg = sessionManager.background

        // apply background drawable
        if (currentBg != "white" && currentBg != "black") {
            Log.d("Background", "if enter")
            guj.setBackgroundResource(
                resources.getIdentifier(currentBg, "drawable", packageName)
            )
        }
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
        periodButton!!.background = resources.getDrawable( R.drawable.key_background_new)


        // the first group of backgrounds gets black keys, the second white keys; others are left unchanged
        if (sessionManager.background == "white" ||sessionManager.background == "keyboard_bg1"
            ||sessionManager.background == "keyboard_bg3"||sessionManager.background == "keyboard_bg7"
            ||sessionManager.background == "keyboard_bg8"||sessionManager.background == "keyboard_bg9"
            ||sessionManager.background == "keyboard_bg11") {

            // First group: black key text and the black icon variants for enter, shift, emoji and
            // delete, plus the space key's own background. The shift icon set here can later be
            // replaced by a layout routine for the white or black themes.
            Log.d("Theme", "    onRelease if")
            spaceButton!!.background = resources.getDrawable(R.drawable.sym_keyboard_space_black)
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
            spaceButton!!.setTextColor(Color.BLACK)
            abcButton!!.setTextColor(Color.BLACK)
            periodButton!!.setTextColor(Color.BLACK)

        } else if (sessionManager.background == "black" ||sessionManager.background == "keyboard_bg2"
            ||sessionManager.background == "keyboard_bg4"||sessionManager.background == "keyboard_bg5"
            ||sessionManager.background == "keyboard_bg6"||sessionManager.background == "keyboard_bg10"
            ||sessionManager.background == "keyboard_bg12") {


            // Second group: white key text and the white icon variants, with the other space-key
            // drawable.
            Log.d("Theme", "    onRelease else")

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

    private fun refreshCandidates() {
        // Hides every suggestion view first, then shows as many as the chosen list fills. With the
        // abc label the list is dictionaryWords, and with the bengali label it is candidateList.
        // Example: five entries put words 0 to 4 into textView1 to textView5, and showPanelFive
        // shows those with four images; twelve entries fill only textView1 to textView9. An empty
        // list hides the whole strip.
        hidePanels()
        if (languageToggle!!.text == resources.getString(R.string.abc)) {
            Log.d(statusPrefix, "setValue     Entry  guj sug")
            if (BengaliKeyboardState.instance.dictionaryWords.size > 0) {
                Log.d(statusPrefix, "setValue     Entry  name_ArrayList")
                // The strip and candidateDivider show only when the dictionary list has entries.
                candidateLayout!!.visibility = View.VISIBLE
                candidateDivider!!.visibility = View.VISIBLE
                // The size checks are exact matches, so for any size from 1 to 8 exactly one block
                // runs.
                if (BengaliKeyboardState.instance.dictionaryWords.size == 1) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    showPanelOne()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 2) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    showPanelTwo()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 3) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    showPanelThree()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 4) {
                    Log.d(statusPrefix, "setValue     Entry 4 name_ArrayList")
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    showPanelFour()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 5) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    showPanelFive()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 6) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    textView6!!.text = BengaliKeyboardState.instance.dictionaryWords[5]

                    showPanelSix()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 7) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    textView6!!.text = BengaliKeyboardState.instance.dictionaryWords[5]
                    textView7!!.text = BengaliKeyboardState.instance.dictionaryWords[6]
                    showPanelSeven()
                }
                if (BengaliKeyboardState.instance.dictionaryWords.size == 8) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    textView6!!.text = BengaliKeyboardState.instance.dictionaryWords[5]
                    textView7!!.text = BengaliKeyboardState.instance.dictionaryWords[6]
                    textView8!!.text = BengaliKeyboardState.instance.dictionaryWords[7]
                    showPanelEight()
                }
                // Nine or more entries: the first nine fill textView1 to textView9, and any later
                // entries are not shown.
                if (BengaliKeyboardState.instance.dictionaryWords.size == 9 || BengaliKeyboardState.instance.dictionaryWords.size > 9) {
                    textView1!!.text = BengaliKeyboardState.instance.dictionaryWords[0]
                    textView2!!.text = BengaliKeyboardState.instance.dictionaryWords[1]
                    textView3!!.text = BengaliKeyboardState.instance.dictionaryWords[2]
                    textView4!!.text = BengaliKeyboardState.instance.dictionaryWords[3]
                    textView5!!.text = BengaliKeyboardState.instance.dictionaryWords[4]
                    textView6!!.text = BengaliKeyboardState.instance.dictionaryWords[5]
                    textView7!!.text = BengaliKeyboardState.instance.dictionaryWords[6]
                    textView8!!.text = BengaliKeyboardState.instance.dictionaryWords[7]
                    textView9!!.text = BengaliKeyboardState.instance.dictionaryWords[8]
                    showAllViews()
                }
            } else {
                // An empty dictionary list hides the whole strip; the individual views were
                // already hidden by hidePanels.
                candidateLayout!!.visibility = View.GONE
            }
        } else if (languageToggle!!.text == resources.getString(R.string.bengali)) {

            // candidateList is filled by the offline mapping lookup or by transliteration
            // responses. Some response listeners call this method again when their request
            // returns, so the strip can change after the key press has finished.
            if (BengaliKeyboardState.instance.candidateList.size > 0) {
                if(typingMode.equals("Typing")) {
                    textView10!!.visibility = View.VISIBLE
                    imageView9!!.visibility = View.VISIBLE
                }
                candidateDivider!!.visibility = View.VISIBLE

                Log.d(statusPrefix, "setValue     Entry eng sug")
                Log.d(statusPrefix, "setValue     englishSuggetion " + BengaliKeyboardState.instance.candidateList.size)
                candidateLayout!!.visibility = View.VISIBLE
                if (BengaliKeyboardState.instance.candidateList.size == 1) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    showPanelOne()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 2) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    showPanelTwo()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 3) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    showPanelThree()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 4) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    showPanelFour()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 5) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    showPanelFive()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 6) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    textView6!!.text = BengaliKeyboardState.instance.candidateList[5]

                    showPanelSix()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 7) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    textView6!!.text = BengaliKeyboardState.instance.candidateList[5]
                    textView7!!.text = BengaliKeyboardState.instance.candidateList[6]
                    showPanelSeven()
                }
                if (BengaliKeyboardState.instance.candidateList.size == 8) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    textView6!!.text = BengaliKeyboardState.instance.candidateList[5]
                    textView7!!.text = BengaliKeyboardState.instance.candidateList[6]
                    textView8!!.text = BengaliKeyboardState.instance.candidateList[7]
                    showPanelEight()
                }
                // As in the dictionary branch, candidates after the ninth are not shown.
                if (BengaliKeyboardState.instance.candidateList.size == 9 || BengaliKeyboardState.instance.candidateList.size > 9) {
                    textView1!!.text = BengaliKeyboardState.instance.candidateList[0]
                    textView2!!.text = BengaliKeyboardState.instance.candidateList[1]
                    textView3!!.text = BengaliKeyboardState.instance.candidateList[2]
                    textView4!!.text = BengaliKeyboardState.instance.candidateList[3]
                    textView5!!.text = BengaliKeyboardState.instance.candidateList[4]
                    textView6!!.text = BengaliKeyboardState.instance.candidateList[5]
                    textView7!!.text = BengaliKeyboardState.instance.candidateList[6]
                    textView8!!.text = BengaliKeyboardState.instance.candidateList[7]
                    textView9!!.text = BengaliKeyboardState.instance.candidateList[8]
                    showAllViews()
                }
            } else {
                candidateLayout!!.visibility = View.GONE
            }
        }
    }

    private fun hideInputAndShowPanel() {
        // Runs on a tap in the editor. It hides the system input method for the focused view and
        // shows the in-app keyboard in its place.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = this.getCurrentFocus()!!
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
        keyboardLayout!!.visibility = View.VISIBLE

        // isReady false marks the in-app keyboard as up; the open_keyboard handler reads it that
        // way and hides the keyboard on its next tap.
        BengaliKeyboardState.instance.isReady = false

    }

    @SuppressLint("WrongViewCast")
    private fun showFontSizePopup(view: View){

        // Opens the font-size popup at the anchor and records the editor's selection at that
        // moment. The seekbar then starts at 18, the size onCreate gives the editor. Any exception
        // during setup is printed, and no listener is attached.
        try {
            val layoutInflater =
                getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val viewGroup = findViewById(R.id.linear) as ViewGroup?
            val inflatedView = layoutInflater.inflate(R.layout.tack_pic_dialog, viewGroup)

            popupWindow = PopupWindow(inflatedView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true)

            // anchorRect must be set through getViewBounds first; if it is null, the NPE is
            // caught below and no popup appears. The popup opens 200 px above the anchor's top
            // edge.
            popupWindow.showAtLocation(view, Gravity.TOP or Gravity.LEFT, anchorRect!!.left, anchorRect!!.top - 200)



            // Captured once per popup, so every later seekbar move styles the range that was
            // selected when the popup opened, even if the cursor moves afterwards.
            selectionStart = editText.selectionStart
            selectionEnd = editText.selectionEnd





            val editTextSizeSeekbar = inflatedView.findViewById<View>(R.id.seekBar) as SeekBar
            // setting default progress value when dialog is opened
            editTextSizeSeekbar.progress = 18

            // listener used for handling the seekbar value changes
            editTextSizeSeekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

                // onProgressChanged() will set the text size appropriate to values provided by seekbar
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, b: Boolean) {

                    // Each move adds an AbsoluteSizeSpan over the captured range with dip units,
                    // so progress 24 means 24dp. The text is set back on the editor, and the
                    // captured selection is restored.
                    var spannable = editText.text as Spannable

                    Log.d("Seekbar", "" + progress)

                    // change the font size of the selected text
                    spannable = editText.text as Spannable
                    spannable.setSpan(AbsoluteSizeSpan(progress, true), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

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

    /**
     * Full text length, used as the end of every font span, so a font runs from the start of the
     * word at the cursor to the end of the text, not to the cursor.
     */
    private val selectedIndex: Int
        get() = editText.length()
    private val mode: Int
        get() {
            // Example: text "ab cd" with the cursor at 5 checks indices 4, 3 and 2; the space at 2
            // gives offset 3, the start of "cd". With no space before the cursor the result stays
            // 0.
            var offset: Int
            val sel = editText.selectionStart
            // A cursor at the very start returns 0, the start of the text.
            if (sel == 0)
                offset = 0
            else {
                offset = 0
                editText.text
                // Start of the word the cursor is in
                for (i in sel downTo 1) {
                    if (editText.text[i - 1] == ' ') {
                        offset = i
                        break
                    }
                }
            }
            return offset
        }

    private fun setSpannable(spannable: Spannable) {
        spannableText = spannable
    }

    // Shows the font list popup; picking a font applies it as a span to the text
    private fun showFontListPopup(view: View) {
        // Shows the font list as a popup above the anchor. Each entry is previewed in its own
        // typeface from the app's assets, and a tap applies that typeface. createFromAsset throws
        // if a font file is missing, and the catch then stops all remaining setup, including later
        // previews and click handlers.
        try {

            val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


            val relativeLayout1 = findViewById(R.id.linear) as ViewGroup?

            val inflate = layoutInflater.inflate(R.layout.fontlist, relativeLayout1)

            this.popupWindow = PopupWindow(inflate, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true)
            // Place the popup above the anchor
            this.popupWindow.showAtLocation(view, Gravity.TOP or Gravity.LEFT, anchorRect!!.left, anchorRect!!.top - 550)
            // This selection is restored only at the end of setup; the font taps compute their own
            // range from the cursor at tap time, through mode and selectedIndex.
            selectionStart = editText.selectionStart
            selectionEnd = editText.selectionEnd
            editText.setSelection(selectionStart, selectionEnd)
            // The typefaces loaded here only style the preview entries; each tap loads its font
            // file again for the span.
            val mitra = inflate.findViewById<View>(R.id.mitratxt) as TextView
            mitra.typeface = Typeface.createFromAsset(assets, "fonts/mitra.ttf")

            val nikoshlightban = inflate.findViewById<View>(R.id.NikoshLightBantxt) as TextView
            nikoshlightban.typeface = Typeface.createFromAsset(assets, "fonts/NikoshLightBan.ttf");

            val aponalohit = inflate.findViewById<View>(R.id.AponaLohittxt) as TextView
            aponalohit.typeface = Typeface.createFromAsset(assets, "fonts/AponaLohit.ttf");

            val kalpurush_ansi = inflate.findViewById<View>(R.id.kalpurushANSItxt) as TextView
            kalpurush_ansi.typeface = Typeface.createFromAsset(assets, "fonts/kalpurush ANSI.ttf");

            val kalpurush = inflate.findViewById<View>(R.id.kalpurushtxt) as TextView
            kalpurush.typeface = Typeface.createFromAsset(assets, "fonts/kalpurush.ttf");

            val siyam_rupali = inflate.findViewById<View>(R.id.SiyamRupaliANSItxt) as TextView
            siyam_rupali.typeface = Typeface.createFromAsset(assets, "fonts/Siyam Rupali ANSI.ttf");

            val adorshoLipi = inflate.findViewById<View>(R.id.AdorshoLipitxt) as TextView
            adorshoLipi.typeface = Typeface.createFromAsset(assets, "fonts/AdorshoLipi.ttf");

            val bangla = inflate.findViewById<View>(R.id.Banglatxt) as TextView
            bangla.typeface = Typeface.createFromAsset(assets, "fonts/Bangla.ttf");

            val bensen = inflate.findViewById<View>(R.id.BenSentxt) as TextView
            bensen.typeface = Typeface.createFromAsset(assets, "fonts/BenSen.ttf");

            val muktinarrow = inflate.findViewById<View>(R.id.muktinarrowtxt) as TextView
            muktinarrow.typeface = Typeface.createFromAsset(assets, "fonts/muktinarrow.ttf");

            val nikosh = inflate.findViewById<View>(R.id.Nikoshtxt) as TextView
            nikosh.typeface = Typeface.createFromAsset(assets, "fonts/Nikosh.ttf");

            val sagarnormal = inflate.findViewById<View>(R.id.sagarnormaltxt) as TextView
            sagarnormal.typeface = Typeface.createFromAsset(assets, "fonts/sagarnormal.ttf");

            val solaimanlipi = inflate.findViewById<View>(R.id.SolaimanLipitxt) as TextView
            solaimanlipi.typeface = Typeface.createFromAsset(assets, "fonts/SolaimanLipi.ttf");

            // A tap wraps the range from the word start to the text end in a CustomTypefaceSpan.
            // INCLUSIVE_INCLUSIVE makes text typed at either edge join the span. The text is then
            // put back and that range selected.
            solaimanlipi.setOnClickListener {

                setSpannable(editText.text as Spannable)
                val typeface = Typeface.createFromAsset(assets, "fonts/SolaimanLipi.ttf")
                val customTypefaceSpan = CustomTypefaceSpan("", typeface)
                spannableText.setSpan(customTypefaceSpan, mode, selectedIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                editText.setText(spannableText)
                editText.setSelection(mode, selectedIndex)


            }
            // Every handler below repeats the same four steps, differing only in the font file it
            // loads.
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

            // Restores the selection taken when the popup opened, after all handlers are attached.
            editText.setSelection(selectionStart, selectionEnd)

        } catch (ex: Exception) {
            ex.printStackTrace()

        }

    }

    private fun showPanelOne() {
        // One candidate: textView1 and the first image, imageView.
        textView1.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE

    }

    private fun hidePanels() {
        // Hides all ten texts and all ten images, including textView10 and imageView10.
        // candidateDivider is imageView10, so refreshCandidates shows it again separately.
        textView1.visibility = android.view.View.GONE
        textView2.visibility = android.view.View.GONE
        textView3.visibility = android.view.View.GONE
        textView4.visibility = android.view.View.GONE
        textView5.visibility = android.view.View.GONE
        textView6.visibility = android.view.View.GONE
        textView7.visibility = android.view.View.GONE
        textView8.visibility = android.view.View.GONE
        textView9.visibility = android.view.View.GONE
        textView10.visibility = android.view.View.GONE
        imageView.visibility = android.view.View.GONE
        imageView2.visibility = android.view.View.GONE
        imageView3.visibility = android.view.View.GONE
        imageView4.visibility = android.view.View.GONE
        imageView5.visibility = android.view.View.GONE
        imageView6.visibility = android.view.View.GONE
        imageView7.visibility = android.view.View.GONE
        imageView8.visibility = android.view.View.GONE
        imageView9.visibility = android.view.View.GONE
        imageView10.visibility = android.view.View.GONE
    }

    private fun showPanelTwo() {
        // Two candidates still show one image. From three upward each panel shows one image fewer
        // than words, up to eight words with seven images.
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
    }

    private fun showPanelThree() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
    }

    private fun showPanelFour() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
    }

    private fun showPanelFive() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        textView5.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
        imageView4.visibility = android.view.View.VISIBLE
    }

    private fun showPanelSix() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        textView5.visibility = android.view.View.VISIBLE
        textView6.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
        imageView4.visibility = android.view.View.VISIBLE
        imageView5.visibility = android.view.View.VISIBLE
    }

    private fun showPanelSeven() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        textView5.visibility = android.view.View.VISIBLE
        textView6.visibility = android.view.View.VISIBLE
        textView7.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
        imageView4.visibility = android.view.View.VISIBLE
        imageView5.visibility = android.view.View.VISIBLE
        imageView6.visibility = android.view.View.VISIBLE
    }

    private fun showPanelEight() {
        textView1.visibility = android.view.View.VISIBLE
        textView2.visibility = android.view.View.VISIBLE
        textView3.visibility = android.view.View.VISIBLE
        textView4.visibility = android.view.View.VISIBLE
        textView5.visibility = android.view.View.VISIBLE
        textView6.visibility = android.view.View.VISIBLE
        textView7.visibility = android.view.View.VISIBLE
        textView8.visibility = android.view.View.VISIBLE
        imageView.visibility = android.view.View.VISIBLE
        imageView2.visibility = android.view.View.VISIBLE
        imageView3.visibility = android.view.View.VISIBLE
        imageView4.visibility = android.view.View.VISIBLE
        imageView5.visibility = android.view.View.VISIBLE
        imageView6.visibility = android.view.View.VISIBLE
        imageView7.visibility = android.view.View.VISIBLE
    }

    /**
     * Makes all TextViews and ImageViews visible.
     */
    private fun showAllViews() {
        // Shows textView1 to textView9 and imageView to imageView8; textView10, imageView9 and
        // imageView10 keep the visibility they already had.
        textView1.setVisibility(View.VISIBLE)
        textView2.setVisibility(View.VISIBLE)
        textView3.setVisibility(View.VISIBLE)
        textView4.setVisibility(View.VISIBLE)
        textView5.setVisibility(View.VISIBLE)
        textView6.setVisibility(View.VISIBLE)
        textView7.setVisibility(View.VISIBLE)
        textView8.setVisibility(View.VISIBLE)
        textView9.setVisibility(View.VISIBLE)
        this.imageView.setVisibility(View.VISIBLE)
        this.imageView2.setVisibility(View.VISIBLE)
        this.imageView3.setVisibility(View.VISIBLE)
        this.imageView4.setVisibility(View.VISIBLE)
        this.imageView5.setVisibility(View.VISIBLE)
        this.imageView6.setVisibility(View.VISIBLE)
        this.imageView7.setVisibility(View.VISIBLE)
        this.imageView8.setVisibility(View.VISIBLE)
    }

    /**
     * Replaces the connection that every commit and delete uses; secondaryInputConnection reads
     * the same field.
     */
    fun setInputConnection(inputConnection: InputConnection?) {
        this.inputConnection = inputConnection
    }

    fun setDefaultLabel(labelText: String) {
    }

    // When the ambilwarna dialog is cancelled
    override fun onCancel(dialog: AmbilWarnaDialog) {
    }


    // When the ambilwarna dialog is ok
    override fun onOk(dialog: AmbilWarnaDialog, color: Int) {
        // Colours the range saved when the colour button was tapped. Before any tap both bounds
        // are 0.
        editText.applyColor(color, mStartIndex, mEndIndex)

        // Show the selected color on the button
        textColorButton!!.setBackgroundColor(color)
    }

    fun setPendingText(value: String) {
        pendingText = value
    }

    fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
    }

    fun setTypoPrediction(enabled: Boolean) {
        typoPrediction = enabled
    }

    /**
     * Sets the typing language.
     * @param language
     */
    fun setLanguage(language: String) {
        // Writes the same field languageName uses, so onClick's choice of key map follows it; the
        // key labels are not changed.
        this.language = language
    }

    /**
     * Stores the buffered transcript.
     * @param transcript
     */
    fun displayTranscript(transcript: String) {
        this.transcript = transcript
    }

    val button: Button
        /**
         * Provide button
         * @return
         */
        get() {
            // Returns the language button abc, whose label drives the layout logic.
            return abc
        }

    /**
     * Sets the listener of the interstitial ad.
     */
    fun displayAd() {
        // Installs a listener that shows the ad as soon as it loads and opens Translator once it
        // is closed or fails to load. TranslateTask calls this right after loadAdRequest whenever
        // position is a multiple of five.
        val adListener = object : AdListener() {

            override fun onAdOpened() {}
            override fun onAdLeftApplication() {}
            override fun onAdClicked() {}
            override fun onAdLoaded() {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show()
                }
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                startActivity(Intent(this@MainActivity, Translator::class.java))
            }

            override fun onAdClosed() {
                startActivity(Intent(this@MainActivity, Translator::class.java))
            }
        }
        mInterstitialAd.setAdListener(adListener)
    }

    /**
     * Close drawer on back Pressed.
     * With the drawer closed, leave as usual.
     */
    override fun onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            Log.d(BengaliKeyboardState.logTag, "drawer open back")
            drawer.closeDrawers()
        } else super.onBackPressed()
    }

    /**
     * The ids in the when below have their own actions.
     * Every press first clears the preview texts. The delete button removes text and re-queries
     * candidates; any other key looks up its value, fetches candidates, and only then commits that
     * value.
     */
    override fun onClick(view: View) {

        when (view.id ) {
            R.id.textViewKeyboardAddKeyboard -> applyKeyTheme()
            // This activity finishes right after opening the system input-method settings, so no
            // result comes back to it.
            R.id.textViewKeyboardFacebookTyping -> {
                startActivityForResult(Intent("android.settings.INPUT_METHOD_SETTINGS"), 0)
                try {
                    finish()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

            }

            R.id.keyboard_activity_id -> guj.visibility = View.VISIBLE
            R.id.clear_imageview -> clear()
            R.id.option_imageview -> drawer.openDrawer(Gravity.START)
            else -> {

                clearPreviewTexts()

                val input_title = editText.text.toString()

                // The editor holds nothing but whitespace
                if (input_title.trim().length == 0) {
                    BengaliKeyboardState.instance.dictionaryWords.clear()
                }
                // Without a connection nothing is deleted or committed; the preview texts were
                // already cleared by then.
                if (inputConnection == null)
                    return
                // typingMode becomes Delete, which keeps textView10 and imageView9 hidden in
                // refreshCandidates and tells the suggestion handlers how much to delete.
                if (view.id == R.id.button_delete) {
                    typingMode = "Delete"
                    hidePanels()
                    textView10.visibility = View.GONE
                    // With no selection, one character before the cursor is removed and the word
                    // left before the cursor is read into committedText. With a selection,
                    // committing an empty string replaces it, and no lookup runs.
                    if (TextUtils.isEmpty(inputConnection!!.getSelectedText(0))) {
                        inputConnection!!.deleteSurroundingText(1, 0)
                        updateCurrentWord()
                        if (abc.text == resources.getString(R.string.abc)) {
                            // abc label: the remaining word goes to the local dictionary unless it
                            // is empty, a single space or holds an apostrophe, and
                            // refreshCandidates then shows dictionaryWords.
                            if (" " != committedText && committedText.length > 0 && "" != committedText && !committedText.contains(
                                    "'"
                                )
                            ) {
                                val found = dbHelper!!.queryLocalWordsAndResetView(committedText)

                                Log.d(statusPrefix, "found delete$found")
                                Log.d(statusPrefix, "lastWord delete$committedText")

                                refreshCandidates()
                            }
                        } else {
                            if (abc.text == resources.getString(R.string.bengali)) {
                                // bengali label: candidateList is emptied before either source
                                // refills it. Online, the remaining word, lower-cased, is sent for
                                // transliteration; offline, the database helper's searchWords runs
                                // instead.
                                BengaliKeyboardState.instance.candidateList.clear()

                                if (" " != committedText && committedText.length > 0 && " " != committedText && !committedText.contains(
                                        "'"
                                    )
                                ) {
                                    if (BengaliKeyboardState.instance.isNetworkConnected(this)) {

                                        // The query names en as the source and
                                        // BengaliKeyboardState.languageCode as the target; the
                                        // word is put into the query string unencoded.
                                        val requestData =
                                            BengaliKeyboardState.transliterateUrl + "/transliterate/indic?tlqt=1&langpair=en|" + BengaliKeyboardState.languageCode + "&text=" + committedText.lowercase() + "%2C"
                                        // Volley calls this on the main thread. Each loop pass
                                        // overwrites response1, so only the hws array of the last
                                        // element survives, and its strings are inserted at 0, 1,
                                        // 2 and so on, in order. An empty body is skipped, and a
                                        // parse error is printed, leaving the list unchanged and
                                        // the strip not refreshed.
                                        val responseString = Response.Listener<String> { response ->
                                            Log.d(logTag + "response", response!! + "")
                                            Log.d(logTag + "response", "Enter2")


                                            try {
                                                if (response.length > 0) {
                                                    var response1: JSONArray? = null
                                                    val array = JSONArray(response)
                                                    for (i in 0 until array.length()) {
                                                        response1 = array.getJSONObject(i).getJSONArray("hws")

                                                        Log.d(logTag + "  name hws", response1!!.toString())
                                                    }
                                                    for (k in 0 until response1!!.length()) {
                                                        Log.d(
                                                            logTag + "response",
                                                            "   " + k + "    " + BengaliKeyboardState.instance.candidateList
                                                        )
                                                        val mArrayList =
                                                            BengaliKeyboardState.instance.candidateList
                                                        mArrayList.add(k, response1.get(k) as String)

                                                    }

                                                    refreshCandidates()
                                                }

                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }

                                        // Failures are only logged; candidateList stays as cleared
                                        // above and the strip is not refreshed.
                                        val errorListener = Response.ErrorListener { error ->
                                            Log.d(
                                                logTag + "error",
                                                error.localizedMessage
                                                        + "   ..  " + error.stackTrace[0]
                                            )

                                        }

                                        val strRequest = object :
                                            StringRequest(
                                                Request.Method.GET, requestData, responseString,
                                                errorListener
                                            ) {

                                            // Decodes the body as UTF-8 whatever charset the
                                            // headers name, and gives Volley the cache entry
                                            // HttpHeaderParser builds from the response headers.
                                            override fun parseNetworkResponse(
                                                response: NetworkResponse
                                            ): Response<String> {
                                                var utf8String: String? = null
                                                try {
                                                    // Extract the result
                                                    utf8String =
                                                        String(
                                                            response.data,
                                                            Charset.forName("UTF-8")
                                                        )

                                                    Log.d(logTag + "strUTF8", utf8String + "")

                                                } catch (e: UnsupportedEncodingException) {
                                                    e.printStackTrace()
                                                }

                                                return Response.success(
                                                    utf8String,
                                                    HttpHeaderParser.parseCacheHeaders(response)
                                                )
                                            }
                                        }
                                        Log.d(statusPrefix + "Request", strRequest.toString() + "")

                                        // Queued on the app-wide Volley queue; this method returns
                                        // before the answer arrives, so the strip updates later
                                        // from the listener.
                                        AppController.instance.addToRequestQueue(strRequest)
                                    } else {
                                        // Offline, searchWords fills candidateList from mappingJson.
                                        dbHelper!!.searchWords(committedText)
                                        refreshCandidates()
                                    }

                                    Log.d(statusPrefix, "lastWord delete$committedText")
                                }
                            }
                        }
                    } else
                        inputConnection!!.commitText("", 1)
                } else {
                    // For any other key, pendingText comes from the map matching languageName:
                    // keyValues, keyValues_shift, keyValues_No, keyValues_No_Eng, keyValuesEnglish
                    // or keyValuesEnglishShift, each read by the pressed view's id.
                    typingMode = "Typing"
                    if (languageName == "Bengali") {
                        Log.d(statusPrefix + " type; ", languageName + "")
                        pendingText = BengaliKeyboardState.instance.keyValues.get(view.id)
                    } else {
                        if (languageName == "Bengali_Shift") {
                            pendingText = BengaliKeyboardState.instance.keyValues_shift.get(view.id)
                            Log.d(statusPrefix + "type; ", languageName + "")

                        } else {
                            if (languageName == "Bengali_No") {
                                pendingText = BengaliKeyboardState.instance.keyValues_No.get(view.id)
                                Log.d(statusPrefix + " type; ", languageName + "")

                            } else {
                                if (languageName == "English_No") {
                                    pendingText = BengaliKeyboardState.instance.keyValues_No_Eng.get(view.id)
                                    Log.d(statusPrefix + " type; ", languageName + "")
                                } else {
                                    // Only the two English letter layouts look up candidates
                                    // inside this chain; lastText collects every English key value
                                    // typed.
                                    if (languageName == "abc" || languageName == "ABC") {
                                        if (languageName == "abc") {

                                            pendingText =
                                                BengaliKeyboardState.instance.keyValuesEnglish.get(view.id)
                                        }
                                        if (languageName == "ABC") {
                                            pendingText =
                                                BengaliKeyboardState.instance.keyValuesEnglishShift.get(view.id)
                                        }
                                        lastText += pendingText
                                        Log.d(statusPrefix + "search value         ", pendingText + "")

                                        // Offline: mappingJson is parsed on every key, and the
                                        // array stored under this key value alone, not the whole
                                        // word, becomes candidateList. A value with no entry makes
                                        // getJSONArray throw a JSONException, which is printed,
                                        // and refreshCandidates in this block is skipped.
                                        if (!BengaliKeyboardState.instance.isNetworkConnected(this)) {
                                            Log.d(statusPrefix, "value   else" + pendingText)


                                            BengaliKeyboardState.instance.candidateList.clear()
                                            try {
                                                Log.d(statusPrefix, " try value   else" + pendingText)


                                                val jsonOject =
                                                    JSONObject(BengaliKeyboardState.instance.mappingJson)
                                                val jsonArray: JSONArray? =
                                                    jsonOject.getJSONArray(pendingText)
                                                Log.d(statusPrefix, "jsonarray" + jsonArray!!.length())
                                                if (jsonArray != null) {
                                                    val len = jsonArray.length()
                                                    for (i in 0 until len) {
                                                        BengaliKeyboardState.instance.candidateList.add(
                                                            jsonArray.get(
                                                                i
                                                            ).toString()
                                                        )
                                                        Log.d(
                                                            statusPrefix + " ",
                                                            BengaliKeyboardState.instance.candidateList[i]
                                                        )
                                                    }
                                                }
                                                Log.d(statusPrefix + " off line 1; ", "")
                                                refreshCandidates()
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }


                                        } else {
                                            BengaliKeyboardState.instance.candidateList.clear()

                                            // Online: the word before the cursor plus this key
                                            // value is sent. The listener below fills
                                            // candidateList but does not call refreshCandidates;
                                            // the strip shows the list whenever it is next
                                            // refreshed.
                                            val requestData =
                                                BengaliKeyboardState.transliterateUrl + "/transliterate/indic?tlqt=1&langpair=en|" + BengaliKeyboardState.languageCode + "&text=" + committedText + pendingText + "%2C"
                                            val responseString = Response.Listener<String> { response ->
                                                Log.d(logTag + "response", response!! + "")
                                                Log.d(logTag + "response", "Enter2")
                                                try {
                                                    if (response.length > 0) {
                                                        var response1: JSONArray? = null
                                                        val array = JSONArray(response)
                                                        for (i in 0 until array.length()) {
                                                            response1 =
                                                                array.getJSONObject(i).getJSONArray("hws")

                                                            Log.d(logTag + "  name hws", response1!!.toString())
                                                        }
                                                        // Clearing again inside the listener means a
                                                        // response replaces the list rather than adding to
                                                        // what earlier responses left.
                                                        BengaliKeyboardState.instance.candidateList.clear()
                                                        for (k in 0 until response1!!.length()) {
                                                            Log.d(
                                                                logTag + "response",
                                                                "   " + k + "    " + BengaliKeyboardState.instance.candidateList
                                                            )
                                                            Log.d(
                                                                logTag + "  name " + k,
                                                                (response1.get(k) as String)
                                                            )

                                                            val mArrayList =
                                                                BengaliKeyboardState.instance.candidateList
                                                            mArrayList.add(k, response1.get(k) as String)

                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                }
                                            }


                                            val errorListener = Response.ErrorListener { error ->
                                                Log.d(
                                                    logTag + "error",
                                                    error.localizedMessage
                                                            + "   ..  " + error.stackTrace[0]
                                                )

                                            }

                                            // Same UTF-8 decoding and caching as the delete path.
                                            val strRequest = object : StringRequest(
                                                Request.Method.GET, requestData, responseString,
                                                errorListener
                                            ) {

                                                override fun parseNetworkResponse(
                                                    response: NetworkResponse
                                                ): Response<String> {
                                                    var utf8String: String? = null
                                                    try {
                                                        // Extract the result
                                                        utf8String =
                                                            String(
                                                                response.data,
                                                                Charset.forName("UTF-8")
                                                            )

                                                        Log.d(logTag + "strUTF8", utf8String + "")

                                                    } catch (e: UnsupportedEncodingException) {
                                                        e.printStackTrace()
                                                    }

                                                    return Response.success(
                                                        utf8String,
                                                        HttpHeaderParser.parseCacheHeaders(response)
                                                    )
                                                }
                                            }

                                            AppController.instance.addToRequestQueue(strRequest)
                                        }
                                        Log.d(statusPrefix + " type; ", languageName + "")
                                    }

                                }
                            }
                        }
                    }


                    // After the map lookup, the abc label alone picks the candidate source,
                    // separately from the branches above.
                    var lastWord: String

                    if (abc.text == resources.getString(R.string.abc)) {

                        lastWord = committedText + pendingText
                        // An apostrophe anywhere in the word plus key value skips the dictionary
                        // lookup. updateCurrentWord runs first, so committedText is the word
                        // before the cursor without this key, and the query adds the key value:
                        // "ab" and "c" query "abc".
                        if (!lastWord.contains("'")) {
                            updateCurrentWord()
                            val found = dbHelper!!.queryLocalWordsAndResetView("${committedText}${pendingText}")
                            Log.d(statusPrefix, "found $found")

                            Log.d(statusPrefix, "lastWord $committedText")
                            refreshCandidates()
                        }

                    }


                    // bengali label: online, the word plus key value goes out for transliteration
                    // and the listener refreshes the strip; offline, only pendingText is looked up
                    // in mappingJson.
                    if (abc.text == resources.getString(R.string.bengali)) {
                        Log.d(statusPrefix, "value       $pendingText")
                        Log.d(statusPrefix, "lastWord      $committedText")
                        updateCurrentWord()

                        if (BengaliKeyboardState.instance.isNetworkConnected(this)) {
                            // textView10 shows the typed Latin input so far; its click handler
                            // commits that text unchanged.
                            textView10.setText("" + committedText + pendingText)
                            BengaliKeyboardState.instance.candidateList.clear()
                            val requestData =
                                BengaliKeyboardState.transliterateUrl + "/transliterate/indic?tlqt=1&langpair=en|" + BengaliKeyboardState.languageCode + "&text=" + committedText + pendingText + "%2C"
                            val responseString = Response.Listener<String> { response ->
                                Log.d(logTag + "response", response!! + "")
                                Log.d(logTag + "response", "Enter2")
                                // Clearing in the listener as well as before the request keeps
                                // only the newest response's words when several requests overlap.
                                BengaliKeyboardState.instance.candidateList.clear()
                                try {
                                    if (response.length > 0) {
                                        var response1: JSONArray? = null
                                        val array = JSONArray(response)
                                        for (i in 0 until array.length()) {
                                            response1 = array.getJSONObject(i).getJSONArray("hws")

                                            Log.d(logTag + "  name hws", response1!!.toString())
                                            Log.d(logTag + "  name iiiiii", i.toString() + "")
                                        }
                                        for (k in 0 until response1!!.length()) {
                                            Log.d(logTag + "  name " + k, (response1.get(k) as String))
                                            val mArrayList =
                                                BengaliKeyboardState.instance.candidateList
                                            mArrayList.add(k, response1.get(k) as String)
                                            Log.d(
                                                logTag + "response",
                                                "   " + k + "    " + BengaliKeyboardState.instance.candidateList
                                            )

                                        }

                                        refreshCandidates()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()

                                }

                            }


                            val errorListener = Response.ErrorListener { error ->
                                Log.d(
                                    logTag + "error",
                                    error.localizedMessage
                                            + "   ..  " + error.stackTrace[0]
                                )

                            }

                            val strRequest = object : StringRequest(
                                Request.Method.GET, requestData, responseString,
                                errorListener
                            ) {

                                override fun parseNetworkResponse(
                                    response: NetworkResponse
                                ): Response<String> {
                                    var utf8String: String? = null
                                    try {
                                        // Extract the result
                                        utf8String =
                                            String(
                                                response.data,
                                                Charset.forName("UTF-8")
                                            )

                                        Log.d(logTag + "strUTF8", utf8String + "")

                                    } catch (e: UnsupportedEncodingException) {
                                        e.printStackTrace()
                                    }

                                    return Response.success(
                                        utf8String,
                                        HttpHeaderParser.parseCacheHeaders(response)
                                    )
                                }
                            }
                            Log.d(statusPrefix + "Request", strRequest.toString() + "")

                            AppController.instance.addToRequestQueue(strRequest)

                        } else {


                            // Offline: a key value with no entry throws and is printed, but
                            // textView10 and the refresh after the catch still run.
                            try {
                                BengaliKeyboardState.instance.candidateList.clear()
                                val jsonOject = JSONObject(BengaliKeyboardState.instance.mappingJson)

                                val jsonArray = jsonOject.getJSONArray(pendingText)

                                Log.d(statusPrefix, "jsonarray" + jsonArray!!.length())
                                if (jsonArray != null) {
                                    val len = jsonArray.length()
                                    for (i in 0 until len) {
                                        BengaliKeyboardState.instance.candidateList.add(
                                            jsonArray.get(
                                                i
                                            ).toString()
                                        )
                                        Log.d(
                                            statusPrefix + " ",
                                            BengaliKeyboardState.instance.candidateList[i]
                                        )
                                    }
                                }
                                refreshCandidates()
                                Log.d(statusPrefix + " off line; ", "")
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }

                            textView10.text = "" + pendingText
                            refreshCandidates()
                        }
                    }
                    Log.d(statusPrefix + " Before  keypress; ", pendingText + "")
                    // One more refresh before the commit shows any list built above; online
                    // results update the strip later from their listeners.
                    refreshCandidates()
                    // commitText with 1 leaves the cursor after the value. Every lookup above has
                    // run before this line, so committedText never includes this key's value until
                    // the next press reads the editor again.
                    inputConnection!!.commitText(pendingText, 1)
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility", "NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {


        // Order matters here: sessionManager is set before initViews and applyKeyTheme read it,
        // editText before the input connection is made from it, guj before initViews, and
        // initViews before applyKeyTheme, which dereferences the key fields.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        // Initialises the mobile ads SDK with the app id from resources, then creates the
        // interstitial and requests the first ad through initAds.
        MobileAds.initialize(this, resources.getString(R.string.google_ad_id))
        initAds()


        sessionManager = KeyboardPrefs(applicationContext);

        title = "Bengali"


        (findViewById(R.id.adViewmail) as AdView).loadAd(AdRequest.Builder().build())

        Log.d("Bengali : ", applicationContext.packageName)

        Log.d("Bengali : ", applicationContext.packageName)

        // The toggle ties the drawer to the toolbar's navigation button, and syncState draws the
        // icon for the drawer's current closed state.
        drawer = findViewById(R.id.drawer_layout) as DrawerLayout
        drawer!!.closeDrawer(Gravity.START)
        val drawerToggle = ActionBarDrawerToggle(
            this@MainActivity,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close)
        drawer!!.setDrawerListener(drawerToggle)
        drawerToggle.syncState()
        drawer!!.closeDrawers()


        // RateThisApp is set up with the app's title and message; the dialog itself is shown from
        // onKeyDown.
        RateThisApp.onCreate(this)


        val config = RateThisApp.Config()
        config.setTitle(R.string.app_name)

        config.setMessage(R.string.my_own_message)
        RateThisApp.init(config)

        RateThisApp.setCallback(object : RateThisApp.Callback {
            override fun onYesClicked() {
                onBackPressed()
            }

            override fun onCancelClicked() {

            }

            // Storing true tells onKeyDown that the rate dialog was answered, so back no longer
            // shows it. A Yes only goes back, and Cancel changes nothing.
            override fun onNoClicked() {
                DialogPrefs.INSTANCE.setShowDialog(this@MainActivity, true)
                onBackPressed()
            }
        })


        // The editor starts with the last text sent for translation, which the translate button
        // stores in BengaliKeyboardState.transliteration.
        editText = findViewById(R.id.editText) as MyEditText
        editText!!.setText(BengaliKeyboardState.transliteration)


        homeLayout = findViewById(R.id.home) as LinearLayout
        defaultKeyboardLayout = findViewById(R.id.defaultBengali) as LinearLayout
        keyRowA = findViewById(R.id.translator) as LinearLayout
        keyRowC = findViewById(R.id.rate_us) as LinearLayout
        moreAppLayout = findViewById(R.id.moreapp) as LinearLayout
        aboutUsLayout = findViewById(R.id.aboutus) as LinearLayout
        keyRow1 = findViewById(R.id.setting) as LinearLayout
        guideLayout = findViewById(R.id.guide) as LinearLayout

        bottomLayout = findViewById(R.id.hdwallpaperadd) as LinearLayout
        // Opens a store listing through a market URI; when no app handles that URI, the web page
        // for the same listing opens instead.
        bottomLayout!!.setOnClickListener {
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.hdwallpaper"))
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(myAppLinkToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.hdwallpaper")))
            }

        }

        homeLayout!!.setOnClickListener { drawer!!.closeDrawers() }
        defaultKeyboardLayout!!.setOnClickListener { startActivity(Intent(this, AddKeyboard::class.java)) }
        keyRowA!!.setOnClickListener { startActivity(Intent(this, Translator::class.java)) }


        // Opens this app's own store listing, with the same web fallback.
        keyRowC!!.setOnClickListener {
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationContext.packageName))
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(myAppLinkToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + applicationContext.packageName)))
            }

        }

        // Opens a developer page in the store.
        moreAppLayout!!.setOnClickListener {
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=EXAMPLE+STUDIO"))
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            startActivity(myAppLinkToMarket)
        }

        // setupAdCallbacks replaces the interstitial's listener before the load, so this load's
        // callbacks lead to AboutUS. The window's fullscreen flag is cleared at the same time.
        aboutUsLayout!!.setOnClickListener {
            setupAdCallbacks()
            loadAdRequest()


            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }



        keyRow1!!.setOnClickListener { startActivity(Intent(this, KeyboardSetting::class.java)) }
        guideLayout!!.setOnClickListener { startActivity(Intent(this, GuideActivity::class.java)) }
        editLayout = findViewById(R.id.edit_layout) as LinearLayout
        edit_layout = editLayout
        extraRowG1 = findViewById(R.id.row1) as LinearLayout
        extraRowH1 = findViewById(R.id.row2) as LinearLayout
        extraRowI1 = findViewById(R.id.row3) as LinearLayout
        extraRowJ1 = findViewById(R.id.row4) as LinearLayout
        row1 = extraRowG1
        row2 = extraRowH1
        row3 = extraRowI1
        row4 = extraRowJ1


        candidateLayout = findViewById(R.id.candidate_view) as LinearLayout
        keyboardLayout = findViewById(R.id.guj) as LinearLayout
        guj = keyboardLayout
        suggestionLayout = keyboardLayout

        Log.d("Bengali : pakegename", applicationContext.packageName)
        Log.d("Bengali : path", applicationContext.packageCodePath)

        // Failures while preparing the database are only printed. A failure to open it is logged
        // and rethrown, so onCreate stops there.
        try {
            dbHelper = DictionaryDatabaseHelper(this)
            dbHelper!!.prepareDatabase()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            dbHelper!!.openDatabase()
        } catch (sqle: SQLException) {
            Log.d("Bengali: ", sqle.message.toString())
            throw sqle
        }

        colorPicker = AmbilWarnaDialog(
            this,
            Color.BLACK,
            this
        )
        val btnBold = findViewById(R.id.btnBold) as ToggleButton
        val btnItalics = findViewById(R.id.btnItalics) as ToggleButton
        val btnUnderline = findViewById(R.id.btnUnderline) as ToggleButton
        textColorButton = findViewById(R.id.btnChangeTextColor) as ImageView
        fontSizeButton = findViewById(R.id.btnChangeTextFontSize) as ImageView
        fontStyleButton = findViewById(R.id.btnChangeTextFontStyles) as ImageView
        // The button's screen bounds are stored first because each popup places itself from
        // anchorRect.
        fontSizeButton!!.setOnClickListener { view ->
            getViewBounds(view)
            showFontSizePopup(view)
        }
        fontStyleButton!!.setOnClickListener { view ->
            getViewBounds(view)
            showFontListPopup(view)
        }

        // 18 matches the seekbar's starting value in showFontSizePopup.
        editText!!.textSize = 18.0f

        textColorButton!!.setOnClickListener {
            mStartIndex = editText!!.getSelectionStart();
            mEndIndex = editText!!.getSelectionEnd();
            colorPicker!!.show()
        }


        editText!!.setBoldToggleButton(btnBold)
        editText!!.setItalicsToggleButton(btnItalics)
        editText!!.isEnabled = true
        editText!!.isFocusableInTouchMode = true
        editText!!.isFocusable = true
        // A ClassFormatError while wiring the underline toggle is printed, and setup continues.
        try {
            editText!!.setUnderlineToggleButton(btnUnderline)
        } catch (e: ClassFormatError) {
            e.printStackTrace()
        }

        // The connection comes straight from the editor with an empty EditorInfo, so in-app keys
        // commit into this editor without the system input method. finishComposingText ends any
        // composing region it starts with.
        inputConnection = editText!!.onCreateInputConnection(EditorInfo())
        setInputConnection(inputConnection)
        if (inputConnection != null) {
            inputConnection!!.finishComposingText()
        }

        // A tap in the editor hides the system keyboard and shows the in-app one.
        editText!!.setOnClickListener {
            hideInputAndShowPanel()

        }
        editText!!.setOnTouchListener(TouchHideKeyboardListener)
        // Returning false leaves the long press unconsumed, so the default selection handling
        // still runs after the in-app keyboard is hidden.
        editText!!.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                suggestionLayout.visibility = View.GONE
                return false
            }
        })
        // initViews later sets another click listener on edit_layout, which is the same view. A
        // view keeps only its last click listener, so the one set here is replaced.
        editLayout!!.setOnClickListener {
            try {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // With no focused view, currentFocus!! throws. The catch then skips both
                // setReady(false) and showing the keyboard.
                inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0);
                BengaliKeyboardState.setReady(false)
                suggestionLayout.visibility = View.VISIBLE


            } catch (e: Exception) {
                e.printStackTrace()

            }


        }
        // Hides the system keyboard, sets isReady false whether or not that worked, and returns
        // false so the long press is not consumed.
        editLayout!!.setOnLongClickListener {
            try {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(Objects.requireNonNull(currentFocus)!!.windowToken, 0);
            } catch (e: Exception) {
                e.printStackTrace()
            }
            BengaliKeyboardState.setReady(false)

            false
        }

        // Runs after editText, guj and suggestionLayout are assigned, because its listeners and
        // applyKeyTheme use them.
        initViews()
        applyKeyTheme()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Checks run in order: an open drawer closes on any key, not only back; back with the
        // in-app keyboard showing hides it; back otherwise shows the rate dialog until onNoClicked
        // has stored its flag.
        if (drawer.isDrawerOpen(Gravity.START)) {
            Log.d(BengaliKeyboardState.logTag, "drawer open back")
            drawer.closeDrawers()
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK && guj.visibility == View.VISIBLE) {
            Log.d(this.logTag, "bsckpress in mainactivity")
            guj.visibility = View.GONE
            return true
        } else if (keyCode == KeyEvent.KEYCODE_BACK && !DialogPrefs.INSTANCE.getShowDialog(this)) {
            RateThisApp.showRateDialog(this, R.style.MyAlertDialogStyle2)
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the share item returns true here; the settings item starts its screen and then
        // falls through to the superclass.
        if (item.itemId == R.id.action_setting) {
            startActivity(Intent(this@MainActivity, KeyboardSetting::class.java))
        } else if (item.itemId == R.id.action_share) {
            val shareIntent = Intent("android.intent.action.SEND")
            shareIntent.type = "text/plain"
            shareIntent.putExtra("android.intent.extra.SUBJECT", "Subject Here")
            shareIntent.putExtra("android.intent.extra.TEXT", editText.text.toString().trim { it <= ' ' })
            // Trimming characters up to space means whitespace-only text counts as empty and shows
            // the toast instead of the chooser.
            if (editText.text.toString().trim { it <= ' ' }.length != 0) {
                startActivity(Intent.createChooser(shareIntent, this@MainActivity.resources.getString(R.string.share_using)))
            } else {
                Toast.makeText(applicationContext, "Please Write Something", Toast.LENGTH_SHORT).show()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPostResume() {
        Log.d("StatusActivity", "        onPostResume")
        super.onPostResume()
    }

    override fun onRestart() {
        Log.d("StatusActivity", "        onRestart")
        // Re-applies the theme before the activity is shown again, so a background saved while it
        // was stopped takes effect.
        applyKeyTheme()
        super.onRestart()
    }

    override fun onResume() {
        super.onResume()

    }


    override fun recreate() {
        Log.d("StatusActivity", "        recreate")
        super.recreate()
    }


    private fun clear() {
        // This clears the editor, the last committed suggestion and both word lists, then
        // empties the transcript and pending text. Afterwards nothing from the earlier
        // text is left to suggest.
        // The suggestion strip is hidden as well.
        editText.setText("")
        lastText = ""
        BengaliKeyboardState.dictionaryWords.clear()
        BengaliKeyboardState.candidateList.clear()
        displayTranscript("")
        setPendingText("")
        refreshCandidates()
    }

    fun initViews() {
        // Assigns every key field and alias the layout routines and applyKeyTheme use, and sends
        // character keys, enter and delete to onClick. Shift, number, language, abc and the
        // suggestion views get their own listeners. At the end it fills six id-keyed maps in
        // BengaliKeyboardState, overwriting earlier values for the same ids.
        transalate_img = findViewById(R.id.transalate_img) as ImageView
        clear_img = findViewById(R.id.clear_img) as ImageView
        transalate_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val state = BengaliKeyboardState
                val value = editText.text.toString()
                var st = 0
                var et = value.length - 1

                // trim leading and trailing whitespace
                var startHasBeenSet = false
                // A manual trim: st moves past leading characters up to space, then et moves back
                // past trailing ones.
                while (st <= et) {
                    val testChar = if (startHasBeenSet == false) value[st] else value[et]
                    val isWhiteSpace = testChar <= ' '

                    if (startHasBeenSet == false) {
                        if (isWhiteSpace == false) {
                            startHasBeenSet = true
                        } else {
                            st++
                        }
                    } else {
                        if (isWhiteSpace == false) {
                            break
                        }
                        et--
                    }
                }

                // Example: "  ami " ends with st 2 and et 4, giving "ami". Empty or all-blank text
                // leaves st one past et, giving an empty string and the toast below.
                val transliteration = value.subSequence(st, et + 1).toString()
                state.transliteration = transliteration
                editText.setText(state.transliteration)
                // Only non-empty text is sent. The trimmed text replaces the editor's content
                // before it is encoded.
                if (state.transliteration.length > 0) {
                    try {
                        val encoded = URLEncoder.encode(state.transliteration, "UTF-8")
                        setDefaultLabel(encoded)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                    }

                    // Creating TranslateTask already opens Translator or starts an ad, before
                    // execute runs. Without a network the task is never created, yet isTranslating
                    // is still set.
                    if (state.checkNetworkConnection(this@MainActivity) == true) {
                        TranslateTask().execute(editText.text.toString())
                    }

                    state.isTranslating = true
                } else {
                    Toast.makeText(applicationContext, "Please Enter the text", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Replaces the click listener onCreate set on this view. It hides the system keyboard and
        // shows the in-app one; with no focused view the call throws and is printed.
        edit_layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {

                    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                    suggestionLayout.visibility = View.VISIBLE
                    BengaliKeyboardState.instance.isReady = false
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })

        clear_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                clear()
            }
        })


        // imageView to imageView8 are the images refreshCandidates shows beside the suggestion
        // texts, imageView9 sits by textView10, and imageView10 also serves as candidateDivider.
        imageView = findViewById(R.id.imageView) as ImageView

        imageView2 = findViewById(R.id.imageView2) as ImageView

        imageView3 = findViewById(R.id.imageView3) as ImageView

        imageView4 = findViewById(R.id.imageView4) as ImageView

        imageView5 = findViewById(R.id.imageView5) as ImageView

        imageView6 = findViewById(R.id.imageView6) as ImageView

        imageView7 = findViewById(R.id.imageView7) as ImageView

        imageView8 = findViewById(R.id.imageView8) as ImageView

        imageView9 = findViewById(R.id.imageView9) as ImageView

        imageView10 = findViewById(R.id.imageView10) as ImageView
        candidateDivider = imageView10

        textView1 = findViewById(R.id.textView1) as TextView
        textView2 = findViewById(R.id.textView2) as TextView
        textView3 = findViewById(R.id.textView3) as TextView
        textView4 = findViewById(R.id.textView4) as TextView
        textView5 = findViewById(R.id.textView5) as TextView
        textView6 = findViewById(R.id.textView6) as TextView
        textView7 = findViewById(R.id.textView7) as TextView
        textView8 = findViewById(R.id.textView8) as TextView
        textView9 = findViewById(R.id.textView9) as TextView
        textView10 = findViewById(R.id.textView10) as TextView

        // abc and languageToggle are the same button.
        abc = findViewById(R.id.abc) as Button
        languageToggle = abc

        button1 = findViewById(R.id.button_1) as Button
        button2 = findViewById(R.id.button_2) as Button
        button3 = findViewById(R.id.button_3) as Button
        button4 = findViewById(R.id.button_4) as Button
        button5 = findViewById(R.id.button_5) as Button
        baKey= findViewById(R.id.button_6) as Button
        button7 = findViewById(R.id.button_7) as Button
        button8 = findViewById(R.id.button_8) as Button
        button9 = findViewById(R.id.button_9) as Button
        button0 = findViewById(R.id.button_0) as Button

        keyButton11 = findViewById(R.id.button_11) as Button
        keyButton12= findViewById(R.id.button_12) as Button
        dollarButton = findViewById(R.id.button_13) as Button
        keyButton14 = findViewById(R.id.button_14) as Button
        keyButton15 = findViewById(R.id.button_15) as Button
        ampersandButton = findViewById(R.id.button_16) as Button
        keyButton17= findViewById(R.id.button_17) as Button
        closeParenButton = findViewById(R.id.button_18) as Button
        keyButton19= findViewById(R.id.button_19) as Button
        // keyButton18 names the same button as keyButton19, so the layout routines can relabel
        // button_19 under either name.
        keyButton18 = keyButton19
        caKey = findViewById(R.id.button_20) as Button



        anusvaraKey = findViewById(R.id.mbutton_11) as Button
        doubleQuoteButton= findViewById(R.id.mbutton_12) as Button
        keyButton23 = findViewById(R.id.mbutton_13) as Button
        colonButton= findViewById(R.id.mbutton_14) as Button
        chandrabinduKey= findViewById(R.id.mbutton_15) as Button
        degreeButton = findViewById(R.id.mbutton_16) as Button
        keyButton27 = findViewById(R.id.mbutton_17) as Button
        greaterThanButton = findViewById(R.id.mbutton_18) as Button
        keyButton29 = findViewById(R.id.mbutton_19) as Button
        keyButton30 = findViewById(R.id.mbutton_20) as Button

        mButton21= findViewById(R.id.button_21) as ImageView
        shiftIcon = mButton21

        asteriskButton = findViewById(R.id.button_22) as Button
        keyButton32= findViewById(R.id.button_23) as Button
        // keyButton28 and keyButton31 are names for button_23 and button_24.
        keyButton28 = keyButton32
        keyButton33 = findViewById(R.id.button_24) as Button
        keyButton31 = keyButton33
        avagrahaKey= findViewById(R.id.button_25) as Button
        daKey = findViewById(R.id.button_26) as Button
        equalsButton = findViewById(R.id.button_27) as Button
        keyButton37= findViewById(R.id.button_28) as Button
        dandaButton = findViewById(R.id.button_29) as Button
        button31 = findViewById(R.id.button_31) as Button
        commaButton = findViewById(R.id.button_32) as Button
        spaceButton = findViewById(R.id.button_33) as Button
        abcButton= findViewById(R.id.button_34) as Button
        // languageKeyButton and abcButton are the same key.
        languageKeyButton = abcButton
        periodButton = findViewById(R.id.button_35) as Button
        mButton36 = findViewById(R.id.button_36) as ImageView


        buttonEmoji = findViewById(R.id.buttonEmoji) as ImageView
        mButtonDelete = findViewById(R.id.button_delete) as ImageView

        open_keyboard = findViewById(R.id.open_keyboard) as ImageView
        open_keyboard.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {


                // Flips between the in-app keyboard and the system one. isReady false means the
                // in-app keyboard is up, so it is hidden and isReady set true; otherwise it is
                // shown and isReady set false.
                if (BengaliKeyboardState.isReady == false) {
                    suggestionLayout.visibility = View.GONE
                    BengaliKeyboardState.isReady = true
                } else if (BengaliKeyboardState.isReady == true) {
                    suggestionLayout.visibility = View.VISIBLE
                    BengaliKeyboardState.instance.isReady = false
                }

                // Visibility 0 is VISIBLE. When guj was just shown, the system keyboard is hidden;
                // when it was just hidden, the system keyboard is forced open.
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

                // Both candidate lists are emptied first, so the strip from the old layout does
                // not carry over.
                BengaliKeyboardState.dictionaryWords.clear()
                BengaliKeyboardState.candidateList.clear()

                val languageLabel = abc.getText().toString()
                Log.d("str","     "+languageLabel)

                // The label is read once before switching, so only one routine runs even though
                // each routine rewrites the label.
                if (languageLabel == getResources().getString(R.string.abc))
                    setEnglishKeyboard()
                if (languageLabel == getResources().getString(R.string.bengali))
                    setBengaliKeyboard()
            }
        })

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
                // "Bengali_Shift" through setBengaliShiftKeyboard. Both branches flip capsEnabled and set
                // alphabetEnabled to true.
                if (capsEnabled == true && abc.getText() == getResources().getString(R.string.abc)) {
                    language = "Bengali"
                    capsEnabled = false
                    setBengaliKeyboard()
                    alphabetEnabled = true
                } else if (capsEnabled == false && abc.getText() == getResources().getString(R.string.abc)) {
                    language = "Bengali_Shift"
                    capsEnabled = true
                    setBengaliShiftKeyboard()
                    alphabetEnabled = true
                }

                // After a Bengali branch the label still reads abc, so this chain ends in the else
                // and returns; only the English branches reach the final assignment.
                if (capsEnabled == true && abc.getText() == getResources().getString(R.string.bengali)) {
                    language = "abc"
                    capsEnabled = false
                    setEnglishKeyboard()
                } else if (capsEnabled == false && abc.getText() == getResources().getString(R.string.bengali)) {
                    language = "ABC"
                    capsEnabled = true
                    showUpperLayout()
                } else {
                    return
                }

                // Reached only from the English branches; alphabetEnabled true means the next
                // number-key tap opens English_No.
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

                // With the abc label the number key toggles between Bengali letters and
                // Bengali_No. The label stays abc through those routines, so the second pair below
                // does not also run.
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

                // With the bengali label it toggles between lower-case English and English_No.
                // Coming back always gives lower case, even if ABC was showing before.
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

        mButton36.setOnClickListener(this)

        mButtonDelete.setOnClickListener(this)


        abcButton!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // From the Bengali layout this key reads ABC, set by setBengaliKeyboard, so a tap
                // takes the second path and hides the in-app keyboard. On the lower-case English
                // layout its bengali label returns to Bengali.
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
                // Offline on the English layouts, candidates come from the single key value, so
                // only that one character is replaced. Otherwise, after a key with currentText
                // "ab" three characters are deleted before the suggestion goes in, and after a
                // delete, two.
                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView1.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView1.getText().toString()
                    // Deletes the word being typed, then inserts the suggestion. After a key,
                    // currentText lacks the key's own character, so one more is deleted; after a
                    // delete it is already the whole word before the cursor.
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)
                }
            }
        })

        textView2.setOnClickListener(object : View.OnClickListener {
            // Same replacement as textView1, using this view's text.
            override fun onClick(v: View) {

                Log.d(BengaliKeyboardState.logTag, "      Click textView2")

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView2.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView2.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }
            }
        })

        // Same replacement as textView1, using textView3's text.
        textView3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                Log.d(BengaliKeyboardState.logTag, "      Click textView3")

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView3.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView3.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })

        // Same replacement as textView1, using textView4's text.
        textView4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView4.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView4.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })

        // Same replacement as textView1, using textView5's text.
        textView5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView5.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView5.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })


        // Same replacement as textView1, using textView6's text.
        textView6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView6.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView6.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })

        // Same replacement as textView1, using textView7's text.
        textView7.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView7.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView7.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }
            }
        })

        // Same replacement as textView1, using textView8's text.
        textView8.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView8.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView8.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })


        // Same replacement as textView1, using textView9's text.
        textView9.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView9.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView9.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })


        // textView10 holds the typed Latin input itself, so a tap puts that same input back in
        // place of the word.
        textView10.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                if(abc.text == getResources().getString(R.string.bengali) && BengaliKeyboardState.isNetworkConnected(this@MainActivity) == false){
                    lastText = textView10.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(1, 0)

                    secondaryInputConnection!!.commitText(lastText, 1)
                }else {

                    lastText = textView10.getText().toString()
                    secondaryInputConnection!!.deleteSurroundingText(currentText.length + (if (typingMode == "Delete") 0 else 1), 0)
                    secondaryInputConnection!!.commitText(lastText, 1)

                }

            }
        })

        // vowelMap to numeralMap are keyed by the key view ids. Comma, space, period and the enter
        // key (button_36) get the same values in all six maps.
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

        // Punctuation, space and enter keep one value in every map, so they type the same in every
        // layout.
        BengaliKeyboardState.vowelMap.put(R.id.button_32, ",")
        BengaliKeyboardState.vowelMap.put(R.id.button_33, " ")
        BengaliKeyboardState.vowelMap.put(R.id.button_35, ".")
        BengaliKeyboardState.vowelMap.put(R.id.button_36, "\n")


        // consonantMap holds exactly the escapes setBengaliShiftKeyboard writes as labels, id for
        // id.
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
        BengaliKeyboardState.consonantMap.put(R.id.button_27, "\u09ce")
        BengaliKeyboardState.consonantMap.put(R.id.button_28, "\u09f1")
        BengaliKeyboardState.consonantMap.put(R.id.button_29, "\u09e0")

        BengaliKeyboardState.consonantMap.put(R.id.button_32, ",")
        BengaliKeyboardState.consonantMap.put(R.id.button_33, " ")
        BengaliKeyboardState.consonantMap.put(R.id.button_35, ".")
        BengaliKeyboardState.consonantMap.put(R.id.button_36, "\n")

        // matraMap and numeralMap share every symbol and punctuation value. They differ only for
        // button_1 to button_0, where matraMap holds escapes and numeralMap the ASCII digits.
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
        BengaliKeyboardState.matraMap.put(R.id.button_29, "\u0964\u0964")


        BengaliKeyboardState.matraMap.put(R.id.button_32, ",")
        BengaliKeyboardState.matraMap.put(R.id.button_33, " ")
        BengaliKeyboardState.matraMap.put(R.id.button_35, ".")
        BengaliKeyboardState.matraMap.put(R.id.button_36, "\n")

        // button_enter is added to vowelMap only; no other map gets an entry for it.
        BengaliKeyboardState.vowelMap.put(R.id.button_enter, "\n")
        // conjunctMap takes the lower-case letter strings. mbutton_20 and button_29 are absent
        // here and in specialMap, matching the two keys both English letter layouts hide.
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

        // specialMap holds the capital letter strings under the same ids that showUpperLayout
        // labels.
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

        // numeralMap keeps the same symbol values as matraMap for every non-digit key.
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

    private inner class TranslateTask : AsyncTask<String, Void, String>() {
        /**
         * Runs in the constructor, on the main thread, before onPreExecute. position advances only
         * in onPostExecute. Example: positions 0, 5 and 10 load an ad whose close or load failure
         * then opens Translator, while positions 1 to 4 open Translator at once.
         */
        init {
            // Every fifth translation shows an ad instead of opening the translator
            if (BengaliKeyboardState.position % 5 == 0) {
                loadAdRequest()
                displayAd()
            } else {
                val intent = Intent(this@MainActivity, Translator::class.java)
                startActivity(intent)
            }
        }

        override fun doInBackground(vararg p0: String): String {
            // Sends the text to the translation endpoint and reads the first line of the reply as
            // JSON. The result is built from its sentences and dict arrays. An IO failure, a null
            // line or unparseable JSON all end in an empty string rather than an exception.
            var resultStr = ""
            val httpClient: HttpClient = DefaultHttpClient()

            var bufferedReader: BufferedReader? = null
            val httpParams: HttpParams = httpClient.params
            // Connect and read timeouts are both 10000 ms, so a stalled server ends the request
            // after ten seconds of waiting.
            val timeoutConnection = 10000
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutConnection)
            val timeoutSocket = 10000
            HttpConnectionParams.setSoTimeout(httpParams, timeoutSocket)
            HttpProtocolParams.setContentCharset(httpParams, "utf-8")
            HttpProtocolParams.setUserAgent(httpParams, "AndroidTranslate/2.5.3 2.5.3 (gzip)")
            // Only the first line of the body is read, with an 8-character reader buffer, so the
            // whole JSON object has to arrive on that one line.
            var line: String? = null
            try {
                // The source language is BengaliKeyboardState's; the target is always English. The
                // text is URL-encoded as UTF-8, so Bengali characters survive the query string.
                val request = "${BengaliKeyboardState.translateUrl}/translate_a/t?client=at&sc=1&v=2.0&sl=${BengaliKeyboardState.languageCode}&tl=en&ie=UTF-8&oe=UTF-8&text=${URLEncoder.encode(p0[0], "UTF-8")}"
                val getRequest = HttpPost(request)
                val response = httpClient.execute(getRequest)
                val content = response.entity
                val reader = InputStreamReader(content.content, "utf-8")
                bufferedReader = BufferedReader(reader, 8)
                line = bufferedReader.readLine()
            } catch (p: IOException) {
                p.printStackTrace()
            }

            // data stays null when the line is not valid JSON; the check below then returns an
            // empty result.
            var data: JSONObject? = null
            try {
                data = if (line != null) {
                    JSONObject(line)
                } else {
                    // A null line means the request failed or returned nothing; the task then
                    // ends with an empty result.
                    return ""
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            var translatedstr: String? = null
            var transcript: String? = null
            if (data == null) {
                return ""
            } else {
                // The loop runs once for each key of the object, but only indices 0 and 1 do work:
                // case 0 needs at least one key and case 1 at least two. An object with keys
                // sentences, dict and src runs both cases and does nothing for index 2.
                var i = 0
                val len = data.length()
                while (i < len) {
                    when (i) {
                        0 -> {
                            try {
                                // Case 0 joins every sentence's trans text. When dict is present,
                                // the first term of its first entry follows after a blank line.
                                var str = data.getJSONArray("sentences")
                                var sb = StringBuilder()
                                for (i in 0 until str.length()) {
                                    sb.append(str.getJSONObject(i).getString("trans"))
                                }
                                translatedstr = sb.toString()
                                if (data.has("dict")) {
                                    str = data.getJSONArray("dict").getJSONObject(0).getJSONArray("terms")
                                    transcript = str.getString(0)
                                    resultStr = "" + translatedstr + "\n\n" + transcript
                                } else {
                                    resultStr = translatedstr
                                }
                                println(translatedstr)
                            } catch (e: Exception) {
                                // Retry without the last sentence
                                try {
                                    // If the last sentence object has no trans field, getString
                                    // throws there, and this retry leaves that sentence out. A
                                    // second failure leaves resultStr empty.
                                    var str = data.getJSONArray("sentences")
                                    var sb = StringBuilder()
                                    for (i in 0 until str.length() - 1) {
                                        sb.append(str.getJSONObject(i).getString("trans"))
                                    }
                                    translatedstr = sb.toString()
                                    if (data.has("dict")) {
                                        str = data.getJSONArray("dict").getJSONObject(0).getJSONArray("terms")
                                        transcript = str.getString(0)
                                        resultStr = "" + translatedstr + "\n\n" + transcript
                                    } else {
                                        resultStr = translatedstr
                                    }
                                } catch (q: Exception) {
                                    q.printStackTrace()
                                    try {
                                        Handler(applicationContext.mainLooper).post(object : Runnable {
                                            override fun run() {

                                            }
                                        })
                                    } catch (e2: Exception) {
                                        e2.printStackTrace()
                                    }
                                    transcript = ""
                                }

                            }

                        }
                        1 -> {
                            try {
                                // Case 1 appends the terms of the second dict entry, one per line,
                                // after the translation and first term. Missing entries throw, and
                                // resultStr keeps case 0's value.
                                val str = data.getJSONArray("dict").getJSONObject(1).getJSONArray("terms")
                                var sb = StringBuilder()
                                for (j in 0 until str.length()) {
                                    sb.append((str.getString(j) + "\n"))
                                }
                                val synonyms = sb.toString()
                                resultStr = "" + translatedstr + "\n\n" + transcript + "\n" + synonyms
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                    }
                    i++
                }
            }


            return resultStr
        }

        override fun onPostExecute(result: String) {
            // Dismisses the progress dialog, stores the result in inputBuffer, and advances
            // position, which decides whether the next TranslateTask shows an ad.
            Log.d(logTag, "Result  $result")
            BengaliKeyboardState.instance.dismissProgressDialog()
            BengaliKeyboardState.inputBuffer = result
            BengaliKeyboardState.position = BengaliKeyboardState.position + 1

        }

        override fun onPreExecute() {
            // Creates the progress dialog against this activity before showing it; onPostExecute
            // dismisses it.
            BengaliKeyboardState.createProgressDialog(this@MainActivity)
            BengaliKeyboardState.instance.showProgressDialog()
        }

    }
}
