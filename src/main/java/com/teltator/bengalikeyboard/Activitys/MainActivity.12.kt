package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ToggleButton
import b.c.a.b_2
import com.google.android.gms.ads.AdView
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.DialogPrefs
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.MyEditText
import github.ankushsachdeva.emojicon.h
import java.util.Objects

/**
 * This activity is handed to the colour picker as its listener, so the picker's callbacks land
 * here.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener, yuku.ambilwarna.a_2.h {

    private var dbHelper: b.e.a.c.a_2? = null

    private var backspaceIcon: ImageView? = null
    private var emojiIcon: ImageView? = null
    private var key_extra: ImageView? = null
    lateinit var candidateLayout: LinearLayout
    lateinit var extraRowG1: LinearLayout
    lateinit var extraRowH1: LinearLayout
    lateinit var extraRowI1: LinearLayout
    lateinit var extraRowJ1: LinearLayout

    lateinit var keyboardLayout: LinearLayout
    lateinit var moreAppLayout: LinearLayout

    lateinit var keyRowA: LinearLayout
    lateinit var keyRowC: LinearLayout
    lateinit var keyRow1: LinearLayout
    lateinit var defaultKeyboardLayout: LinearLayout
    lateinit var homeLayout: LinearLayout
    lateinit var bottomLayout: LinearLayout
    lateinit var aboutUsLayout: LinearLayout
    lateinit var guideLayout: LinearLayout
    lateinit var editLayout: LinearLayout

    lateinit var iconImage: ImageView
    lateinit var extraImageView: ImageView
    lateinit var sessionManager: KeyboardPrefs

    lateinit var drawer: DrawerLayout

    var inputConnection: InputConnection? = null
    private var colorPicker: yuku.ambilwarna.a_2? = null
    private var cursorPosition: Int = 0
    private var statusTag = "BengaliStatus: "
    private var statusText = ""

    @SuppressLint("ClickableViewAccessibility", "NewApi")
    override fun onCreate(savedInstanceState: Bundle?) {


        // The layout must be set before any findViewById call, or every lookup below returns null.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        com.google.android.gms.ads.h.a(this, resources.getString(R.string.google_ad_id))
        initAds()


        sessionManager = KeyboardPrefs(applicationContext);

        title = "Bengali"


        (findViewById(R.id.adViewmail) as AdView).a(com.google.android.gms.ads.c_2.a_2().a())

        Log.d("Bengali : ", applicationContext.packageName)

        Log.d("Bengali : ", applicationContext.packageName)

        drawer = findViewById(R.id.drawer_layout) as DrawerLayout
        drawer!!.a(Gravity.START)
        val drawerToggle = ActionBarDrawerToggle(
            this@MainActivity,
            drawer,
            toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close)
        drawer!!.setDrawerListener(drawerToggle)
        drawerToggle.b()
        drawer!!.b()


        b_2.c(this)


        val planetyes = b_2.f()
        planetyes.b(R.string.app_name)

        planetyes.a(R.string.my_own_message)
        b_2.a(planetyes)

        b_2.a(object : b_2.e {
            override fun a() {
                onBackPressed()
            }

            override fun b() {

            }

            override fun c() {
                DialogPrefs.setShowDialog(this@MainActivity, true)
                onBackPressed()
            }
        })


        // editText lives in the companion and is reassigned on every onCreate. It starts out with
        // the text held in BengaliKeyboardState.transliteration.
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
        bottomLayout!!.setOnClickListener {
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.hdwallpaper"))
            // NO_HISTORY keeps the store page out of the back stack. NEW_DOCUMENT with
            // MULTIPLE_TASK opens it as a separate task each time.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(myAppLinkToMarket)
            } catch (e: ActivityNotFoundException) {
                // If no app handles the market scheme, the same listing is opened through the web
                // Play Store address.
                startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.hdwallpaper")))
            }

        }

        homeLayout!!.setOnClickListener { drawer!!.b() }
        defaultKeyboardLayout!!.setOnClickListener { startActivity(Intent(this, AddKeyboard::class.java)) }
        keyRowA!!.setOnClickListener { startActivity(Intent(this, Translator::class.java)) }


        keyRowC!!.setOnClickListener {
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + applicationContext.packageName))
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                startActivity(myAppLinkToMarket)
            } catch (e: ActivityNotFoundException) {
                // This is the web fallback for rating this app, built from the running package
                // name.
                startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + applicationContext.packageName)))
            }

        }

        moreAppLayout!!.setOnClickListener {
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=EXAMPLE+STUDIO"))
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            startActivity(myAppLinkToMarket)
        }

        aboutUsLayout!!.setOnClickListener {
            invokeR(this@MainActivity)
            invokeT(this@MainActivity)


            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }



        keyRow1!!.setOnClickListener { startActivity(Intent(this, KeyboardSetting::class.java)) }
        guideLayout!!.setOnClickListener { startActivity(Intent(this, GuideActivity::class.java)) }
        editLayout = findViewById(R.id.edit_layout) as LinearLayout
        extraRowG1 = findViewById(R.id.row1) as LinearLayout
        extraRowH1 = findViewById(R.id.row2) as LinearLayout
        extraRowI1 = findViewById(R.id.row3) as LinearLayout
        extraRowJ1 = findViewById(R.id.row4) as LinearLayout


        candidateLayout = findViewById(R.id.candidate_view) as LinearLayout
        keyboardLayout = findViewById(R.id.guj) as LinearLayout

        Log.d("Bengali : pakegename", applicationContext.packageName)
        Log.d("Bengali : path", applicationContext.packageCodePath)

        try {
            dbHelper = b.e.a.c.a_2(this)
            dbHelper!!.a()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Failures in the setup step above are only printed. A SQLException here is logged and
        // then rethrown, so onCreate stops.
        try {
            dbHelper!!.c()
        } catch (sqle: SQLException) {
            Log.d("Bengali: ", sqle.message)
            throw sqle
        }

        // The picker starts at black.
        colorPicker = yuku.ambilwarna.a_2(
            this,
            Color.BLACK,
            this
        )
        val btnBold = findViewById(R.id.btnBold) as ToggleButton
        val btnItalics = findViewById(R.id.btnItalics) as ToggleButton
        val btnUnderline = findViewById(R.id.btnUnderline) as ToggleButton
        backspaceIcon = findViewById(R.id.btnChangeTextColor) as ImageView
        emojiIcon = findViewById(R.id.btnChangeTextFontSize) as ImageView
        key_extra = findViewById(R.id.btnChangeTextFontStyles) as ImageView
        emojiIcon!!.setOnClickListener { view ->
            getViewBounds(view)
            onKeyPressed(this@MainActivity,view)
        }
        key_extra!!.setOnClickListener { view ->
            getViewBounds(view)
            invokeBView(this@MainActivity, view)
        }

        // The float overload of setTextSize is in sp units.
        editText!!.textSize = 18.0f

        backspaceIcon!!.setOnClickListener {
            // The selection range is read at tap time, before the picker dialog is shown.
            setKeyboardLayout(this@MainActivity, editText!!.getSelectionStart());
            setKeyboardMode(this@MainActivity, editText!!.getSelectionEnd());
            colorPicker!!.d()
        }


        editText!!.setBoldToggleButton(btnBold)
        editText!!.setItalicsToggleButton(btnItalics)
        editText!!.isEnabled = true
        editText!!.isFocusableInTouchMode = true
        editText!!.isFocusable = true
        // A ClassFormatError here is printed and ignored. The bold and italics toggles are already
        // attached, so only underline is affected.
        try {
            editText!!.setUnderlineToggleButton(btnUnderline)
        } catch (e: ClassFormatError) {
            e.printStackTrace()
        }

        // The connection is built from a blank EditorInfo. onCreateInputConnection may return
        // null, hence the check before finishing any composing text.
        inputConnection = editText!!.onCreateInputConnection(EditorInfo())
        attachInputConnection(inputConnection)
        if (inputConnection != null) {
            inputConnection!!.finishComposingText()
        }


        applyKeyTheme()

        editText!!.setOnClickListener {
            invokeA0(this@MainActivity)

        }
        editText!!.setOnTouchListener(TouchHideKeyboardListener())
        // Returning false leaves the long press unconsumed, so the default selection handling
        // still runs after the suggestion row is hidden.
        editText!!.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                suggestionLayout.visibility = View.GONE
                return false
            }
        })
        editLayout!!.setOnClickListener {
            try {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // With no focused view, currentFocus!! throws. The catch then skips both
                // setReady(false) and showing the suggestion row.
                inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0);
                BengaliKeyboardState.setReady(false)
                suggestionLayout.visibility = View.VISIBLE


            } catch (e: Exception) {
                e.printStackTrace()

            }


        }
        // Unlike the click handler, setReady(false) here runs even when hiding the soft input
        // fails. Returning false lets the click listener fire as well on release.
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

        initViews()
    }

    inner class BackspaceClickListener : h.f {

        /**
         * Only ACTION_DOWN is sent, with zero down and event times. No matching ACTION_UP follows.
         */
        override fun a(v: View) {
            // Delete key press flagged as coming from the soft keyboard
            inputConnection!!.sendKeyEvent(KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD or KeyEvent.FLAG_KEEP_TOUCH_MODE))
        }
    }

    inner class PopupDismissListener : h.g {

        override fun a() {
            popup.isShowing
        }

        override fun a(i: Int) {

        }
    }

    inner class EmojiClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emoji: github.ankushsachdeva.emojicon.n.a_2?) {
            // A null emoji is ignored. Commit failures are printed, and the text stays unchanged.
            if (emoji != null) {
                try {
                    // A newCursorPosition of 1 puts the cursor just after the inserted emoji.
                    inputConnection!!.commitText(emoji.a(), 1)

                } catch (e: Exception){ e.printStackTrace() }
            }
        }
    }


    companion object {

        /**
         * The companion keeps a static reference to the view, which outlives the activity instance
         * that created it.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText

        private var anchorRect: Rect? = null
    }

}
