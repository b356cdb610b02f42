/*
 * Robolectric tests that tap MainActivity's in-app keys and check what the editor holds and what
 * the suggestion strip shows. Expected suggestions are worked out apart from the activity: Bengali
 * ones from the bundled SQLite table, and English ones from the service stub over HTTP when online
 * and from BengaliKeyboardState.mappingJson when offline. The class rule supplies one stub for the
 * whole class, and reset() clears BengaliKeyboardState before each test. Service suggestions
 * arrive later, so those checks poll with waitFor, while dictionary and offline ones are compared
 * at once.
 */
package com.teltator.bengalikeyboard

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.TextView
import com.teltator.bengalikeyboard.Activitys.MainActivity
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import servicestub.ServiceStub
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL

/** Typing on MainActivity's in-app keyboard, with its suggestion strip. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTypingTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val localService = LocalServiceRule()
        private val service: ServiceStub get() = localService.stub

        // The character keys of the Bengali layouts (the English number layout uses them too).
        val LETTER_KEYS = intArrayOf(
            R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5,
            R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_0,
            R.id.button_11, R.id.button_12, R.id.button_13, R.id.button_14, R.id.button_15,
            R.id.button_16, R.id.button_17, R.id.button_18, R.id.button_19, R.id.button_20,
            R.id.mbutton_11, R.id.mbutton_12, R.id.mbutton_13, R.id.mbutton_14, R.id.mbutton_15,
            R.id.mbutton_16, R.id.mbutton_17, R.id.mbutton_18, R.id.mbutton_19, R.id.mbutton_20,
            R.id.button_22, R.id.button_23, R.id.button_24, R.id.button_25, R.id.button_26,
            R.id.button_27, R.id.button_28, R.id.button_29
        )

        // The 26 letter keys of the English layouts.
        val ENGLISH_KEYS = intArrayOf(
            R.id.button_11, R.id.button_12, R.id.button_13, R.id.button_14, R.id.button_15,
            R.id.button_16, R.id.button_17, R.id.button_18, R.id.button_19, R.id.button_20,
            R.id.mbutton_11, R.id.mbutton_12, R.id.mbutton_13, R.id.mbutton_14, R.id.mbutton_15,
            R.id.mbutton_16, R.id.mbutton_17, R.id.mbutton_18, R.id.mbutton_19,
            R.id.button_22, R.id.button_23, R.id.button_24, R.id.button_25, R.id.button_26,
            R.id.button_27, R.id.button_28
        )

        /**
         * Ten text slots. Bengali suggestions use at most the first nine, and in English the tenth
         * shows the Latin word typed so far, which is why the English checks read strip(9).
         */
        val STRIP = intArrayOf(
            R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4, R.id.textView5,
            R.id.textView6, R.id.textView7, R.id.textView8, R.id.textView9, R.id.textView10
        )

        // The separators after the first nine slots.
        val SEPARATORS = intArrayOf(
            R.id.imageView, R.id.imageView2, R.id.imageView3, R.id.imageView4, R.id.imageView5,
            R.id.imageView6, R.id.imageView7, R.id.imageView8, R.id.imageView9
        )
    }

    /**
     * Clears the transliteration, the ready flag and both word lists in BengaliKeyboardState, so
     * candidates or a partial Latin word from an earlier test cannot show up in this one.
     */
    @Before
    fun reset() {
        LocalService.pointAt(service)
        BengaliKeyboardState.transliteration = ""
        BengaliKeyboardState.isReady = false
        BengaliKeyboardState.candidateList.clear()
        BengaliKeyboardState.dictionaryWords.clear()
    }

    // ---- helpers -------------------------------------------------------------------------------

    private fun MainActivity.label(id: Int) = find<Button>(id).text.toString()

    private fun MainActivity.visibility(id: Int) = find<View>(id).visibility

    /**
     * Replaces all the text, then places the cursor, by default at the end; write("ক বই", 1) makes
     * the next key land right after ক.
     */
    private fun MainActivity.write(text: String, cursor: Int = text.length) {
        editor.setText(text)
        editor.setSelection(cursor)
    }

    /** The texts of the visible slots among the first [count] of the strip, in order. */
    private fun MainActivity.strip(count: Int = 10): List<String> =
        STRIP.take(count).map { find<TextView>(it) }.filter { it.visibility == View.VISIBLE }
            .map { it.text.toString() }

    /** Each key, tapped in an empty editor, types exactly the label it shows. */
    private fun MainActivity.typesItsLabel(keys: IntArray) {
        // The editor is emptied first so its text must equal that one label, and the label is read
        // before the tap, so the check holds even if the tap changes the layout.
        for (id in keys) {
            editor.setText("")
            val label = label(id)
            tap(id)
            assertEquals("key ${resources.getResourceEntryName(id)} shows \"$label\"", label, editor.text.toString())
        }
    }

    /** The dictionary's words starting with [prefix], in order, read straight from its table. */
    private fun MainActivity.dictionary(prefix: String): List<String> {
        val db = SQLiteDatabase.openDatabase(getDatabasePath("bengali.sqlite").path, null, SQLiteDatabase.OPEN_READONLY)
        val words = ArrayList<String>()
        // Reads every word of the bangali table and matches the prefix in Kotlin with startsWith,
        // not in SQL.
        db.rawQuery("SELECT word FROM bangali", null).use { while (it.moveToNext()) words.add(it.getString(0)) }
        db.close()
        // Sorted by Kotlin's natural String order and cut to ten, so a prefix with twelve words
        // expects only the first ten in that order.
        return words.filter { it.startsWith(prefix) }.sorted().take(10)
    }

    /** What the transliteration service offers for [word]. */
    private fun serviceCandidates(word: String): List<String> {
        // Asks the stub directly, with the word and an encoded comma (%2C) in the text parameter,
        // so the expected list does not pass through the activity.
        val body = URL(service.baseUrl() + "/transliterate/indic?tlqt=1&langpair=en|bn&text=$word%2C").readText()
        // The answer is a JSON array whose first object carries the candidates under hws; nine are
        // kept, the slots the English checks compare.
        val hws = JSONArray(body).getJSONObject(0).getJSONArray("hws")
        return (0 until hws.length()).map { hws.getString(it) }.take(9)
    }

    private fun offlineCandidates(letter: String): List<String> {
        // mappingJson maps each Latin letter to an array of Bengali candidates, returned here in
        // stored order and uncut.
        val array = JSONObject(BengaliKeyboardState.mappingJson).getJSONArray(letter)
        return (0 until array.length()).map { array.getString(it) }
    }

    // ---- typing, layouts and suggestions -------------------------------------------------------

    @Test
    fun bengaliKeysShiftDigitsDeleteAndPunctuationTypeWhatTheyShow() {
        val a = launchMain()
        assertEquals("ক", a.label(R.id.button_18))
        a.typesItsLabel(LETTER_KEYS)

        // button_21 is shift: one tap moves the letter keys to the shifted layer, and a second tap
        // moves them back.
        a.tap(R.id.button_21)
        assertEquals("shift layer", "খ", a.label(R.id.button_18))
        a.typesItsLabel(LETTER_KEYS)
        a.tap(R.id.button_21)
        assertEquals("shift again returns", "ক", a.label(R.id.button_18))

        // button_31 turns the letter keys into Bengali digits, ১ on button_1 to ০ on button_0, and
        // its label reads ?১২৩ again after it switches back.
        a.tap(R.id.button_31)
        assertEquals("১", a.label(R.id.button_1))
        assertEquals("০", a.label(R.id.button_0))
        a.typesItsLabel(LETTER_KEYS)
        a.tap(R.id.button_31)
        assertEquals("?১২৩", a.label(R.id.button_31))
        assertEquals("ৌ", a.label(R.id.button_1))

        a.write("")
        // Going by the result, button_33 types a space, button_32 a comma, button_35 a full stop
        // and button_36 a newline.
        for (id in intArrayOf(R.id.button_18, R.id.button_33, R.id.button_32, R.id.button_35, R.id.button_36)) a.tap(id)
        assertEquals("ক ,.\n", a.editor.text.toString())
        a.tap(R.id.button_delete)
        assertEquals("ক ,.", a.editor.text.toString())

        a.write("আমি বই")
        // In আমি বই the indices are আ 0, ম 1, ি 2, space 3, ব 4 and ই 5, so 1..4 covers "মি ".
        // Delete removes all three characters and leaves the cursor at 1.
        a.editor.setSelection(1, 4)
        a.tap(R.id.button_delete)
        assertEquals("the selection goes", "আবই", a.editor.text.toString())
        assertEquals(1, a.editor.selectionStart)
    }

    @Test
    fun languageKeySwitchesToEnglishLowerUpperAndSymbolsAndBack() {
        val a = launchMain()
        a.goOffline()
        a.tap(R.id.abc)
        assertEquals(a.getString(R.string.bengali), a.label(R.id.abc))
        assertEquals("q", a.label(R.id.button_11))
        assertEquals("m", a.label(R.id.button_28))
        a.typesItsLabel(ENGLISH_KEYS)

        a.tap(R.id.button_21)
        assertEquals("Q", a.label(R.id.button_11))
        a.typesItsLabel(ENGLISH_KEYS)
        a.tap(R.id.button_21)
        assertEquals("q", a.label(R.id.button_11))

        // The English number layer reuses every key of LETTER_KEYS, digits on top and symbols such
        // as @ below, so the whole list is checked.
        a.tap(R.id.button_31)
        assertEquals("1", a.label(R.id.button_1))
        assertEquals("@", a.label(R.id.button_11))
        a.typesItsLabel(LETTER_KEYS)
        a.tap(R.id.button_31)
        assertEquals("?123", a.label(R.id.button_31))
        assertEquals("q", a.label(R.id.button_11))

        a.tap(R.id.abc)
        assertEquals(a.getString(R.string.abc), a.label(R.id.abc))
        assertEquals("ো", a.label(R.id.button_11))
        // A spot check that includes mbutton_20 and button_29, the two keys the English letter
        // layer hides.
        a.typesItsLabel(intArrayOf(R.id.button_1, R.id.button_11, R.id.mbutton_20, R.id.button_29))
    }

    @Test
    fun dictionarySuggestionsFillOneSlotPerWordAndATapReplacesTheWord() {
        val a = launchMain()
        // The word is the text after the last space before the cursor, so after the two taps it is
        // কা and আমি is left alone.
        a.write("আমি ")
        a.tap(R.id.button_18) // ক
        a.tap(R.id.button_3)  // া
        val words = a.dictionary("কা")
        // At least two words so that a separator shows, and at most nine so that every word gets a
        // slot.
        assertTrue("the dictionary holds words for কা", words.size in 2..9)
        assertEquals(View.VISIBLE, a.visibility(R.id.candidate_view))
        assertEquals(words, a.strip())
        // A separator follows each filled slot but the last: four words show imageView, imageView2
        // and imageView3.
        assertEquals("one separator between each two words", SEPARATORS.take(words.size - 1),
            SEPARATORS.filter { a.visibility(it) == View.VISIBLE })

        // The tap replaces the partial word কা with words[1] and keeps আমি and its space.
        a.find<View>(STRIP[1]).performClick()
        assertEquals("আমি " + words[1], a.editor.text.toString())

        // A prefix with ten or more words: the lookup gives ten, the strip's nine slots the first nine.
        a.write("")
        a.tap(R.id.button_18)
        val many = a.dictionary("ক")
        assertEquals(10, many.size)
        assertEquals(many.take(9), a.strip())
    }

    @Test
    fun englishCandidatesComeFromTheServiceOnlineAndFromTheMappingOffline() {
        val a = launchMain()
        a.tap(R.id.abc)
        a.write("বই ")
        // These keys type a, m and i. The strip fills from the service after each tap, so waitFor
        // polls until the first nine slots equal what the stub gives for the word so far.
        for ((key, typed) in listOf(R.id.mbutton_11 to "a", R.id.button_28 to "am", R.id.button_18 to "ami")) {
            a.tap(key)
            val expected = serviceCandidates(typed)
            waitFor("candidates for $typed") { a.strip(9) == expected }
        }
        assertEquals("the Latin word typed so far", "ami", a.find<TextView>(R.id.textView10).text.toString())
        // A tap swaps the Latin word ami for that Bengali candidate after বই and its space.
        val chosen = a.strip(9)[1]
        a.find<View>(STRIP[1]).performClick()
        assertEquals("বই $chosen", a.editor.text.toString())

        // Offline, the candidates come from mappingJson and are already in the strip right after
        // the tap.
        a.goOffline()
        a.write("বই ")
        a.tap(R.id.mbutton_11) // a
        val offline = offlineCandidates("a")
        assertEquals(offline, a.strip(9))
        a.find<View>(STRIP[2]).performClick()
        assertEquals("বই " + offline[2], a.editor.text.toString())
    }

    @Test
    fun openKeyboardIconEditAreaAndBottomKeySwitchKeyboards() {
        val a = launchMain()
        val imm = shadowOf(a.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        assertEquals(View.VISIBLE, a.visibility(R.id.guj))

        // The open_keyboard icon toggles between the in-app keyboard, the guj view, and the system
        // keyboard.
        a.tap(R.id.open_keyboard)
        assertEquals("in-app keyboard hidden", View.GONE, a.visibility(R.id.guj))
        assertTrue("system keyboard shown", imm.isSoftInputVisible)
        a.tap(R.id.open_keyboard)
        assertEquals(View.VISIBLE, a.visibility(R.id.guj))
        assertFalse(imm.isSoftInputVisible)

        a.tap(R.id.open_keyboard)
        // The editor holds the focus, as it does on a device (Robolectric's activity is told so).
        a.editor.requestFocus()
        shadowOf(a).setCurrentFocus(a.editor)
        // The edit area restores the in-app keyboard, and the icon's very next tap shows the
        // system one, so the icon's state follows that switch.
        a.tap(R.id.edit_layout)
        assertEquals("the edit area brings the in-app keyboard back", View.VISIBLE, a.visibility(R.id.guj))
        assertFalse(imm.isSoftInputVisible)
        a.tap(R.id.open_keyboard)
        assertEquals("and the icon switches again at once", View.GONE, a.visibility(R.id.guj))
        a.tap(R.id.open_keyboard)

        // In Bengali the bottom key reads ABC and hands over to the system keyboard.
        assertEquals("ABC", a.label(R.id.button_34))
        a.tap(R.id.button_34)
        assertEquals(View.GONE, a.visibility(R.id.guj))
        assertTrue(imm.isSoftInputVisible)

        a.tap(R.id.editText)
        assertEquals("a tap on the editor shows the in-app keyboard", View.VISIBLE, a.visibility(R.id.guj))
        assertFalse(imm.isSoftInputVisible)
    }

    // ---- the rules they rest on ----------------------------------------------------------------

    @Test
    fun layoutSwitchesShowTheRightRowsAndKeepShiftAndNumberKeysInStep() {
        val a = launchMain()
        // Shift, then digits on and off, must land on the plain layer with shift off, so the next
        // shift tap shows ঔ.
        a.tap(R.id.button_21)
        a.tap(R.id.button_31)
        assertEquals("digits from the shift layer", "১", a.label(R.id.button_1))
        a.tap(R.id.button_31)
        assertEquals("back to the plain layer", "ৌ", a.label(R.id.button_1))
        a.tap(R.id.button_21)
        assertEquals("the next shift tap shifts", "ঔ", a.label(R.id.button_1))
        a.tap(R.id.button_21)

        a.tap(R.id.abc)
        assertEquals("English letters have no digit row", View.GONE, a.visibility(R.id.row1))
        assertEquals(View.GONE, a.visibility(R.id.mbutton_20))
        assertEquals(View.GONE, a.visibility(R.id.button_29))
        a.tap(R.id.button_31)
        assertEquals(View.VISIBLE, a.visibility(R.id.row1))
        assertEquals(View.VISIBLE, a.visibility(R.id.mbutton_20))
        assertEquals("/", a.label(R.id.mbutton_20))
        a.tap(R.id.button_31)
        assertEquals(View.GONE, a.visibility(R.id.row1))

        // In English the bottom key reads the Bengali string and, unlike ABC, stays in the in-app
        // keyboard, bringing back the digit row, mbutton_20 as শ and button_29.
        assertEquals(a.getString(R.string.bengali), a.label(R.id.button_34))
        a.tap(R.id.button_34)
        assertEquals("the bottom key returns to Bengali", a.getString(R.string.abc), a.label(R.id.abc))
        assertEquals(View.VISIBLE, a.visibility(R.id.row1))
        assertEquals(View.VISIBLE, a.visibility(R.id.mbutton_20))
        assertEquals(View.VISIBLE, a.visibility(R.id.button_29))
        assertEquals("শ", a.label(R.id.mbutton_20))
        assertEquals(View.VISIBLE, a.visibility(R.id.guj))
    }

    @Test
    fun suggestionsFollowTheWordBeforeTheCursor() {
        val a = launchMain()
        val ka = a.dictionary("কা")

        // Text after the cursor and before the last space is not part of the word.
        a.write("ক বই", 1)
        // া goes in at index 1, giving কা বই, and only কা, between the last space and the cursor,
        // is looked up.
        a.tap(R.id.button_3) // া
        assertEquals("কা বই", a.editor.text.toString())
        assertEquals(ka, a.strip())
        a.find<View>(STRIP[0]).performClick()
        assertEquals(ka[0] + " বই", a.editor.text.toString())

        // No word starts so: the strip hides.
        a.write("বই ক")
        // ক followed by ঃ starts no dictionary word, so the whole candidate view goes GONE rather
        // than showing an empty strip.
        a.tap(R.id.mbutton_13) // ঃ
        assertEquals(View.GONE, a.visibility(R.id.candidate_view))

        // Delete looks the shortened word up again, and a tap then replaces just that word.
        a.write("বই " + ka[1])
        // Delete drops the last character of ka[1], and the strip shows the dictionary words for
        // the shorter prefix.
        a.tap(R.id.button_delete)
        assertEquals("বই " + ka[1].dropLast(1), a.editor.text.toString())
        assertEquals(a.dictionary(ka[1].dropLast(1)), a.strip())
        a.find<View>(STRIP[1]).performClick()
        assertEquals("বই " + ka[1], a.editor.text.toString())
    }

    @Test
    fun englishDeleteAsksTheServiceOnlineTheMappingOfflineAndSurvivesAFailedRequest() {
        val a = launchMain()
        a.tap(R.id.abc)
        a.write("ami")
        a.tap(R.id.button_delete)
        val expected = serviceCandidates("am")
        waitFor("candidates for am after delete") { a.strip(9) == expected }

        // The service gone: the key is typed and the strip stays empty.
        val closed = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        closed.close()
        System.setProperty("transliterate.url", "http://" + InetAddress.getLoopbackAddress().hostAddress + ":" + closed.localPort)
        a.write("")
        a.tap(R.id.mbutton_11)
        // Ten rounds of idle() with a 20 ms sleep, about 200 ms, let the failing request end
        // before the letter and the hidden view are checked.
        repeat(10) { idle(); Thread.sleep(20) }
        assertEquals("a", a.editor.text.toString())
        assertEquals(View.GONE, a.visibility(R.id.candidate_view))

        // Offline, delete on ba leaves b, and the strip shows mappingJson's list for b.
        a.goOffline()
        a.write("ba")
        a.tap(R.id.button_delete)
        assertEquals("b", a.editor.text.toString())
        assertEquals(offlineCandidates("b"), a.strip(9))
    }
}
