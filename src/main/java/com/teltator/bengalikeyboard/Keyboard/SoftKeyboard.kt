package com.teltator.bengalikeyboard.Keyboard

import android.content.Context
import android.content.Intent
import android.inputmethodservice.InputMethodService
import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.media.AudioManager
import android.os.Vibrator
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.SoundVibratePrefs

/**
 * The system keyboard: shows LatinKeyboardView with the Bengali keyboard, its shift layer, English
 * qwerty and the symbols, and types into the field the input method framework connects it to.
 */
class SoftKeyboard : InputMethodService(), KeyboardView.OnKeyboardActionListener {

    lateinit var keyboardView: LatinKeyboardView

    lateinit var bengaliKeyboard: LatinKeyboard
    lateinit var bengaliShiftKeyboard: LatinKeyboard
    lateinit var englishKeyboard: LatinKeyboard
    lateinit var symbolsKeyboard: LatinKeyboard

    /** The language keyboard (Bengali or English) that the mode change key returns to from the symbols. */
    lateinit var languageKeyboard: LatinKeyboard

    override fun onCreateInputView(): View {
        bengaliKeyboard = LatinKeyboard(this, R.xml.kbd_bengali)
        bengaliShiftKeyboard = LatinKeyboard(this, R.xml.kbd_bengali_shift)
        // The shift layer shows its shift key as on.
        bengaliShiftKeyboard.isShifted = true
        englishKeyboard = LatinKeyboard(this, R.xml.kbd_qwerty)
        symbolsKeyboard = LatinKeyboard(this, R.xml.kbd_symbols)
        languageKeyboard = bengaliKeyboard

        keyboardView = layoutInflater.inflate(R.layout.kbd_input, null) as LatinKeyboardView
        keyboardView.setOnKeyboardActionListener(this)
        keyboardView.keyboard = languageKeyboard
        return keyboardView
    }

    override fun onStartInputView(info: EditorInfo, restarting: Boolean) {
        super.onStartInputView(info, restarting)
        val keyboardPrefs = KeyboardPrefs(this)
        keyboardView.isPreviewEnabled = keyboardPrefs.isPopupEnabled()

        // The saved theme: "white" and "black" stand for theme_white and theme_black, any other
        // name is a drawable's own name (keyboard_bg1 ...), as in the app's own keyboard.
        val background = keyboardPrefs.background
        val drawableName = when (background) {
            "white" -> "theme_white"
            "black" -> "theme_black"
            else -> background
        }
        keyboardView.setBackgroundResource(resources.getIdentifier(drawableName, "drawable", packageName))
    }

    /** Each key press clicks and vibrates as the settings say. */
    override fun onPress(primaryCode: Int) {
        if (SoundVibratePrefs.isSoundEnabled(this)) {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).playSoundEffect(AudioManager.FX_KEYPRESS_STANDARD, -1.0f)
        }
        if (SoundVibratePrefs.isVibrateEnabled(this)) {
            @Suppress("DEPRECATION")
            (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(40)
        }
    }

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        val inputConnection = currentInputConnection
        when (primaryCode) {
            Keyboard.KEYCODE_DELETE -> {
                if (inputConnection == null) return
                // Deletes the selection, or one character before the cursor.
                if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                    inputConnection.deleteSurroundingText(1, 0)
                } else {
                    inputConnection.commitText("", 1)
                }
            }
            Keyboard.KEYCODE_SHIFT -> {
                val keyboard = keyboardView.keyboard
                if (keyboard === bengaliKeyboard) {
                    keyboardView.keyboard = bengaliShiftKeyboard
                } else if (keyboard === bengaliShiftKeyboard) {
                    keyboardView.keyboard = bengaliKeyboard
                } else if (keyboard === englishKeyboard) {
                    keyboardView.isShifted = !keyboardView.isShifted
                }
            }
            Keyboard.KEYCODE_MODE_CHANGE -> {
                if (keyboardView.keyboard === symbolsKeyboard) {
                    keyboardView.keyboard = languageKeyboard
                } else {
                    keyboardView.keyboard = symbolsKeyboard
                }
            }
            Keyboard.KEYCODE_CANCEL -> requestHideSelf(0)
            LatinKeyboardView.firstSpecialKeyCode -> {
                // Switches between Bengali and English.
                if (languageKeyboard === bengaliKeyboard) {
                    languageKeyboard = englishKeyboard
                } else {
                    languageKeyboard = bengaliKeyboard
                }
                keyboardView.keyboard = languageKeyboard
            }
            LatinKeyboardView.longPressKeyCode -> {
                // A long press on the cancel key opens the keyboard's settings.
                val intent = Intent(this, ImePreferences::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
            '\n'.code -> {
                // The field's own action (done, go, search ...) where it has one, else a new line.
                if (!sendDefaultEditorAction(true)) {
                    inputConnection?.commitText("\n", 1)
                }
            }
            else -> {
                var code = primaryCode
                if (keyboardView.isShifted) {
                    code = Character.toUpperCase(code)
                }
                inputConnection?.commitText(String(Character.toChars(code)), 1)
            }
        }
    }

    /** Keys with android:keyOutputText commit that text. */
    override fun onText(text: CharSequence) {
        currentInputConnection?.commitText(text, 1)
    }

    override fun onRelease(primaryCode: Int) {}

    override fun swipeLeft() {}

    override fun swipeRight() {}

    override fun swipeDown() {}

    override fun swipeUp() {}
}
