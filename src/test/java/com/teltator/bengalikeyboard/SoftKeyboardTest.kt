/*
 * Tests that start SoftKeyboard through SystemKeyboardHost, press LatinKeyboardView keys with
 * MotionEvents aimed at key centres, and read the typed text back from the host's EditText.
 * ClickRecorder shadows AudioManager to record the sound effects it is asked to play, and
 * HintCanvas keeps the text drawn onto a canvas. The service, the view and the text are getters
 * over SystemKeyboardHost's lateinit fields, so show() must run first; calling it again builds a
 * new service that reads the saved preferences afresh. Each touch idles the main looper so
 * messages posted by the view, such as previews and long-press timers, get handled.
 */
package com.teltator.bengalikeyboard

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.inputmethodservice.Keyboard
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.os.Vibrator
import android.view.MotionEvent
import com.teltator.bengalikeyboard.Keyboard.ImePreferences
import com.teltator.bengalikeyboard.Keyboard.LatinKeyboardView
import com.teltator.bengalikeyboard.Keyboard.SoftKeyboard
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.SoundVibratePrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioManager
import java.time.Duration

/** SoftKeyboard started as the input method of an EditText and driven by touches on its keys. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SoftKeyboardTest.ClickRecorder::class])
class SoftKeyboardTest {

    /** Records the key clicks the keyboard asks the AudioManager to play. */
    @Implements(AudioManager::class)
    class ClickRecorder : ShadowAudioManager() {
        /**
         * Per-shadow list; the tests pull it from the shadow of the service's own AudioManager.
         */
        val effects = ArrayList<Int>()

        /**
         * Replaces the two-argument playSoundEffect and keeps only the effect type; the volume is
         * dropped.
         */
        @Implementation
        protected fun playSoundEffect(effectType: Int, volume: Float) {
            effects.add(effectType)
        }
    }

    /** Keeps the text drawn straight onto the view's canvas: the hints (the keys go to the view's own buffer). */
    private class HintCanvas(bitmap: Bitmap) : Canvas(bitmap) {
        val hints = ArrayList<Pair<String, Float>>()
        /**
         * Only this overload is overridden, so text drawn through the other drawText overloads is
         * not kept.
         */
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            hints.add(text to x)
        }
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Throws until show() has set the lateinit field.
     */
    private val service: SoftKeyboard get() = SystemKeyboardHost.service
    private val view: LatinKeyboardView get() = service.keyboardView
    private val text: String get() = SystemKeyboardHost.field.text.toString()

    private fun show() {
        // A new activity and a new service on each call, which is why the tests call show() again
        // after changing preferences.
        SystemKeyboardHost.show(Robolectric.buildActivity(Activity::class.java).setup().get())
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Keys without a label are skipped; first throws if no key matches.
     */
    private fun key(label: String): Keyboard.Key = view.keyboard.keys.first { it.label?.toString() == label }

    private fun keyWithCode(code: Int): Keyboard.Key = view.keyboard.keys.first { it.codes[0] == code }

    /**
     * Slices by index in the keyboard's key list, so 0..9 means the first ten keys in that list.
     */
    private fun labels(row: IntRange): List<String> = view.keyboard.keys.slice(row).map { it.label.toString() }

    private fun touch(key: Keyboard.Key, action: Int) {
        val now = SystemClock.uptimeMillis()
        // Key coordinates are relative to the keyboard, so the padding is added: a key at x 0 with
        // width 100 and left padding 5 is hit at 55.
        val x = (key.x + key.width / 2 + view.paddingLeft).toFloat()
        val y = (key.y + key.height / 2 + view.paddingTop).toFloat()
        // Down time and event time are equal, and the meta state is 0.
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
        idle()
    }

    private fun tap(key: Keyboard.Key) {
        touch(key, MotionEvent.ACTION_DOWN)
        touch(key, MotionEvent.ACTION_UP)
    }

    private fun tap(label: String) = tap(key(label))

    /** The hints onDraw puts on the keys, each with the label of the key it stands on. */
    private fun drawnHints(): List<Pair<String, String>> {
        val canvas = HintCanvas(Bitmap.createBitmap(1080, 1200, Bitmap.Config.ARGB_8888))
        view.draw(canvas)
        // Matches each hint to the top-row key (y == 0) whose horizontal span holds its x; first
        // throws if the x lies outside every key.
        return canvas.hints.map { (hint, x) ->
            hint to view.keyboard.keys.first { it.y == 0 && x >= it.x && x < it.x + it.width }.label.toString()
        }
    }

    @Test
    fun bengaliKeyboardShowsHintsTypesAndSwitchesLayouts() {
        show()
        val bengaliTop = listOf("ৌ", "ৈ", "া", "ী", "ূ", "ব", "হ", "গ", "দ", "জ")
        assertSame(service.bengaliKeyboard, view.keyboard)
        assertEquals(bengaliTop, labels(0..9))
        // The digits are paired by position with the top-row labels: ১ on ৌ, ২ on ৈ, and so on.
        assertEquals("১২৩৪৫৬৭৮৯০".map { it.toString() }.zip(bengaliTop), drawnHints())

        tap("ক")
        tap("ৌ")
        assertEquals("কৌ", text)

        tap("⇧")
        assertSame(service.bengaliShiftKeyboard, view.keyboard)
        assertEquals("ঔ", labels(0..0)[0])
        tap("ঘ")
        assertEquals("কৌঘ", text)
        tap("⇧")
        assertSame(service.bengaliKeyboard, view.keyboard)

        tap("?১২৩")
        assertSame(service.symbolsKeyboard, view.keyboard)
        assertEquals("1234567890".map { it.toString() }, labels(0..9))
        tap("7")
        tap("ABC")
        assertSame(service.bengaliKeyboard, view.keyboard)
        assertEquals("কৌঘ7", text)

        tap("abc")
        assertSame(service.englishKeyboard, view.keyboard)
        val englishTop = "qwertyuiop".map { it.toString() }
        assertEquals(englishTop, labels(0..9))
        assertEquals("1234567890".map { it.toString() }.zip(englishTop), drawnHints())
        tap("q")
        tap("বাংলা")
        assertSame(service.bengaliKeyboard, view.keyboard)

        // Codes 32 and 10 are space and newline; the delete removes the জ just typed, leaving
        // "কৌঘ7q \n".
        tap(keyWithCode(32))
        tap("জ")
        tap(keyWithCode(Keyboard.KEYCODE_DELETE))
        tap(keyWithCode(10))
        assertEquals("কৌঘ7q \n", text)
    }

    @Test
    fun layoutKeysRememberTheLanguageAndShiftActsOnEnglish() {
        show()
        // From the symbols, mode change returns to the language chosen before, not always to Bengali.
        tap("abc")
        // On the English keyboard the symbols key is labelled "?123" rather than "?১২৩".
        tap("?123")
        assertSame(service.symbolsKeyboard, view.keyboard)
        tap("ABC")
        assertSame(service.englishKeyboard, view.keyboard)

        // Shift on English stays on the same keyboard and types capitals until shift is tapped again.
        tap("⇧")
        assertSame(service.englishKeyboard, view.keyboard)
        assertTrue(view.isShifted)
        tap("a")
        // Shift is off again before b, so the field holds "Ab".
        tap("⇧")
        tap("b")
        assertEquals("Ab", text)

        // Delete removes the selection rather than the character before it.
        SystemKeyboardHost.field.setSelection(0, 1)
        tap(keyWithCode(Keyboard.KEYCODE_DELETE))
        assertEquals("b", text)
        // With the cursor after "b", the first delete empties the field and the second, on empty
        // text, leaves it empty.
        SystemKeyboardHost.field.setSelection(1)
        tap(keyWithCode(Keyboard.KEYCODE_DELETE))
        tap(keyWithCode(Keyboard.KEYCODE_DELETE))
        assertEquals("", text)
    }

    @Test
    fun longPressOnCancelOpensImePreferences() {
        show()
        val cancel = keyWithCode(Keyboard.KEYCODE_CANCEL)
        tap(cancel)
        // A short tap on cancel starts no activity.
        assertNull(shadowOf(service).nextStartedActivity)

        touch(cancel, MotionEvent.ACTION_DOWN)
        // Moving the looper's clock by 1 s while the key is held lets the long-press timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        touch(cancel, MotionEvent.ACTION_UP)
        assertEquals(ImePreferences::class.java.name, shadowOf(service).nextStartedActivity.component!!.className)
    }

    @Test
    fun keyPressClicksAndVibratesOnlyWhenSoundAndVibrateAreOn() {
        show()
        // The list keeps growing across the taps in a test, so later asserts check the whole
        // history.
        val clicks = Shadow.extract<ClickRecorder>(service.getSystemService(Context.AUDIO_SERVICE)).effects
        val vibrator = shadowOf(service.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)

        SoundVibratePrefs.setSoundAndVibrate(context, false, false)
        tap("ক")
        // With both flags off, nothing is played and the vibrator time stays 0.
        assertEquals(emptyList<Int>(), clicks)
        assertEquals(0L, vibrator.milliseconds)

        SoundVibratePrefs.setSoundAndVibrate(context, true, true)
        tap("ক")
        assertEquals(listOf(AudioManager.FX_KEYPRESS_STANDARD), clicks)
        assertTrue(vibrator.milliseconds > 0)
        // Both taps typed ক whatever the flags were.
        assertEquals("কক", text)
    }

    @Test
    fun soundAndVibrateFlagsActEachAlone() {
        show()
        val clicks = Shadow.extract<ClickRecorder>(service.getSystemService(Context.AUDIO_SERVICE)).effects
        val vibrator = shadowOf(service.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)

        SoundVibratePrefs.setSoundAndVibrate(context, true, false)
        tap("ক")
        assertEquals(listOf(AudioManager.FX_KEYPRESS_STANDARD), clicks)
        assertEquals(0L, vibrator.milliseconds)

        SoundVibratePrefs.setSoundAndVibrate(context, false, true)
        tap("ক")
        // Still one effect: the second tap, made with sound off, added none.
        assertEquals(listOf(AudioManager.FX_KEYPRESS_STANDARD), clicks)
        assertTrue(vibrator.milliseconds > 0)
    }

    @Test
    fun keyPreviewsFollowThePopupFlag() {
        show()
        assertTrue(view.isPreviewEnabled)
        touch(key("ক"), MotionEvent.ACTION_DOWN)
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow!!.isShowing)
        touch(key("ক"), MotionEvent.ACTION_UP)

        // Writes the flag straight into the "keyboard_prefs" file; commit is synchronous, so the
        // next show() reads false.
        context.getSharedPreferences("keyboard_prefs", Context.MODE_PRIVATE).edit().putBoolean("POPUP", false).commit()
        show()
        assertFalse(view.isPreviewEnabled)
        val before = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        touch(key("ক"), MotionEvent.ACTION_DOWN)
        // The latest popup is still the same object, so this press opened no new preview window.
        assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow)
    }

    @Test
    fun backgroundFollowsTheSavedTheme() {
        show()
        // With no theme saved, the background comes from theme_white.
        assertEquals(R.drawable.theme_white, shadowOf(view.background).createdFromResId)

        // Only a new show() picks up the change: "black" gives theme_black, and "keyboard_bg3"
        // below gives keyboard_bg3.
        KeyboardPrefs(context).setBackground("black")
        show()
        assertEquals(R.drawable.theme_black, shadowOf(view.background).createdFromResId)

        KeyboardPrefs(context).setBackground("keyboard_bg3")
        show()
        assertEquals(R.drawable.keyboard_bg3, shadowOf(view.background).createdFromResId)
    }
}
