package com.teltator.bengalikeyboard

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.teltator.bengalikeyboard.Activitys.MainActivity
import com.teltator.bengalikeyboard.Activitys.Translator
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import servicestub.ServiceStub
import java.net.InetAddress
import java.net.ServerSocket

/**
 * The Translator screen, driven through its views as a user would, with the service
 * stand-in answering transliteration and translation requests.
 */
@RunWith(RobolectricTestRunner::class)
class TranslatorTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val localService = LocalServiceRule()
        private val service: ServiceStub get() = localService.stub

        // Positions in the language spinner (its list is in the app's own order).
        private const val GERMAN = 26
        private const val FRENCH = 23
    }

    private lateinit var main: MainActivity

    @Before
    fun launchMainFirst() {
        // BengaliKeyboardState lives for the process: start each test from a fresh app's state.
        BengaliKeyboardState.isTranslating = false
        BengaliKeyboardState.isReady = false
        BengaliKeyboardState.position = 0
        BengaliKeyboardState.transliteration = ""
        BengaliKeyboardState.inputBuffer = ""
        BengaliKeyboardState.candidateList.clear()
        BengaliKeyboardState.dictionaryWords.clear()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    // 1. The in-app keyboard: Bengali keys with dictionary suggestions, a suggestion tap, delete, enter.
    @Test
    fun keyboardTypesBengaliWithDictionarySuggestionsDeleteAndEnter() {
        val t = openTranslator()
        showKeyboard(t)
        assertEquals(View.VISIBLE, t.v<View>(R.id.guj).visibility)

        tap(t, R.id.mbutton_16) // ম
        tap(t, R.id.button_3)   // া
        assertEquals("মা", field(t).text.toString())
        assertEquals(listOf("মা", "মাছ", "মাটি", "মানুষ"), strip(t))

        tap(t, R.id.textView2)
        assertEquals("মাছ", field(t).text.toString())

        tap(t, R.id.button_delete)
        assertEquals("মা", field(t).text.toString())
        assertEquals(listOf("মা", "মাছ", "মাটি", "মানুষ"), strip(t))
        // After a delete the word is exact: the tap replaces "মা" alone.
        tap(t, R.id.textView3)
        assertEquals("মাটি", field(t).text.toString())

        tap(t, R.id.button_33) // space
        tap(t, R.id.button_36) // enter
        assertEquals("মাটি \n", field(t).text.toString())
    }

    // 1. In each of the six layouts every letter key types the letter it shows.
    @Test
    fun everyKeyTypesWhatItShowsInEachLayout() {
        val t = openTranslator()
        offline()
        showKeyboard(t)
        val wrong = mutableListOf<String>()
        wrong += keysTypingOtherThanTheirLabel(t, "Bengali")
        tap(t, R.id.button_21)
        wrong += keysTypingOtherThanTheirLabel(t, "Bengali shift")
        tap(t, R.id.button_21)
        tap(t, R.id.button_31)
        wrong += keysTypingOtherThanTheirLabel(t, "Bengali digits")
        tap(t, R.id.button_31)
        tap(t, R.id.abc)
        wrong += keysTypingOtherThanTheirLabel(t, "abc")
        tap(t, R.id.button_21)
        wrong += keysTypingOtherThanTheirLabel(t, "ABC")
        tap(t, R.id.button_21)
        tap(t, R.id.button_31)
        wrong += keysTypingOtherThanTheirLabel(t, "English digits")
        assertEquals("", wrong.joinToString("\n"))
    }

    // 1. English letters are transliterated by the service; the strip offers the Bengali spellings.
    @Test
    fun keyboardTransliteratesEnglishThroughTheService() {
        val t = openTranslator()
        showKeyboard(t)
        tap(t, R.id.abc)
        val abc = t.v<TextView>(R.id.abc)
        assertEquals(t.getString(R.string.bengali), abc.text.toString())
        assertEquals("q", t.v<TextView>(R.id.button_11).text.toString())

        tap(t, R.id.mbutton_11) // a
        waitFor("candidates for a") { strip(t).firstOrNull() == "আ" }
        tap(t, R.id.button_28) // m
        waitFor("candidates for am") { strip(t).firstOrNull() == "আম" }
        tap(t, R.id.button_18) // i
        waitFor("candidates for ami") { strip(t).firstOrNull() == "আমি" }
        assertEquals("ami", field(t).text.toString())
        assertEquals("ami", t.v<TextView>(R.id.textView10).text.toString())

        tap(t, R.id.textView1)
        assertEquals("আমি", field(t).text.toString())

        // The language key brings the Bengali letters back.
        tap(t, R.id.abc)
        assertEquals(t.getString(R.string.abc), abc.text.toString())
        assertEquals("ো", t.v<TextView>(R.id.button_11).text.toString())
    }

    // 1. Offline, an English letter is offered its Bengali letters from the app's own mapping.
    @Test
    fun keyboardOfflineOffersTheMappedLetters() {
        val t = openTranslator()
        offline()
        showKeyboard(t)
        tap(t, R.id.abc)
        tap(t, R.id.mbutton_18) // k
        assertEquals(listOf("ক", "খ", "ক্ষ"), strip(t))
        assertEquals("k", t.v<TextView>(R.id.textView10).text.toString())

        tap(t, R.id.textView2)
        assertEquals("খ", field(t).text.toString())
    }

    // 1. The emoji key opens the popup; an emoji is typed and the popup's backspace deletes it. The
    // keyboard toggle swaps the keyboard and the translation panel.
    @Test
    fun emojiPopupAndKeyboardToggle() {
        val t = openTranslator()
        showKeyboard(t)
        tap(t, R.id.buttonEmoji)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertNotNull("emoji popup", popup)
        assertTrue(popup.isShowing)
        val content = popup.contentView as ViewGroup
        val firstEmoji = (content.getChildAt(0) as ViewGroup).getChildAt(0) as TextView
        firstEmoji.performClick()
        idle()
        assertEquals(firstEmoji.text.toString(), field(t).text.toString())
        content.getChildAt(content.childCount - 1).performClick() // backspace
        idle()
        assertEquals("", field(t).text.toString())

        // The toggle swaps the in-app keyboard for the system one (with the translation panel) and back.
        val guj = t.v<View>(R.id.guj)
        val translation = t.v<View>(R.id.translate_layout)
        val ime = shadowOf(t.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        assertFalse(ime.isSoftInputVisible)
        tap(t, R.id.imageView8)
        assertEquals(View.GONE, guj.visibility)
        assertEquals(View.VISIBLE, translation.visibility)
        assertTrue(ime.isSoftInputVisible)
        tap(t, R.id.imageView8)
        assertEquals(View.VISIBLE, guj.visibility)
        assertEquals(View.GONE, translation.visibility)
        assertFalse(ime.isSoftInputVisible)
        // The ABC key of the Bengali layout also hands over to the system keyboard.
        tap(t, R.id.button_34)
        assertEquals(View.GONE, guj.visibility)
        assertTrue(ime.isSoftInputVisible)
    }

    // 2. Picking a language translates the text into it; the translate button uses the language shown.
    @Test
    fun spinnerAndButtonTranslateIntoTheChosenLanguage() {
        val t = openTranslator()
        val output = t.v<TextView>(R.id.translate_txt)
        field(t).setText("আমি ভালো")
        pick(t, GERMAN)
        waitFor("German translation") { output.text.toString() == "ich gut" }
        assertEquals(View.VISIBLE, t.v<View>(R.id.translate_layout).visibility)
        assertEquals(View.GONE, t.v<View>(R.id.guj).visibility)

        pick(t, FRENCH)
        waitFor("French translation") { output.text.toString() == "je bon" }

        // A single known word also gets its dictionary term under the translation.
        field(t).setText("রাত")
        tap(t, R.id.translat_img)
        waitFor("French translation by the button") { output.text.toString() == "nuit\n\nnuit" }
    }

    // 2. Blank text, no network and a failed request: a toast or an empty result, never a crash.
    @Test
    fun translationWithBlankTextNoNetworkOrFailedRequest() {
        val t = openTranslator()
        val output = t.v<TextView>(R.id.translate_txt)

        field(t).setText("   ")
        ShadowToast.reset()
        tap(t, R.id.translat_img)
        assertEquals("Please Enter the text", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        pick(t, GERMAN)
        assertEquals("Please Enter the text", ShadowToast.getTextOfLatestToast())

        field(t).setText("আমি")
        offline()
        tap(t, R.id.translat_img)
        assertEquals("Check your network connection..!", ShadowToast.getTextOfLatestToast())
        Thread.sleep(100)
        idle()
        assertEquals("", output.text.toString())

        online()
        // A loopback port nothing listens on: the request is refused.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        closed.close()
        System.setProperty("translate.url", service.baseUrl().substringBeforeLast(':') + ":" + closed.localPort)
        try {
            output.text = "before"
            tap(t, R.id.translat_img)
            waitFor("the failed request to end") { output.text.toString() == "" }
            assertFalse(t.isFinishing)
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            LocalService.pointAt(service)
        }
    }

    // 3. Speak, copy and share the input and the output; clear empties both.
    @Test
    fun speakCopyShareAndClear() {
        val t = openTranslator()
        val output = t.v<TextView>(R.id.translate_txt)
        field(t).setText("আমি ")
        output.text = "I"
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance() as TextToSpeech)

        tap(t, R.id.iv_speak_translate)
        assertEquals("আমি", tts.lastSpokenText)
        tap(t, R.id.iv_speak_translate1)
        assertEquals("I", tts.lastSpokenText)

        val clipboard = t.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        tap(t, R.id.iv_copy_translate)
        assertEquals("আমি", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Copy", ShadowToast.getTextOfLatestToast())
        tap(t, R.id.iv_copy_translate1)
        assertEquals("I", clipboard.primaryClip!!.getItemAt(0).text.toString())

        tap(t, R.id.iv_Share_translate)
        assertEquals("Word :- আমি", sharedText(t))
        tap(t, R.id.iv_share_translate1)
        assertEquals("Word :- I", sharedText(t))

        tap(t, R.id.iv_close_translate)
        assertEquals("", field(t).text.toString())
        assertEquals("", output.text.toString())
        // Nothing left to copy: the toast says so and the clipboard keeps the last copy.
        tap(t, R.id.iv_copy_translate)
        assertEquals("Oops write Something", ShadowToast.getTextOfLatestToast())
        assertEquals("I", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    // 4. After MainActivity's translation the screen shows the text and its translation; back hides
    // the keyboard first, then leaves.
    @Test
    fun opensWithMainActivityTranslationAndBackHidesKeyboardFirst() {
        main.v<EditText>(R.id.editText).setText(" আমি ভালো ")
        main.v<View>(R.id.transalate_img).performClick()
        idle()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(Translator::class.java.name, intent.component!!.className)
        waitFor("MainActivity's translation") { BengaliKeyboardState.inputBuffer == "I good" }

        val t = openTranslator(intent)
        assertEquals("আমি ভালো", field(t).text.toString())
        assertEquals("I good", t.v<TextView>(R.id.translate_txt).text.toString())
        assertEquals("English", t.v<Spinner>(R.id.spinner).selectedItem.toString())
        // The hand-over is used once: the next Translator opens empty.
        assertEquals("", field(openTranslator()).text.toString())

        showKeyboard(t)
        back(t)
        assertEquals(View.GONE, t.v<View>(R.id.guj).visibility)
        assertEquals(View.VISIBLE, t.v<View>(R.id.translate_layout).visibility)
        assertFalse(t.isFinishing)
        back(t)
        assertTrue(t.isFinishing)
    }

    // Started as Android does: created, resumed and visible, its window holding the focus.
    private fun openTranslator(intent: Intent? = null): Translator {
        val t = Robolectric.buildActivity(Translator::class.java, intent).setup().windowFocusChanged(true).get()
        idle()
        return t
    }

    private fun field(t: Activity): EditText = t.v(R.id.guj_edittext)

    @Suppress("UNCHECKED_CAST")
    private fun <T : View> Activity.v(id: Int): T = findViewById<View>(id) as T

    // A tap on the text field shows the in-app keyboard (it needs the field to hold the focus).
    private fun showKeyboard(t: Activity) {
        field(t).requestFocus()
        shadowOf(t).setCurrentFocus(field(t))
        field(t).performClick()
        idle()
    }

    private fun tap(t: Activity, id: Int) {
        assertTrue(t.v<View>(id).performClick())
        idle()
    }

    private fun pick(t: Activity, position: Int) {
        t.v<Spinner>(R.id.spinner).setSelection(position)
        idle()
    }

    // The suggestions on show, in strip order (slot 10 holds the typed Latin word, not a suggestion).
    private fun strip(t: Activity): List<String> {
        if (t.v<View>(R.id.candidate_view).visibility != View.VISIBLE) return emptyList()
        val ids = intArrayOf(R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5,
                R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9)
        return ids.map { t.v<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    private val letterKeys = intArrayOf(
            R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5, R.id.button_6,
            R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_0,
            R.id.button_11, R.id.button_12, R.id.button_13, R.id.button_14, R.id.button_15, R.id.button_16,
            R.id.button_17, R.id.button_18, R.id.button_19, R.id.button_20,
            R.id.mbutton_11, R.id.mbutton_12, R.id.mbutton_13, R.id.mbutton_14, R.id.mbutton_15,
            R.id.mbutton_16, R.id.mbutton_17, R.id.mbutton_18, R.id.mbutton_19, R.id.mbutton_20,
            R.id.button_22, R.id.button_23, R.id.button_24, R.id.button_25, R.id.button_26,
            R.id.button_27, R.id.button_28, R.id.button_29, R.id.button_32, R.id.button_35)

    // Taps each key on show into an empty field; names those whose text differs from their label.
    private fun keysTypingOtherThanTheirLabel(t: Activity, layout: String): List<String> {
        val wrong = mutableListOf<String>()
        for (id in letterKeys) {
            val key = t.v<TextView>(id)
            if (!key.isShown) continue
            field(t).setText("")
            tap(t, id)
            val typed = field(t).text.toString()
            if (typed != key.text.toString()) {
                wrong += "$layout ${t.resources.getResourceEntryName(id)} shows '${key.text}' types '$typed'"
            }
        }
        return wrong
    }

    private fun sharedText(t: Activity): String? {
        val chooser = shadowOf(t).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT)
    }

    private fun connectivity(): ConnectivityManager =
            RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private var savedNetwork: android.net.NetworkInfo? = null

    private fun offline() {
        savedNetwork = connectivity().activeNetworkInfo
        shadowOf(connectivity()).setActiveNetworkInfo(null)
    }

    private fun online() {
        shadowOf(connectivity()).setActiveNetworkInfo(savedNetwork)
    }
}
