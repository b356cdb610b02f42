/*
 * Drives MainActivity under Robolectric through its buttons, options menu and popups, and checks
 * the spans, dialogs, toasts and started activities each one produces. Before each test,
 * LocalService is pointed at the class rule's ServiceStub and the static BengaliKeyboardState
 * fields are reset, since they outlive any one activity. Editor contents are set with write, spans
 * are read back with ranges, and popups are reached through Robolectric's latest PopupWindow. The
 * translate tests compare with a translation asked of the stub itself, and use waitFor to wait for
 * work done off the main thread.
 */
package com.teltator.bengalikeyboard

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import com.teltator.bengalikeyboard.Activitys.KeyboardSetting
import com.teltator.bengalikeyboard.Activitys.MainActivity
import com.teltator.bengalikeyboard.Activitys.Translator
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.CustomTypefaceSpan
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import servicestub.ServiceStub
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.net.URLEncoder

/** MainActivity's text tools, emoji, clear, options menu and translate. */
@RunWith(RobolectricTestRunner::class)
class MainActivityToolsTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val localService = LocalServiceRule()
        /**
         * Read on each use from the rule that JUnit set up for the class.
         */
        private val service: ServiceStub get() = localService.stub

        /**
         * The thirteen entries of the font list popup; the popup's TextView count is checked
         * against this number.
         */
        val FONTS = intArrayOf(
            R.id.mitratxt, R.id.NikoshLightBantxt, R.id.AponaLohittxt, R.id.kalpurushANSItxt,
            R.id.kalpurushtxt, R.id.SiyamRupaliANSItxt, R.id.AdorshoLipitxt, R.id.Banglatxt,
            R.id.BenSentxt, R.id.muktinarrowtxt, R.id.Nikoshtxt, R.id.sagarnormaltxt, R.id.SolaimanLipitxt
        )
    }

    @Before
    fun reset() {
        LocalService.pointAt(service)
        // These fields are static and keep their values between tests, so every test starts from
        // the same state.
        BengaliKeyboardState.transliteration = ""
        BengaliKeyboardState.inputBuffer = ""
        BengaliKeyboardState.isTranslating = false
        BengaliKeyboardState.isReady = false
        // position counts translations: one from 1 leaves 2, one from 5 leaves 6, and 5 is where
        // the interstitial is shown first.
        BengaliKeyboardState.position = 1
        BengaliKeyboardState.candidateList.clear()
        BengaliKeyboardState.dictionaryWords.clear()
    }

    // ---- helpers -------------------------------------------------------------------------------

    private fun MainActivity.write(text: String, start: Int = text.length, end: Int = start) {
        // setText with a plain String drops all earlier spans, so each write starts unstyled; by
        // default the cursor goes to the end.
        editor.setText(text)
        editor.setSelection(start, end)
    }

    /** The [from, to) ranges of the editor's spans of [type] that pass [which]. */
    private fun <T> MainActivity.ranges(type: Class<T>, which: (T) -> Boolean = { true }): List<Pair<Int, Int>> {
        // getSpans over the whole text finds every span of the type, wherever it lies.
        val text = editor.text
        return text.getSpans(0, text.length, type).filter(which).map { text.getSpanStart(it) to text.getSpanEnd(it) }
    }

    /**
     * Robolectric's shadow of the application records the last PopupWindow shown.
     */
    private fun latestPopup(): PopupWindow = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    /**
     * !! turns a missing item into a test failure.
     */
    private fun PopupWindow.tapItem(id: Int) = contentView.findViewById<View>(id)!!.performClick()

    /**
     * Depth first, with each parent before its children, through every nested group.
     */
    private fun <T : View> ViewGroup.all(type: Class<T>): List<T> = (0 until childCount).flatMap {
        val child = getChildAt(it)
        (if (type.isInstance(child)) listOf(type.cast(child)) else emptyList()) +
            (if (child is ViewGroup) child.all(type) else emptyList())
    }

    private fun serviceTranslation(text: String): String {
        // Asks the stub directly for Bengali to English, so the expected text comes from the stub
        // the app is pointed at rather than being written into the test.
        val body = URL(service.baseUrl() + "/translate_a/t?client=at&sc=1&v=2.0&sl=bn&tl=en&ie=UTF-8&oe=UTF-8&text="
            + URLEncoder.encode(text, "UTF-8")).readText()
        // The trans field of the first sentence holds the translation.
        return JSONObject(body).getJSONArray("sentences").getJSONObject(0).getString("trans")
    }

    /**
     * Null when the latest dialog is of another kind or when none was shown.
     */
    private fun progressDialog(): ProgressDialog? = ShadowDialog.getLatestDialog() as? ProgressDialog

    // ---- what the screen does ------------------------------------------------------------------

    @Test
    fun boldItalicUnderlineStyleWhatIsTypedAndTheSelection() {
        val a = launchMain()
        val bold = { s: StyleSpan -> s.style == Typeface.BOLD }
        val italic = { s: StyleSpan -> s.style == Typeface.ITALIC }
        a.write("")
        // Bold on, ক typed, bold off, then a plain vowel sign typed: only 0..1 may be bold.
        a.tap(R.id.btnBold)
        a.tap(R.id.button_18) // ক, typed bold
        a.tap(R.id.btnBold)
        a.tap(R.id.button_3)  // া, typed plain
        assertEquals("কা", a.editor.text.toString())
        assertEquals(listOf(0 to 1), a.ranges(StyleSpan::class.java, bold))

        // The selection 0..3 covers the first word; turning a toggle on styles it at once.
        a.write("আমি বই", 0, 3)
        a.tap(R.id.btnItalics)
        a.tap(R.id.btnUnderline)
        assertEquals(listOf(0 to 3), a.ranges(StyleSpan::class.java, italic))
        // Only spans of exactly UnderlineSpan count.
        assertEquals(listOf(0 to 3), a.ranges(UnderlineSpan::class.java) { it.javaClass == UnderlineSpan::class.java })
        a.tap(R.id.btnItalics)
        // Turning italic off removes it from the selection and leaves the underline alone.
        assertEquals("italic off takes it from the selection", emptyList<Pair<Int, Int>>(), a.ranges(StyleSpan::class.java, italic))
        assertEquals(listOf(0 to 3), a.ranges(UnderlineSpan::class.java) { it.javaClass == UnderlineSpan::class.java })
    }

    @Test
    fun colourPickerOkColoursTheSelectionAndTheButtonCancelChangesNothing() {
        val a = launchMain()
        a.write("আমি বই", 0, 3)
        a.tap(R.id.btnChangeTextColor)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // The colour dialog's view is searched for its SeekBars.
        val bars = (shadowOf(dialog).view as ViewGroup).all(SeekBar::class.java)
        assertEquals("red, green and blue", 3, bars.size)
        // Red 255, green 0 and blue 0 must give Color.RED, the opaque 0xFFFF0000.
        bars[0].progress = 255; bars[1].progress = 0; bars[2].progress = 0
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(0 to 3), a.ranges(ForegroundColorSpan::class.java) { it.foregroundColor == Color.RED })
        // OK also paints the colour button in the chosen colour.
        assertEquals(Color.RED, (a.find<View>(R.id.btnChangeTextColor).background as ColorDrawable).color)

        a.editor.setSelection(4, 6)
        a.tap(R.id.btnChangeTextColor)
        val again = ShadowAlertDialog.getLatestAlertDialog()
        val bars2 = (shadowOf(again).view as ViewGroup).all(SeekBar::class.java)
        bars2[0].progress = 0; bars2[2].progress = 255
        // Blue is chosen but cancelled, so 4..6 gets no span and the button stays red.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(again.isShowing)
        assertEquals("Cancel colours nothing", listOf(0 to 3), a.ranges(ForegroundColorSpan::class.java))
        assertEquals(Color.RED, (a.find<View>(R.id.btnChangeTextColor).background as ColorDrawable).color)
    }

    @Test
    fun fontSizeSeekBarResizesTheSelection() {
        val a = launchMain()
        a.write("আমি বই", 4, 6)
        a.tap(R.id.btnChangeTextFontSize)
        val popup = latestPopup()
        assertTrue(popup.isShowing)
        val seekBar = popup.contentView.findViewById<SeekBar>(R.id.seekBar)!!
        // Setting progress alone fires the change: 30 becomes one AbsoluteSizeSpan of size 30 over
        // 4..6.
        seekBar.progress = 30
        val sizes = a.editor.text.let { t -> t.getSpans(0, t.length, AbsoluteSizeSpan::class.java) }
        assertEquals(1, sizes.size)
        assertEquals(30, sizes[0].size)
        assertEquals(4 to 6, a.editor.text.getSpanStart(sizes[0]) to a.editor.text.getSpanEnd(sizes[0]))
        assertEquals("the selection stays", 4 to 6, a.editor.selectionStart to a.editor.selectionEnd)
    }

    @Test
    fun fontListAppliesEachFontFromTheWordAtTheCursorToTheEnd() {
        val a = launchMain()
        // Cursor 5 is inside the second word, which starts at 4 after the space at 3; the text is
        // 10 chars long, so each font must span 4..10.
        a.write("আমি বই কাল", 5)
        a.tap(R.id.btnChangeTextFontStyles)
        val list = latestPopup()
        assertTrue(list.isShowing)
        assertEquals(13, (list.contentView as ViewGroup).all(TextView::class.java).size)
        for (id in FONTS) {
            // Rewriting the text drops the previous font's span, so each check sees exactly one.
            a.write("আমি বই কাল", 5)
            list.tapItem(id)
            // The resource entry name labels a failure with the font that caused it.
            assertEquals(a.resources.getResourceEntryName(id), listOf(4 to 10), a.ranges(CustomTypefaceSpan::class.java))
        }

        a.write("আমি বই", 0)
        // Cursor 0 is in the first word, so the font covers 0..6, the whole text.
        list.tapItem(FONTS[0])
        assertEquals("cursor at 0: the whole text", listOf(0 to 6), a.ranges(CustomTypefaceSpan::class.java))

        a.write("")
        // With no text, choosing a font changes nothing and throws nothing.
        list.tapItem(FONTS[1])
        assertEquals("", a.editor.text.toString())
    }

    @Test
    fun emojiPopupInsertsAtTheCursorItsBackspaceDeletesAndTheKeyClosesIt() {
        // The popup's backspace goes through the window as a key event: the window has the focus,
        // the editor within it too, as on a device.
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().windowFocusChanged(true).get()
        // Cursor 1 sits between the two letters, so the emoji goes in between them.
        a.write("কখ", 1)
        a.editor.requestFocus()
        a.tap(R.id.buttonEmoji)
        val popup = latestPopup()
        assertTrue(popup.isShowing)
        val keys = (popup.contentView as ViewGroup).all(TextView::class.java)
        val emoji = keys.first().text.toString()
        keys.first().performClick()
        assertEquals("ক${emoji}খ", a.editor.text.toString())

        // The backspace key is found by its content description.
        val backspace = keys.single { it.contentDescription == "backspace" }
        // The first press deletes the whole emoji, however many chars it takes; the second deletes
        // the ক before the cursor.
        backspace.performClick()
        idle()
        assertEquals("কখ", a.editor.text.toString())
        backspace.performClick()
        idle()
        assertEquals("খ", a.editor.text.toString())

        a.tap(R.id.buttonEmoji)
        assertFalse("the key again closes it", popup.isShowing)
    }

    @Test
    fun clearEmptiesTheEditorAndTheStrip() {
        val a = launchMain()
        a.write("আমি ")
        // Typing a letter after the text shows the candidate strip, so clearing has something to
        // hide.
        a.tap(R.id.button_18)
        assertEquals(View.VISIBLE, a.find<View>(R.id.candidate_view).visibility)
        a.tap(R.id.clear_img)
        assertEquals("", a.editor.text.toString())
        assertEquals(View.GONE, a.find<View>(R.id.candidate_view).visibility)
    }

    @Test
    fun optionsMenuSharesTheTrimmedTextOrAsksForSomeAndOpensSettings() {
        val a = launchMain()
        val shadow = shadowOf(a)
        // Leading and trailing spaces and the newline must be trimmed from the shared text.
        a.write("  আমি বই \n")
        shadow.clickMenuItem(R.id.action_share)
        // Share goes through a chooser that wraps an ACTION_SEND intent.
        val chooser = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("আমি বই", share.getStringExtra(Intent.EXTRA_TEXT))

        // With only whitespace, nothing is started and a toast asks for text.
        a.write("  \n ")
        shadow.clickMenuItem(R.id.action_share)
        assertNull(shadow.nextStartedActivity)
        assertEquals("Please Write Something", ShadowToast.getTextOfLatestToast())

        shadow.clickMenuItem(R.id.action_setting)
        assertEquals(KeyboardSetting::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun translateShowsProgressThenTranslatorWithTheTextAndItsTranslation() {
        val a = launchMain()
        // Translating trims the editor's own text before it starts.
        a.write("  আমি ভালো  ")
        a.find<View>(R.id.transalate_img).performClick()
        assertEquals("আমি ভালো", a.editor.text.toString())
        val dialog = progressDialog()
        assertTrue("progress dialog while translating", dialog != null && dialog.isShowing)
        val started = shadowOf(a).nextStartedActivity
        assertEquals(Translator::class.java.name, started.component!!.className)

        // As on a device, Translator is created before MainActivity's answer arrives.
        val t = Robolectric.buildActivity(Translator::class.java, started).setup().get()
        // Translator shows the text from its intent at once.
        assertEquals("আমি ভালো", (t.findViewById(R.id.guj_edittext) as TextView).text.toString())
        val expected = serviceTranslation("আমি ভালো")
        // Polls until MainActivity's buffer and Translator's view both hold the stub's translation
        // and every dialog is closed.
        waitFor("both translations and no dialog showing") {
            BengaliKeyboardState.inputBuffer == expected &&
                (t.findViewById(R.id.translate_txt) as TextView).text.toString() == expected &&
                ShadowDialog.getShownDialogs().none { it.isShowing }
        }
        // After Back, Translator is finishing and no dialog may remain open.
        back(t)
        assertTrue("back leaves Translator", t.isFinishing)
        assertFalse("MainActivity's dialog closed", dialog!!.isShowing)
        assertTrue("no dialog left showing", ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    // ---- the branches --------------------------------------------------------------------------

    @Test
    fun everyFifthTranslationShowsTheInterstitialFirstAndTranslatorStillOpens() {
        BengaliKeyboardState.position = 5
        val a = launchMain()
        a.write("আমি")
        a.find<View>(R.id.transalate_img).performClick()
        // At position 5 the interstitial is tried before Translator, so nothing has started yet.
        assertNull("the interstitial comes first", shadowOf(a).nextStartedActivity)
        waitFor("translation done") { progressDialog()?.isShowing == false }
        val started = shadowOf(a).nextStartedActivity
        // With no ad fill, Translator opens once the translation ends, and position goes from 5 to
        // 6.
        assertNotNull("no fill: Translator opens", started)
        assertEquals(Translator::class.java.name, started.component!!.className)
        assertEquals(6, BengaliKeyboardState.position)
        val t = Robolectric.buildActivity(Translator::class.java, started).setup().get()
        assertEquals("আমি", (t.findViewById(R.id.guj_edittext) as TextView).text.toString())
    }

    @Test
    fun aFailedTranslationEndsQuietlyAndWithoutNetworkAToastSaysSo() {
        val a = launchMain()
        // Binding port 0 and then closing the socket gives a loopback port that nothing listens
        // on.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        closed.close()
        // The translate.url property points the translation request at that port.
        System.setProperty("translate.url", "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + closed.localPort)
        a.write("আমি")
        a.find<View>(R.id.transalate_img).performClick()
        assertTrue(progressDialog()!!.isShowing)
        waitFor("the failed request ends") { progressDialog()?.isShowing == false }
        // The failed request leaves inputBuffer empty, still counts the translation (1 to 2) and
        // still opens Translator.
        assertEquals("no translation", "", BengaliKeyboardState.inputBuffer)
        assertEquals(2, BengaliKeyboardState.position)
        assertEquals(Translator::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)

        // Offline, the tap only shows a toast: no activity starts, no progress dialog shows and
        // position stays at 2.
        a.goOffline()
        a.tap(R.id.transalate_img)
        assertEquals("Check your network connection..!", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(progressDialog()!!.isShowing)
        assertEquals(2, BengaliKeyboardState.position)
    }
}
