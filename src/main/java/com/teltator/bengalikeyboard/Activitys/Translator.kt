package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import com.teltator.bengalikeyboard.Utils.MyEditText
import github.ankushsachdeva.emojicon.h

/**
 * Activity with its own on-screen Bengali keyboard. It acts as its own click listener and
 * TextToSpeech init listener.
 */
class Translator : AppCompatActivity(), View.OnClickListener, TextToSpeech.OnInitListener {
    private var extraKeyButton: Button? = null
    lateinit var enterButton: Button

    private var dbHelper: b.e.a.c.a? = null

    lateinit var languageSpinner: Spinner
    private var inputMode = 0
    private var isTranslating = true
    /**
     * Names the label set now on the keys: "Bengali" after applyBaseKeyLabels, "Bengali_Shift"
     * after applyShiftKeyLabels.
     */
    private var currentLayout = "Bengali"
    private var inputMode2 = "Typing"

    lateinit var fourthRow: LinearLayout
    lateinit var candidateView: LinearLayout
    lateinit var translateLayout: LinearLayout
    lateinit var bottomLayout: LinearLayout
    lateinit var row1: LinearLayout
    lateinit var translateText: TextView
    lateinit var editText: MyEditText
    lateinit var keyboardLayout: LinearLayout
    lateinit var gujaratiLayout: LinearLayout
    lateinit var buttonLayout: LinearLayout

    private var pendingText: String? = null
    private var clearButton: android.widget.ImageView? = null
    private var speakImage: android.widget.ImageView? = null
    private var speakImage1: android.widget.ImageView? = null
    private var copyImage: android.widget.ImageView? = null
    private var shareImage: android.widget.ImageView? = null
    private var shareImage1: android.widget.ImageView? = null
    private var extraImage: android.widget.ImageView? = null

    private var inputConnection: android.view.inputmethod.InputConnection? = null
    private var editorInputConnection: android.view.inputmethod.InputConnection? = null

    /**
     * Key labels are literal script characters, not translatable text.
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
     * Restores the unshifted labels, which undoes applyShiftKeyLabels. It also resets abc from
     * resources, which the shift layout leaves alone. The same precondition applies: all buttons
     * must be bound and sessionManager set.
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
       // Only the base layout makes row1, altButton20 and bengaliKeyYaSign visible again. The
       // shift layout never changes visibility, so whatever state they are in carries over into
       // it.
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
       // This is the same character as in the shift layout, so this key does not change with
       // shift.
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
     */
    private val touchListener = View.OnTouchListener { _, _ ->
        runHideKeyboard(this@Translator)
        true
    }
    lateinit var abc: Button
    lateinit var inputText: String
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
    lateinit var mButton21: ImageView
    lateinit var imageView1: ImageView
    lateinit var imageView2: ImageView
    lateinit var emojiIcon: ImageView
    lateinit var imageView3: ImageView
    lateinit var backspaceIcon: ImageView
    lateinit var imageView6: ImageView
    lateinit var imageView7: ImageView
    lateinit var imageView8: ImageView
    lateinit var imageView9: ImageView
    lateinit var copyImage2: ImageView
    lateinit var clearIcon: ImageView
    lateinit var deleteIcon: ImageView
    lateinit var emojiButton: ImageView
    private var bengaliKeyOe: Button? = null
    private var bengaliKeyChha: Button? = null

    /**
     * These are static, so every instance of the activity shares one set; assigning them from one
     * instance replaces them for all.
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
    }

    lateinit var emojiPopup: h
    lateinit var textToSpeech: TextToSpeech
    private var languageNames: Array<String>? = null
    private var languageCodes: Array<String>? = null

    lateinit var interstitialAd: com.google.android.gms.ads.g
    
    private var typedText: String = ""
    private var composingText: String = ""
    private var autoCapitalize: Boolean = true
    private var lastWord: String = ""
    private var lastText: String = ""
    /**
     * Both label methods read this for the key theme, so it must be assigned before either runs.
     */
    lateinit var sessionManager: KeyboardPrefs
}
