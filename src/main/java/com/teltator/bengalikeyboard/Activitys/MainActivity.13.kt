package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.content.Intent
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.e
import android.text.Spannable
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.DialogPrefs
import com.teltator.bengalikeyboard.Utils.MyEditText

import github.ankushsachdeva.emojicon.h

class MainActivity : e(), View.OnClickListener, yuku.ambilwarna.a_2.h {
    lateinit var text1: Spannable
    lateinit var drawer: DrawerLayout
    lateinit var clearImageView: ImageView
    lateinit var mInterstitialAd: com.google.android.gms.ads.g
    var currentInputConnection: InputConnection? = null
    lateinit var optionImageView: ImageView
    lateinit var emojiImageView: ImageView
    lateinit var guj: LinearLayout
    var inputConnection: InputConnection? = null
    lateinit var popup: h
    var logTag = "BengaliStatus: "
    private var language = "Bengali"
    private var typingLabel = "Typing"
    private var previousText = ""
    private var savedText = ""
    var isFirstTime = true
    var isFirstLoad = true
    var currentText = ""

    // Commits the clicked emoji to the current input connection.
    inner class EmojiconClickListener : github.ankushsachdeva.emojicon.b_2.b_3 {
        override fun a(emojicon: github.ankushsachdeva.emojicon.n.a_2?) {
            if (emojicon != null) {
                try {
                    // If currentInputConnection is null, the !! throws and the catch below
                    // swallows it, so the emoji is dropped and only a stack trace is printed.
                    currentInputConnection!!.commitText(emojicon.a(), 1)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    override fun onClick(v: View) {

        when (v.id ) {
            R.id.textViewKeyboardAddKeyboard -> applyKeyTheme()
            R.id.textViewKeyboardFacebookTyping -> {
                startActivityForResult(Intent("android.settings.INPUT_METHOD_SETTINGS"), 0)
                try {
                    // The input method settings screen is launched first. A failure to finish is
                    // only logged.
                    finish()
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

            }

            R.id.keyboard_activity_id -> guj.visibility = View.VISIBLE
            R.id.clear_imageview -> clear()
            R.id.option_imageview -> drawer.d(8388611)
        }
    }

    override fun onOk(dialog: yuku.ambilwarna.a_2?, i: Int) {

        BengaliKeyboardState.changeThemeWithColor(i, this@MainActivity)
        // A matching down and up pair with key code -5 is dispatched so handlers that wait for the
        // release still see a complete press.
        val obtain = KeyEvent(KeyEvent.ACTION_DOWN, -5)
        val obtain2 = KeyEvent(KeyEvent.ACTION_UP, -5)
        dispatchKeyEvent(obtain)
        dispatchKeyEvent(obtain2)
    }

    override fun onCancel(dialog: yuku.ambilwarna.a_2?) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        drawer.b()
        // 8388611 is Gravity.START.
        if (drawer.e(8388611)) {
            Log.d(BengaliKeyboardState.logTag, "drawer open back")
            drawer.b()
        } else if (keyCode == KeyEvent.KEYCODE_BACK && guj.visibility == View.VISIBLE) {
            Log.d(this.logTag, "bsckpress in mainactivity")
            guj.visibility = View.GONE
            return true
        } else if (!DialogPrefs.getShowDialog(this)) {
            b.c.a.b_2.a(this, R.style.MyAlertDialogStyle2)
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_setting) {
            startActivity(Intent(this@MainActivity, KeyboardSetting::class.java))
        } else if (item.itemId == R.id.action_share) {
            val shareIntent = Intent("android.intent.action.SEND")
            shareIntent.type = "text/plain"
            shareIntent.putExtra("android.intent.extra.SUBJECT", "Subject Here")
            shareIntent.putExtra("android.intent.extra.TEXT", editText.text.toString().trim { it <= ' ' })
            // Chars up to ' ' are trimmed, so whitespace-only text counts as empty and shows the
            // toast instead of the chooser.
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
        // The key theme is reapplied every time the activity restarts, before super runs.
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

    companion object {

        /**
         * editText must be assigned before onOptionsItemSelected reads it, or the access throws
         * UninitializedPropertyAccessException. These views live in the companion, so they outlast
         * any single activity instance.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var editText: MyEditText
        @SuppressLint("StaticFieldLeak")
        var textView6: TextView?=null
        @SuppressLint("StaticFieldLeak")
        var textView7: TextView?=null

    }
}
