/*
 * Robolectric tests that drive the keyboard settings screen, the theme picker and the preference
 * screen through their views, then check what ends up in SoundVibratePrefs, KeyboardPrefs and
 * BengaliKeyboardState. A saved value shows up in a freshly built activity, so each test reopens a
 * screen to prove a change was stored and not just held in a view. Every item click is followed by
 * idling the main looper, so work posted by a click handler runs before the asserts.
 * PickerShadow's counter is static and never reset, so tests read it before acting and compare
 * against that value.
 */
package com.teltator.bengalikeyboard

import android.app.Activity
import android.os.Looper
import android.preference.CheckBoxPreference
import android.preference.PreferenceFragment
import android.provider.Settings
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import com.teltator.bengalikeyboard.Activitys.KeyboardSetting
import com.teltator.bengalikeyboard.Activitys.ThemesActivity
import com.teltator.bengalikeyboard.Keyboard.ImePreferences
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.SoundVibratePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInputMethodManager

/** KeyboardSetting, ThemesActivity and ImePreferences. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SettingsScreensTest.PickerShadow::class])
class SettingsScreensTest {
    /** Robolectric's ShadowInputMethodManager, plus a count of the input method pickers shown. */
    @Implements(InputMethodManager::class)
    class PickerShadow : ShadowInputMethodManager() {
        @Implementation
        protected fun showInputMethodPicker() {
            pickers++
        }

        /**
         * The counter belongs to the class rather than to one shadow instance, so it survives
         * across tests.
         */
        companion object {
            var pickers = 0
        }
    }

    /**
     * A getter, so each use fetches the application of the test that is currently running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The package/.Class short form of the component name, written as-is into DEFAULT_INPUT_METHOD
     * below.
     */
    private val ourKeyboard = "com.teltator.bengalikeyboard/.Keyboard.SoftKeyboard"

    @Test
    fun keyboardSettingCheckboxesShowSavedFlagsAndSaveAChangeKeepingTheOther() {
        // Sound on and vibrate off start out different, so a mix-up between the two checkboxes
        // would fail the asserts.
        SoundVibratePrefs.setSoundAndVibrate(app, true, false)
        val setting = Robolectric.buildActivity(KeyboardSetting::class.java).setup().get()
        val sound = setting.byId<CheckBox>(R.id.checkBoxSound)
        val vibrate = setting.byId<CheckBox>(R.id.checkBoxVibrate)
        assertTrue(sound.isChecked)
        assertFalse(vibrate.isChecked)

        // Turning vibrate on must leave the saved sound flag untouched, and the sound click at 69
        // must likewise keep vibrate.
        vibrate.performClick()
        assertTrue(SoundVibratePrefs.isSoundEnabled(app))
        assertTrue(SoundVibratePrefs.isVibrateEnabled(app))
        sound.performClick()
        assertFalse(SoundVibratePrefs.isSoundEnabled(app))
        assertTrue(SoundVibratePrefs.isVibrateEnabled(app))

        // A new instance can only show the flags by reading them back from storage.
        val reopened = Robolectric.buildActivity(KeyboardSetting::class.java).setup().get()
        assertFalse(reopened.byId<CheckBox>(R.id.checkBoxSound).isChecked)
        assertTrue(reopened.byId<CheckBox>(R.id.checkBoxVibrate).isChecked)
    }

    @Test
    fun keyboardSettingOpensThemesPickerAndInputMethodSettings() {
        val setting = Robolectric.buildActivity(KeyboardSetting::class.java).setup().get()
        assertTrue(setting.byId<View>(R.id.textViewTheme).performClick())
        // nextStartedActivity takes the intent off the shadow's queue, so the check at 89 sees the
        // next activity started after this one.
        assertEquals(ThemesActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)

        val before = PickerShadow.pickers
        assertTrue(setting.byId<View>(R.id.btnEnableKeyboard).performClick())
        assertEquals(before + 1, PickerShadow.pickers)

        assertTrue(setting.byId<View>(R.id.install_keyboard).performClick())
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(setting).nextStartedActivity.action)
    }

    @Test
    fun defaultKeyboardComesFromTheSecureSetting() {
        val resolver = app.contentResolver
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, ourKeyboard)
        val ours = Robolectric.buildActivity(KeyboardSetting::class.java).setup().get()
        // Only our component name is stored in the secure setting here.
        assertTrue(ours.isDefaultKeyboard)
        assertTrue(BengaliKeyboardState.isVisible)

        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, "com.example.other/.OtherIme")
        // No new activity is built, yet the answer changes, so isDefaultKeyboard reads the setting
        // each time it is called.
        assertFalse(ours.isDefaultKeyboard)
        // BengaliKeyboardState is process-wide; the true left by the setup at 96 has to be
        // overwritten by this new setup.
        Settings.Secure.putString(resolver, Settings.Secure.DEFAULT_INPUT_METHOD, null)
        Robolectric.buildActivity(KeyboardSetting::class.java).setup()
        assertFalse(BengaliKeyboardState.isVisible)
    }

    @Test
    fun themesScreenListsFourteenThemesWithImagesAndMarksTheSavedOne() {
        val prefs = KeyboardPrefs(app)
        // With position 4 saved, the background is expected to read "keyboard_bg3" after the
        // screen opens.
        prefs.setPosition(4)
        val themes = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        val list = themes.byId<ListView>(R.id.list)
        assertEquals(14, list.adapter.count)
        assertEquals(listOf(4), marked(list))
        assertEquals("keyboard_bg3", KeyboardPrefs(app).background)

        // Universal Image Loader decodes the drawable:// images off the main thread.
        val images = (0 until list.childCount).map { list.getChildAt(it).findViewById<ImageView>(R.id.image)!! }
        // Only the rows the ListView has laid out are children, so this asks for at least 3 rather
        // than all 14.
        assertTrue(images.size >= 3)
        // Polls for at most 5 s: idle runs callbacks posted back to the main thread, and the sleep
        // gives the loader's threads time to work.
        val end = System.currentTimeMillis() + 5000
        while (images.any { it.drawable == null } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(images.all { it.drawable != null })
    }

    @Test
    fun themesTapMarksAnotherDoneSavesItAndBackWithoutDoneSavesNothing() {
        // Back without Done: the tap is forgotten.
        val first = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        // With nothing saved, position 1 is marked and the background is "white".
        val firstList = first.byId<ListView>(R.id.list)
        assertEquals(listOf(1), marked(firstList))
        // A tap only moves the mark in the adapter; nothing is stored yet.
        tap(firstList, 3)
        assertEquals(listOf(3), marked(firstList))
        first.onBackPressed()
        assertTrue(first.isFinishing)
        assertEquals("white", KeyboardPrefs(app).background)
        assertEquals(1, KeyboardPrefs(app).position)

        // Done saves the tapped theme and closes; reopening marks it.
        val second = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        val secondList = second.byId<ListView>(R.id.list)
        assertEquals(listOf(1), marked(secondList))
        tap(secondList, 3)
        // clickMenuItem returns true only when the menu item is handled.
        assertTrue(shadowOf(second).clickMenuItem(R.id.action_done))
        assertTrue(second.isFinishing)
        // Position 3 is saved together with "keyboard_bg2".
        assertEquals("keyboard_bg2", KeyboardPrefs(app).background)
        assertEquals(3, KeyboardPrefs(app).position)

        val third = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        assertEquals(listOf(3), marked(third.byId<ListView>(R.id.list)))
    }

    @Test
    fun imePreferencesShowsToolbarAboveItsListTogglesFlagsOpensThemesAndGoesBack() {
        // The flags are the reverse of the seed at 59, so both preference clicks below flip a flag
        // in a different direction.
        SoundVibratePrefs.setSoundAndVibrate(app, false, true)
        val prefs = Robolectric.buildActivity(ImePreferences::class.java).setup().get()
        // single() fails unless the activity holds exactly one fragment.
        val fragment = prefs.fragmentManager.fragments.single() as PreferenceFragment
        assertTrue(fragment is ImePreferences.SettingsFragment)
        // The toolbar is reached by climbing three parents from the list and taking the
        // container's first child, so a change to the layout's nesting breaks this cast.
        val container = prefs.byId<View>(android.R.id.list).parent.parent.parent as android.view.ViewGroup
        val toolbar = container.getChildAt(0) as Toolbar

        val list = fragment.view!!.findViewById<ListView>(android.R.id.list)!!
        // Clicks on these keys change what SoundVibratePrefs reports, so both screens read and
        // write the same stored flags.
        val sound = fragment.findPreference("IS_SOUND_ON") as CheckBoxPreference
        val vibrate = fragment.findPreference("IS_VIBRATE_ON") as CheckBoxPreference
        assertFalse(sound.isChecked)
        assertTrue(vibrate.isChecked)

        clickPreference(list, "IS_SOUND_ON")
        assertTrue(SoundVibratePrefs.isSoundEnabled(app))
        assertTrue(SoundVibratePrefs.isVibrateEnabled(app))
        clickPreference(list, "IS_VIBRATE_ON")
        assertTrue(SoundVibratePrefs.isSoundEnabled(app))
        assertFalse(SoundVibratePrefs.isVibrateEnabled(app))

        clickPreference(list, "myCoolButton")
        assertEquals(ThemesActivity::class.java.name, shadowOf(prefs).nextStartedActivity.component!!.className)

        assertFalse(prefs.isFinishing)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(prefs.isFinishing)
    }

    /**
     * Looks up the row by preference key because adapter positions can shift; first throws if no
     * row has that key.
     */
    private fun clickPreference(list: ListView, key: String) {
        val position = (0 until list.adapter.count).first {
            (list.adapter.getItem(it) as? android.preference.Preference)?.key == key
        }
        // A row is built fresh because performItemClick needs a view and the row may not be laid
        // out on screen.
        val row = list.adapter.getView(position, null, list)
        assertNotNull(row)
        list.performItemClick(row, position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(list: ListView, position: Int) {
        // Unlike clickPreference, this passes 0 as the item id.
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The positions whose overlay marks them, read from the rows the adapter builds. */
    private fun marked(list: ListView) = (0 until list.adapter.count).filter {
        // With a null convertView, each row is built from the adapter's current state rather than
        // read from the screen; the !! fails if a row has no overlay.
        list.adapter.getView(it, null, list).findViewById<View>(R.id.overlay)!!.visibility == View.VISIBLE
    }

    /**
     * The !! makes a missing view fail right at the lookup, not at a later use.
     */
    private fun <T : View> Activity.byId(id: Int): T = findViewById<T>(id)!!
}
