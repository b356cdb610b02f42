package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.graphics.Color
import android.speech.tts.TextToSpeech
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs

// The Translator activity holds the keyboard views and the session preferences, and it
// applies the key colours, backgrounds and icons for the current theme.
class Translator : AppCompatActivity(),
    View.OnClickListener,
    TextToSpeech.OnInitListener {

    lateinit var keyboardLayout: LinearLayout
    /**
     * Receives the theme background in applyKeyTheme; keyboardLayout is not changed there.
     */
    lateinit var guj: LinearLayout
    /**
     * Supplies the background name that chooses both the drawable and the key text colour. Must be
     * initialised before applyKeyTheme.
     */
    lateinit var sessionManager: KeyboardPrefs

    /**
     * These image keys switch between black and white icon drawables with the theme.
     */
    lateinit var mButton21: ImageView
    lateinit var mButton36: ImageView
    lateinit var mButtonDelete: ImageView
    lateinit var buttonEmoji: ImageView

    /**
     * Nullable and dereferenced with !! in applyKeyTheme, so each must hold a view before that
     * runs.
     */
    private var altButton20: Button? = null
    private var altButton19: Button? = null
    private var altButton18: Button? = null
    private var altButton17: Button? = null
    private var altButton16: Button? = null
    private var altButton15: Button? = null
    private var altButton14: Button? = null
    private var altButton13: Button? = null
    private var altButton12: Button? = null
    private var bengaliKeyTaka: Button? = null
    private var bengaliKeyI: Button? = null
    private var commaButton: Button? = null
    private var periodButton: Button? = null
    private var spaceButton: Button? = null
    private var abcLabelKey: Button? = null
    private var bengaliKeyGha: Button? = null
    private var bengaliKeyBha: Button? = null
    private var bengaliKeyJha: Button? = null
    private var bengaliKeyDha: Button? = null
    private var bengaliKeyVowelSign: Button? = null
    private var ampersandButton: Button? = null
    private var bengaliKeyKha: Button? = null
    private var bengaliKeyTha: Button? = null
    private var bengaliKeyChha: Button? = null
    private var bengaliKeyYa: Button? = null
    private var bengaliKeyYaSign: Button? = null
    private var bengaliKeyNga: Button? = null
    private var bengaliKeyII: Button? = null
    private var bengaliKeyUU: Button? = null
    private var banglaKaButton: Button? = null
    private var asteriskButton: Button? = null
    private var bengaliKeyOu: Button? = null
    private var bengaliKeyAi: Button? = null
    private var bengaliKeyA: Button? = null
    private var atButton: Button? = null
    private var bengaliKeyE: Button? = null
    private var bengaliKeyVowelA: Button? = null
    private var bengaliKeyU: Button? = null
    private var bengaliKeyOe: Button? = null
    private var aButton: Button? = null
    private var bengaliKeyMa: Button? = null
    private var bButton: Button? = null
    private var bengaliKeyTta: Button? = null

    companion object {
        /**
         * Shared by every Translator instance and must be assigned before the first read. A View
         * held in a static field keeps its Context reachable while it is assigned; the lint
         * warning for that is suppressed here.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var suggestionView7: TextView
    }

    /**
     * Reads sessionManager.background and restyles guj and every key. All lateinit views and every
     * nullable key button must be bound before this runs. Otherwise a lateinit access throws
     * UninitializedPropertyAccessException and each !! throws NullPointerException. Each call
     * overwrites what the last one set, except for names in neither colour list.
     */
    private fun applyKeyTheme() {
        val backgroundDrawableResName = sessionManager.background
        var drawableResId: Int
        // "white" and "black" are kept out of the name lookup because they map to theme_white and
        // theme_black below. Every other value is taken as a drawable resource name.
        if (!(backgroundDrawableResName.equals("white") || backgroundDrawableResName.equals("black"))) {
            Log.d("Background", "if enter")
            // getIdentifier returns 0 when no drawable has this name, and setBackgroundResource(0)
            // removes the background instead of throwing. An unknown or stale preference value
            // therefore leaves guj with no background. For example, "keyboard_bg5" looks up the id
            // of R.drawable.keyboard_bg5 here and then falls into the white-text branch below.
            drawableResId = resources.getIdentifier(backgroundDrawableResName, "drawable", packageName)
            guj.setBackgroundResource(drawableResId)

        }
        // These fixed theme names use the drawables theme_black and theme_white, not drawables
        // named black or white.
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
        // All keys get key_background_new before the colour branches, whatever the theme is. Only
        // the text colour, the space key background and the icons change between themes. Each key
        // gets its own getDrawable result, because a Drawable keeps per-view bounds and a callback
        // and should not be set on several views at once.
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
            // The space key is the only key whose background varies with the theme. Its black
            // variant goes with black text.
            spaceButton!!.setBackground(resources.getDrawable(R.drawable.sym_keyboard_space_black))
            mButton36.setImageResource(R.drawable.ic_return_black_24dp)
            mButton21.setImageResource(R.drawable.ic_shift_black_24dp)

            buttonEmoji.setImageResource(R.drawable.ic_emoticon_black)

            mButtonDelete.setImageResource(R.drawable.ic_backspace_black_24dp)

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
                // Only names in this list get white text and white icons. A name in neither list
                // skips both branches, even if it resolved a background above. In that case the
                // key text colours and icons keep whatever the previous call or the layout set.
                Log.d("Theme", "    onRelease else")
                spaceButton!!.setBackground(resources.getDrawable(R.drawable.sym_keyboard_space))
                mButton36.setImageResource(R.drawable.ic_return_white_24dp)
                mButton21.setImageResource(R.drawable.ic_shift_white_24dp)
                buttonEmoji.setImageResource(R.drawable.ic_emoticon_white)
                mButtonDelete.setImageResource(R.drawable.ic_backspace_white_24dp)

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
}
