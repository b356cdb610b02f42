/*
 * Checks DictionaryDatabaseHelper, ImageViewAware and SimpleBitmapDisplayer under Robolectric by
 * their results. The dictionary tests work on the copy of the bengali.sqlite asset in the app's
 * database directory. They compare what the helper leaves in the shared BengaliKeyboardState lists
 * with rows read straight from that copy. Online search and image loading finish on other threads,
 * so those tests poll with waitFor. Where the helper writes into MainActivity's static text views,
 * an activity is set up first.
 */
package com.teltator.bengalikeyboard

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.dictionary.DictionaryDatabaseHelper
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.ViewScaleType
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
import com.teltator.bengalikeyboard.Activitys.MainActivity
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import image.display.SimpleBitmapDisplayer
import image.target.ImageViewAware
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** DictionaryDatabaseHelper and the two image classes, as the parts other code calls. */
@RunWith(RobolectricTestRunner::class)
class DictionaryAndImageTest {

    companion object {
        @get:ClassRule
        @JvmStatic
        val localService = LocalServiceRule()
    }

    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * One object shared by all tests, so a test that checks for empty lists first fills them
     * itself.
     */
    private val state = BengaliKeyboardState.instance
    /**
     * Has the same name as the asset it is copied from.
     */
    private val copy: File get() = context.getDatabasePath("bengali.sqlite")

    /** The (id, word) rows of the copied dictionary that start with [prefix], by word, read without the app's query. */
    private fun rowsStartingWith(prefix: String): List<Pair<String, String>> {
        // Reads every row and filters in Kotlin, so the expected list does not rest on the app's
        // SQL. sortedBy compares Strings by UTF-16 code units, and the helper's order must match
        // that.
        val db = SQLiteDatabase.openDatabase(copy.path, null, SQLiteDatabase.OPEN_READONLY)
        val rows = ArrayList<Pair<String, String>>()
        db.rawQuery("SELECT id, word FROM bangali", null).use { c ->
            while (c.moveToNext()) rows.add(c.getString(0) to c.getString(1))
        }
        db.close()
        return rows.filter { it.second.startsWith(prefix) }.sortedBy { it.second }
    }

    /**
     * Pairs ids from suggestions with words from dictionaryWords by index, for comparison with
     * (id, word) rows; zip stops at the shorter list.
     */
    private fun found(): List<Pair<String, String>> = state.suggestions.zip(state.dictionaryWords)

    /** A helper over a copy that lacks the bangali table, so that the dictionary query throws. */
    private fun helperWithoutTable(): DictionaryDatabaseHelper {
        // An empty database file under the copy's name opens but lacks the table. prepareDatabase
        // keeps an existing copy, so it does not replace this file.
        copy.delete()
        SQLiteDatabase.openOrCreateDatabase(copy, null).close()
        return DictionaryDatabaseHelper(context)
    }

    @Test
    fun prepareDatabaseCopiesTheAssetOnceAndOpenDatabaseOpensIt() {
        // With no copy on disk, openDatabase must throw rather than create an empty file.
        copy.delete()
        val helper = DictionaryDatabaseHelper(context)
        try {
            helper.openDatabase()
            fail("opened a dictionary that was never copied")
        } catch (expected: SQLiteException) {
        }

        helper.prepareDatabase()
        val asset = context.assets.open("bengali.sqlite").use { it.readBytes() }
        // The copy matches the asset byte for byte.
        assertArrayEquals(asset, copy.readBytes())
        helper.openDatabase()

        // An existing copy is kept as it is.
        copy.writeBytes(asset + byteArrayOf(1, 2, 3))
        DictionaryDatabaseHelper(context).prepareDatabase()
        assertEquals(asset.size + 3, copy.readBytes().size)
    }

