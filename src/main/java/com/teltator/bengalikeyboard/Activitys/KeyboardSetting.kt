/*
 * Settings screen for the keyboard: onCreate loads a banner ad, binds the views to the lateinit
 * fields and wires every control. The sound and vibrate checkboxes start from SoundVibratePrefs,
 * and each change writes both flags back. The theme label opens ThemesActivity, one button shows
 * the system keyboard picker, and the other opens the system input method settings. Whether this
 * app's SoftKeyboard is the default input method is checked once and stored in
 * BengaliKeyboardState.isVisible. The listeners are attached only after the checkboxes and flags
 * have been loaded.
 */
package com.teltator.bengalikeyboard.Activitys

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.teltator.bengalikeyboard.Keyboard.SoftKeyboard
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.SoundVibratePrefs

class KeyboardSetting : AppCompatActivity() {



    /**
     * Set in onCreate and used only there; openInputMethodPicker fetches the service again from
     * the application context.
     */
    private var inputMethodManager: InputMethodManager? = null


    /**
     * Both flags are loaded from SoundVibratePrefs in onCreate, so a toggle keeps the other one.
     */
    private var soundOn = false
    private var vibrateOn = false


    // methods used for sound and vibrate on/off settings
    //////////////////////////////////////////////////////////////////////////////
    fun setSoundOn(v: Boolean) {
        soundOn = v
    }

    fun setVibrateOn(w: Boolean) {
        vibrateOn = w
    }

    val isSoundOn: Boolean
        get() = soundOn

    val isVibrateOn: Boolean
        get() = vibrateOn
    /////////////////////////////////////////////////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboarsetting)
        title = "Settings"

        //admob
        val adView = findViewById(R.id.adViewsetting) as AdView
        val adRequest = AdRequest.Builder().build()

        adView.loadAd(adRequest)
        //end of admob


        btnEnableKeyboard = findViewById(R.id.btnEnableKeyboard) as Button
        install_keyboard = findViewById(R.id.install_keyboard) as Button
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Whatever the assert does at run time, the !! on the next line throws
        // NullPointerException if the service is missing.
        assert(inputMethodManager != null)
        val enabledInputList = inputMethodManager!!.enabledInputMethodList

        val enableButtonLayout = findViewById(R.id.enable_btn_lay) as LinearLayout
        val installButtonLayout = findViewById(R.id.install_btn_lay) as LinearLayout
        textViewTheme = findViewById(R.id.textViewTheme) as TextView

        textViewTheme.setOnClickListener { _ ->
            val intent = Intent(this@KeyboardSetting.applicationContext, ThemesActivity::class.java)
            this@KeyboardSetting.startActivity(intent)
        }

        checkBoxSound = findViewById(R.id.checkBoxSound) as CheckBox
        checkBoxVibrate = findViewById(R.id.checkBoxVibrate) as CheckBox

        // The checkboxes are set before their listeners exist, so loading the stored state does
        // not trigger a write back to the prefs.
        if (SoundVibratePrefs.isSoundEnabled(this)) {
            checkBoxSound.setChecked(true) // checking if the prefs i.e sound is enabled or not
        } else {
            checkBoxSound.setChecked(false)
        }

        if (SoundVibratePrefs.isVibrateEnabled(this)) {
            checkBoxVibrate.setChecked(true) // checking if the prefs i.e vibrate is enabled or not
        } else {
            checkBoxVibrate.setChecked(false)
        }
        // Must run before the listeners below are attached, because they pass both fields to
        // setSoundAndVibrate.
        setSoundOn(checkBoxSound.isChecked)
        setVibrateOn(checkBoxVibrate.isChecked)


        // Example: with sound and vibrate both stored on, unchecking sound makes
        // setSoundAndVibrate receive false, true.
        checkBoxSound.setOnCheckedChangeListener { button, isChecked ->
            setSoundOn(isChecked)
            SoundVibratePrefs.setSoundAndVibrate(applicationContext, soundOn, vibrateOn)
        }

        checkBoxVibrate.setOnCheckedChangeListener { button, isChecked ->
            setVibrateOn(isChecked)
            SoundVibratePrefs.setSoundAndVibrate(applicationContext, soundOn, vibrateOn)
        }


        // Evaluated once per onCreate; switching keyboards in the picker does not update it until
        // this screen is created again.
        BengaliKeyboardState.isVisible = isDefaultKeyboard

        btnEnableKeyboard.setOnClickListener { Log.d("Marathi set : ", "" + openInputMethodPicker()) }

        install_keyboard.setOnClickListener {
            val intent = Intent(Settings.ACTION_INPUT_METHOD_SETTINGS)
            this@KeyboardSetting.startActivity(intent)
        }
    }

    /**
     * Only opens the system picker and always returns false, so the button's log prints false
     * whatever the user chooses.
     */
    private fun openInputMethodPicker(): Boolean {
        (applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
        return false
    }

    // true when this app's keyboard is the current default input method
    val isDefaultKeyboard: Boolean
        get() {
            // Compares this app's SoftKeyboard component with the component parsed from the secure
            // default input method setting; a setting that cannot be read or parsed either lands
            // in the catch or gives a null that never matches, so the result is false.
            try {
                val myKeyboard = ComponentName(this, SoftKeyboard::class.java)
                val defaultKeyboard = ComponentName.unflattenFromString(Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD))
                return myKeyboard == defaultKeyboard
            } catch (e: Exception) {
                return false
            }

        }

    /**
     * Assigned in onCreate; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var textViewTheme: TextView

    lateinit var checkBoxSound: CheckBox
    lateinit var checkBoxVibrate: CheckBox

    lateinit var btnEnableKeyboard: Button
    lateinit var install_keyboard: Button
}
