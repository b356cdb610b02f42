/*
 * Shows the keyboard's settings screen as a single preference fragment with no header list, and
 * inserts a toolbar above the preference list once the layout is set. SettingsFragment loads the
 * preference XML and stores the sound and vibrate checkboxes in the companion fields. It syncs
 * them with SoundVibratePrefs and opens ThemesActivity from a button. Those companion fields exist
 * only after the fragment's onCreate has run, so nothing may read them earlier.
 */
package com.teltator.bengalikeyboard.Keyboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.preference.CheckBoxPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.support.v7.widget.Toolbar
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import app.preference.base.fragment.BasePreferenceFragment
import com.teltator.bengalikeyboard.Activitys.ThemesActivity
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.SoundVibratePrefs

class ImePreferences : PreferenceActivity() {
    companion object {

        /**
         * Assigned only in SettingsFragment.onCreate; reading either field before that throws
         * UninitializedPropertyAccessException.
         */
        lateinit var soundPreference: CheckBoxPreference
        lateinit var vibratePreference: CheckBoxPreference
    }


    /**
     * Builds a fresh copy of the launch intent on every call and adds two extras.
     * PreferenceActivity then opens SettingsFragment directly and skips the headers screen.
     */
    override fun getIntent(): Intent {
        val modIntent = Intent(super.getIntent())
        modIntent.putExtra(EXTRA_SHOW_FRAGMENT, SettingsFragment::class.java.name)
        modIntent.putExtra(EXTRA_NO_HEADERS, true)
        return modIntent
    }

    /**
     * Accepts only SettingsFragment; any other fragment class named in the intent is refused.
     */
    protected override fun isValidFragment(fragmentName: String): Boolean {
        return SettingsFragment::class.java.name == fragmentName
    }

    @SuppressLint("ResourceType")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            // The action-bar home button ends the screen with RESULT_FIRST_USER and an empty
            // intent.
            android.R.id.home -> {
                setResult(Activity.RESULT_FIRST_USER, Intent())
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)

        /** Adds a toolbar on top of the preference list. The LinearLayout that holds the list
         * sits three levels above the list view.
         */
        val container = findViewById<View>(android.R.id.list)!!.parent.parent.parent as LinearLayout

        // Inflated with attachToRoot false and then added at index 0, so the toolbar sits above
        // the list rather than after it.
        val toolbar = LayoutInflater.from(this).inflate(R.layout.settings_toolbar, container, false) as Toolbar
        container.addView(toolbar, 0)
        // The toolbar's navigation icon only finishes, without the setResult done for the home
        // menu item.
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })
    }

    /**
     * Stored values from SoundVibratePrefs drive the checkbox state and the click handlers.
     */
    class SettingsFragment : BasePreferenceFragment() {

        /**
         * Each handler writes both flags together, so these fields carry the other setting's
         * current value into every write.
         */
        var soundOn = false
        var vibrateOn = false


        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

            addPreferencesFromResource(R.xml.ime_preferences)
            // These keys must match the entries in R.xml.ime_preferences, or the cast to
            // CheckBoxPreference fails.
            soundPreference = findPreference("IS_SOUND_ON") as CheckBoxPreference
            vibratePreference = findPreference("IS_VIBRATE_ON") as CheckBoxPreference


            val myPref: Preference = findPreference("myCoolButton")

            myPref.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {

                    val i = Intent(activity,  ThemesActivity::class.java )
                    startActivity(i)
                    return true
                }
            })

            // Seeded from storage so the first click in either handler writes the correct value
            // for the untouched setting.
            soundOn = SoundVibratePrefs.isSoundEnabled(activity)
            vibrateOn = SoundVibratePrefs.isVibrateEnabled(activity)


            // The checkbox shows the stored value rather than any value the preference framework
            // kept.
            if (SoundVibratePrefs.isSoundEnabled(activity)) {
                soundPreference.setChecked(true)
            } else {
                soundPreference.setChecked(false)
            }

            if (SoundVibratePrefs.isVibrateEnabled(activity)) {
                vibratePreference.setChecked(true)
            } else {
                vibratePreference.setChecked(false)
            }



            // Flips the stored sound flag by reading SoundVibratePrefs, not the checkbox. For
            // example, stored sound true and vibrate false leads to setSoundAndVibrate(activity,
            // false, false).
            soundPreference.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    Log.d("ImePrefs", "Sound click" + soundPreference.isChecked());
                    if (SoundVibratePrefs.isSoundEnabled(activity)) {
                        soundOn = false
                        Log.d("ImePrefs", "Sound   if" + soundPreference.isChecked());
                    } else {
                        soundOn = true
                        Log.d("ImePrefs", "Sound     else" + soundPreference.isChecked());
                    }
                    SoundVibratePrefs.setSoundAndVibrate(activity, soundOn, vibrateOn)
                    Log.d("ImePrefs", "Sound get" + SoundVibratePrefs.isSoundEnabled(activity));
                    Log.d("ImePrefs", "vi get" + SoundVibratePrefs.isVibrateEnabled(activity));
                    return true
                }
            })

            // Mirrors the sound handler for vibration. For example, stored vibrate false and
            // soundOn true writes (true, true).
            vibratePreference.setOnPreferenceClickListener(object : Preference.OnPreferenceClickListener {
                override fun onPreferenceClick(preference: Preference): Boolean {
                    Log.d("ImePrefs", "vib click" + vibratePreference.isChecked());
                    if (SoundVibratePrefs.isVibrateEnabled(activity)) {
                        Log.d("ImePrefs", "vi    if");
                        vibrateOn = false
                    } else {
                        Log.d("ImePrefs", "vi    else");
                        vibrateOn = true
                    }
                    SoundVibratePrefs.setSoundAndVibrate(activity, soundOn, vibrateOn)
                    Log.d("ImePrefs", "Sound get" + SoundVibratePrefs.isSoundEnabled(activity));
                    Log.d("ImePrefs", "vi get" + SoundVibratePrefs.isVibrateEnabled(activity));
                    return true
                }
            })


        }

    }
}