    @Test
    fun queryLocalWordsFillsAtMostTenWordsStartingWithTheInputInOrder() {
        val helper = DictionaryDatabaseHelper(context)
        helper.prepareDatabase()
        val all = rowsStartingWith("আ")
        // With ten or fewer matches, the limit of ten would go unchecked.
        assertTrue("the dictionary needs more than ten words starting with আ", all.size > 10)

        assertTrue(helper.queryLocalWords("আ"))
        // Expects the first ten matches by word, in that order.
        assertEquals(all.take(10), found())

        // A narrower prefix replaces the lists rather than adding to them.
        helper.queryLocalWords("আম")
        assertEquals(rowsStartingWith("আম"), found())
        // This prefix has fewer than ten words, so the whole of rowsStartingWith is the expected
        // list.
        assertTrue(state.dictionaryWords.size in 1..9)

        // No match leaves both lists empty.
        assertTrue(helper.queryLocalWords("ঀঀ"))
        assertEquals(emptyList<String>(), state.suggestions)
        assertEquals(emptyList<String>(), state.dictionaryWords)

        // A failed query ends the search with empty lists too.
        helper.queryLocalWords("আ")
        // The query just above fills the lists, so the empty result below shows that the failed
        // query cleared them. The first helper is closed before its file is replaced.
        helper.close()
        assertTrue(helperWithoutTable().queryLocalWords("আ"))
        assertEquals(emptyList<String>(), found())
    }

    @Test
    fun queryLocalWordsAndResetViewFillsTheListsAndBlanksTheStrip() {
        // queryLocalWordsAndResetView writes to MainActivity's static text views, which exist only
        // once an activity has been set up.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val helper = DictionaryDatabaseHelper(context)
        // Non-empty text makes the blanking visible.
        MainActivity.textView1.text = "old"
        MainActivity.textView5.text = "old"

        assertTrue(helper.queryLocalWordsAndResetView("ক"))
        assertEquals(rowsStartingWith("ক").take(10), found())
        assertEquals("", MainActivity.textView1.text.toString())
        assertEquals("", MainActivity.textView5.text.toString())

        // A prefix with no match, and then a failed query, each leave the lists empty, as with
        // queryLocalWords.
        helper.queryLocalWordsAndResetView("ঀঀ")
        assertEquals(emptyList<String>(), state.suggestions)
        assertEquals(emptyList<String>(), state.dictionaryWords)

        helper.queryLocalWordsAndResetView("ক")
        helper.close()
        assertTrue(helperWithoutTable().queryLocalWordsAndResetView("ক"))
        assertEquals(emptyList<String>(), found())
    }

    @Test
    fun searchWordsOnlineFillsCandidatesFromTheTransliterationService() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val helper = DictionaryDatabaseHelper(context)
        // The stale entry shows whether searchWords clears the list first.
        state.candidateList.clear()
        state.candidateList.add("old")
        MainActivity.textView10.text = "old"

        // The list is cleared and textView10 blanked before searchWords returns. The candidates
        // arrive later, from another thread, in the same list object it returned.
        val candidates = helper.searchWords("ami")
        assertSame(state.candidateList, candidates)
        assertFalse(candidates.contains("old"))
        assertEquals("", MainActivity.textView10.text.toString())
        waitFor("the work on other threads") { state.candidateList.isNotEmpty() }
        assertEquals("আমি", state.candidateList[0])
    }

    @Test
    fun searchWordsOfflineTakesTheMappingCandidates() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network the helper takes the offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val helper = DictionaryDatabaseHelper(context)
        state.candidateList.clear()

        // Offline, candidates come at once, in the mapping's order: three for k, two for b.
        assertEquals(listOf("ক", "খ", "ক্ষ"), helper.searchWords("k"))
        assertEquals(listOf("ব", "ভ"), helper.searchWords("b"))
        // Checks the fifth candidate for r by its escaped code point.
        assertEquals("\u09dc", helper.searchWords("r")[4])
        // A key the mapping lacks ends without a crash.
        helper.searchWords("kh")
    }

    @Test
    fun raisingTheVersionDeletesTheCopy() {
        // readableDatabase opens the copy through SQLiteOpenHelper, which writes version 1 into
        // the file.
        DictionaryDatabaseHelper(context).apply { prepareDatabase(); readableDatabase; close() }
        assertTrue(copy.exists())

        val version = DictionaryDatabaseHelper::class.java.getDeclaredField("DATABASE_VERSION")
        version.isAccessible = true
        // The static DATABASE_VERSION is read when a helper is built. With 2, the file's stored
        // version 1 counts as older, so opening upgrades it, and the upgrade deletes the copy.
        version.setInt(null, 2)
        try {
            val upgraded = DictionaryDatabaseHelper(context)
            upgraded.readableDatabase
            upgraded.close()
            assertFalse(copy.exists())
        } finally {
            // Restored in finally so that a failed assertion does not leave version 2 for later
            // tests.
            version.setInt(null, 1)
        }
        // The next start copies the dictionary again.
        DictionaryDatabaseHelper(context).prepareDatabase()
        assertTrue(copy.exists())
    }

    @Test
    fun imageViewAwareReportsSizeAndScaleTypeAndSetsImages() {
        val imageView = ImageView(context)
        val aware = ImageViewAware(imageView)
        // Unmeasured and with no limit the size is unknown.
        assertEquals(0, aware.width)
        assertEquals(0, aware.height)
        // With no layout params and no measured size, the max size is reported.
        imageView.maxWidth = 120
        imageView.maxHeight = 80
        assertEquals(120, aware.width)
        assertEquals(80, aware.height)
        // Fixed layout params take precedence over the max size.
        imageView.layoutParams = ViewGroup.LayoutParams(50, 40)
        assertEquals(50, aware.width)
        assertEquals(40, aware.height)
        // With MATCH_PARENT params, the laid-out size of 200 x 100 is reported.
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.layout(0, 0, 200, 100)
        assertEquals(200, aware.width)
        assertEquals(100, aware.height)

        // CENTER_CROP maps to CROP and FIT_CENTER maps to FIT_INSIDE.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        assertEquals(ViewScaleType.CROP, aware.scaleType)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        assertEquals(ViewScaleType.FIT_INSIDE, aware.scaleType)

        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // A bitmap is wrapped in a BitmapDrawable, while a drawable is set as the very same
        // object.
        assertTrue(aware.setImageBitmap(bitmap))
        assertSame(bitmap, (imageView.drawable as BitmapDrawable).bitmap)
        val drawable = ColorDrawable(Color.RED)
        assertTrue(aware.setImageDrawable(drawable))
        assertSame(drawable, imageView.drawable)
        // An animation set into the view starts playing.
        val animation = AnimationDrawable()
        animation.addFrame(ColorDrawable(Color.RED), 100)
        animation.addFrame(ColorDrawable(Color.BLUE), 100)
        aware.setImageDrawable(animation)
        assertTrue(animation.isRunning)
    }

    @Test
    fun universalImageLoaderShowsAnImageThroughBothClasses() {
        val loader = ImageLoader.getInstance()
        // ImageLoader is a singleton that may still hold an earlier test's configuration;
        // destroying it lets init take this context.
        if (loader.isInited) loader.destroy()
        loader.init(ImageLoaderConfiguration.createDefault(context))
        val options = DisplayImageOptions.Builder().displayer(SimpleBitmapDisplayer()).build()
        val imageView = ImageView(context)
        var loaded: Bitmap? = null
        loader.displayImage("drawable://" + R.drawable.keyboard_1, ImageViewAware(imageView), options,
            object : SimpleImageLoadingListener() {
                override fun onLoadingComplete(imageUri: String, view: View, loadedImage: Bitmap) {
                    loaded = loadedImage
                }
            })
        // The listener runs once loading finishes; the view must then hold that very bitmap.
        waitFor("the work on other threads") { loaded != null }
        assertSame(loaded, (imageView.drawable as BitmapDrawable).bitmap)
        // Destroyed so that later tests start from a loader that has not been initialised.
        loader.destroy()
    }
}
