/*
 * Robolectric tests for MainActivity's drawer, back key, rate dialog and saved theme, and for the
 * AboutUS, Webview, AddKeyboard and GuideActivity screens. Each test builds activities with
 * Robolectric and acts through clicks, key events or menu items. It then reads the outcome from
 * view state, from the shadow activity's record of started intents or from the latest AlertDialog.
 * Preferences are written before an activity is built when it must see them at start. Posted work
 * runs only when the main looper is idled, and the drawer moves only while runFrames draws frames,
 * so those calls follow each action that depends on them.
 */
package com.teltator.bengalikeyboard

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Looper
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.teltator.bengalikeyboard.Activitys.AboutUS
import com.teltator.bengalikeyboard.Activitys.AddKeyboard
import com.teltator.bengalikeyboard.Activitys.GuideActivity
import com.teltator.bengalikeyboard.Activitys.KeyboardSetting
import com.teltator.bengalikeyboard.Activitys.MainActivity
import com.teltator.bengalikeyboard.Activitys.ThemesActivity
import com.teltator.bengalikeyboard.Activitys.Translator
import com.teltator.bengalikeyboard.Activitys.Webview
import com.teltator.bengalikeyboard.Utils.DialogPrefs
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** MainActivity's drawer, back key, rate dialog and theme; AboutUS, Webview, AddKeyboard, GuideActivity. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    /**
     * The application Robolectric creates for the test; DialogPrefs and KeyboardPrefs are written
     * through it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun drawerOpensFromToggleAndItsItemsOpenTheirScreens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.byId<DrawerLayout>(R.id.drawer_layout)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // The drawer opens through the toolbar's navigation button and slides only while frames
        // are drawn.
        toggleButton(main).performClick()
        runFrames(main)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        click(main, R.id.home)
        runFrames(main)
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))

        // clickAndNext removes each started intent from the shadow's queue as it reads it, so each
        // item is matched with its own intent.
        assertEquals(AddKeyboard::class.java.name, clickAndNext(main, R.id.defaultBengali).component!!.className)
        assertEquals(Translator::class.java.name, clickAndNext(main, R.id.translator).component!!.className)
        assertEquals(KeyboardSetting::class.java.name, clickAndNext(main, R.id.setting).component!!.className)
        assertEquals(GuideActivity::class.java.name, clickAndNext(main, R.id.guide).component!!.className)
        // By default Robolectric does not check that any app answers an intent, so market: links
        // count as started.
        assertView("market://details?id=com.teltator.bengalikeyboard", clickAndNext(main, R.id.rate_us))
        assertView("https://play.google.com/store/apps/developer?id=EXAMPLE+STUDIO", clickAndNext(main, R.id.moreapp))
        assertView("market://details?id=com.example.hdwallpaper", clickAndNext(main, R.id.hdwallpaperadd))

        // About us waits for the interstitial; the stand-in answers "no fill" and AboutUS opens.
        click(main, R.id.aboutus)
        // Nothing starts right after the click; AboutUS starts only once the main looper runs its
        // posted work.
        assertNull(shadowOf(main).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AboutUS::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun storeLinksFallBackToTheWebWhenNoStoreAppAnswers() {
        withBrowserOnly()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With no app for market:, rate_us falls back to an http link and the wallpaper link to an
        // https one, in MainActivity and in AboutUS alike.
        assertView("http://play.google.com/store/apps/details?id=com.teltator.bengalikeyboard", clickAndNext(main, R.id.rate_us))
        assertView("https://play.google.com/store/apps/details?id=com.example.hdwallpaper", clickAndNext(main, R.id.hdwallpaperadd))

        val about = Robolectric.buildActivity(AboutUS::class.java).setup().get()
        assertView("https://play.google.com/store/apps/details?id=com.example.hdwallpaper", clickAndNext(about, R.id.hdwallpaperadd))
    }

    @Test
    fun addKeyboardListsEightStepsAndTwoRowsAndGuideShowsItsPageAndList() {
        val add = Robolectric.buildActivity(AddKeyboard::class.java).setup().get()
        val steps = rows(add.byId<ListView>(R.id.listview))
        assertEquals(8, steps.size)
        assertEquals(add.getString(R.string.step1), steps[0])
        assertEquals(add.getString(R.string.step8), steps[7])
        assertEquals(listOf(add.getString(R.string.row1), add.getString(R.string.row2)), rows(add.byId<ListView>(R.id.listview2)))

        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        assertEquals("file:///android_asset/guide.html", shadowOf(guide.byId<WebView>(R.id.webView)).lastLoadedUrl)
        // read() gives -1 at the end of a stream, so reading a byte proves the asset exists and is
        // not empty.
        assertTrue(guide.assets.open("guide.html").use { it.read() } >= 0)
        assertEquals(listOf(guide.getString(R.string.row1), guide.getString(R.string.row2)), rows(guide.byId<ListView>(R.id.listview2)))
    }

    @Test
    fun aboutUsOpensPrivacyPageAndWallpaperLinkAndGoesBackToMain() {
        val about = Robolectric.buildActivity(AboutUS::class.java).setup().get()
        val privacy = clickAndNext(about, R.id.privacytxt)
        assertEquals(Webview::class.java.name, privacy.component!!.className)
        // Webview is built from the very intent AboutUS started, with whatever it carries.
        val web = Robolectric.buildActivity(Webview::class.java, privacy).setup().get()
        assertEquals("file:///android_asset/privacy.html", shadowOf(web.byId<WebView>(R.id.webview)).lastLoadedUrl)
        assertTrue(web.assets.open("privacy.html").use { it.read() } >= 0)

        assertView("market://details?id=com.example.hdwallpaper", clickAndNext(about, R.id.hdwallpaperadd))

        pressBack(about)
        assertTrue(about.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(about).nextStartedActivity.component!!.className)
    }

    @Test
    fun backClosesDrawerThenHidesKeyboardThenLeaves() {
        // With this flag true, back leaves without a rate dialog, as the rate-dialog test shows
        // after No, thanks, so the third back here finishes at once.
        DialogPrefs.INSTANCE.setShowDialog(app, true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = main.byId<DrawerLayout>(R.id.drawer_layout)
        val keyboard = main.byId<View>(R.id.guj)
        toggleButton(main).performClick()
        runFrames(main)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))

        // The first back only closes the drawer, the second hides the in-app keyboard, and the
        // third finishes.
        pressBack(main)
        runFrames(main)
        assertFalse(drawer.isDrawerVisible(GravityCompat.START))
        assertEquals(View.VISIBLE, keyboard.visibility)
        assertFalse(main.isFinishing)

        pressBack(main)
        assertEquals(View.GONE, keyboard.visibility)
        assertFalse(main.isFinishing)

        pressBack(main)
        assertTrue(main.isFinishing)
    }

    @Test
    fun rateDialogButtonsActThroughItsCallbackAndNoIsKept() {
        // Later: the dialog goes, the activity stays; Rate now: it leaves, asking again next time.
        val first = mainWithKeyboardHidden()
        // One back was spent hiding the keyboard, so this back is the leaving one and shows the
        // dialog.
        pressBack(first)
        // Neutral is Later, positive is Rate now and negative is No, thanks, and each acts only
        // after the looper idles.
        rateDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isFinishing)
        pressBack(first)
        val again = rateDialog()
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(first.isFinishing)
        assertFalse(DialogPrefs.INSTANCE.getShowDialog(app))

        // No, thanks: it leaves and the answer is kept, so the next back leaves without a dialog.
        val second = mainWithKeyboardHidden()
        pressBack(second)
        val third = rateDialog()
        // The new activity gets a fresh dialog, not the earlier one.
        assertNotSame(again, third)
        third.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(second.isFinishing)
        assertTrue(DialogPrefs.INSTANCE.getShowDialog(app))

        val last = mainWithKeyboardHidden()
        pressBack(last)
        // The latest dialog is still the third, so this back created none.
        assertSame(third, ShadowAlertDialog.getLatestAlertDialog())
        assertTrue(last.isFinishing)
    }

    @Test
    fun savedThemeColoursTheKeyboardAtStartAndAfterTheThemesScreen() {
        val prefs = KeyboardPrefs(app)
        // Saved before the activity is built, so the black theme applies at start.
        prefs.setBackground("black")
        prefs.setPosition(0)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // -0x1 is 0xFFFFFFFF, opaque white, to go with white icons; -0x1000000 below is
        // 0xFF000000, opaque black, with black icons.
        assertTheme(main, R.drawable.theme_black, -0x1, R.drawable.ic_return_white_24dp, R.drawable.ic_shift_white_24dp,
            R.drawable.ic_emoticon_white, R.drawable.ic_backspace_white_24dp)

        // The themes screen: pick keyboard_bg3 (the fifth theme) and press Done.
        controller.pause().stop()
        val themes = Robolectric.buildActivity(ThemesActivity::class.java).setup().get()
        val list = themes.byId<ListView>(R.id.list)
        // performItemClick needs a row view; position 4 is the fifth theme.
        list.performItemClick(list.adapter.getView(4, null, list), 4, 0)
        shadowOf(themes).clickMenuItem(R.id.action_done)
        assertEquals("keyboard_bg3", KeyboardPrefs(app).background)

        controller.restart().resume()
        assertTheme(main, R.drawable.keyboard_bg3, -0x1000000, R.drawable.ic_return_black_24dp, R.drawable.ic_shift_black_24dp,
            R.drawable.ic_emoticon_black, R.drawable.ic_backspace_black_24dp)
    }

    private fun assertTheme(main: Activity, background: Int, textColor: Int, enter: Int, shift: Int, emoji: Int, delete: Int) {
        // The theme is read back by resource id and colour: the guj background, the text colour of
        // three keys and four icons.
        assertEquals(background, resId(main.byId<View>(R.id.guj).background))
        for (id in intArrayOf(R.id.button_1, R.id.button_20, R.id.button_33)) {
            assertEquals(textColor, main.byId<Button>(id).currentTextColor)
        }
        assertEquals(enter, resId(main.byId<ImageView>(R.id.button_36).drawable))
        assertEquals(shift, resId(main.byId<ImageView>(R.id.button_21).drawable))
        assertEquals(emoji, resId(main.byId<ImageView>(R.id.buttonEmoji).drawable))
        assertEquals(delete, resId(main.byId<ImageView>(R.id.button_delete).drawable))
    }

    private fun <T : View> Activity.byId(id: Int): T = findViewById<T>(id)!!

    /**
     * The resource id Robolectric recorded when the drawable was loaded.
     */
    private fun resId(drawable: Drawable) = shadowOf(drawable).createdFromResId

    private fun mainWithKeyboardHidden(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        pressBack(main)
        // The first back must have hidden the keyboard, so the caller's next back is the one that
        // asks to leave.
        assertEquals(View.GONE, main.byId<View>(R.id.guj).visibility)
        return main
    }

    private fun rateDialog(): AlertDialog {
        // The most recently created dialog must be showing and carry my_own_message.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(app.getString(R.string.my_own_message), shadowOf(dialog).message.toString())
        return dialog
    }

    /** Only a browser answers ACTION_VIEW: store (market:) links find no app. */
    private fun withBrowserOnly() {
        // With this set, startActivity throws when nothing resolves an intent, so a market: link
        // fails.
        shadowOf(app).checkActivities(true)
        // A browser component whose only VIEW filter covers http and https.
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        val pm = shadowOf(app.packageManager)
        pm.addActivityIfNotPresent(browser)
        val filter = IntentFilter(Intent.ACTION_VIEW)
        filter.addCategory(Intent.CATEGORY_DEFAULT)
        filter.addDataScheme("http")
        filter.addDataScheme("https")
        pm.addIntentFilterForActivity(browser, filter)
    }

    private fun toggleButton(main: Activity): View {
        val toolbar = main.byId<Toolbar>(R.id.toolbar)
        val label = main.getString(R.string.navigation_drawer_open)
        // The navigation button is found by its content description; first throws if no child
        // matches.
        return (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton && it.contentDescription == label }
    }

    /**
     * performClick returns true only when a click listener ran, so a view without one fails here.
     */
    private fun click(activity: Activity, id: Int) = assertTrue(activity.byId<View>(id).performClick())

    private fun clickAndNext(activity: Activity, id: Int): Intent {
        click(activity, id)
        // Returns and removes the oldest started intent not yet read, or null if nothing was
        // started.
        return shadowOf(activity).nextStartedActivity
    }

    private fun assertView(uri: String, intent: Intent) {
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(uri, intent.dataString)
    }

    /**
     * Each row view is built straight from the adapter and must be a TextView, or the cast fails.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map {
        (list.adapter.getView(it, null, list) as TextView).text.toString()
    }

    private fun pressBack(activity: Activity) {
        // Down then up, as a real key press, then the looper is idled so posted work runs.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * DrawerLayout slides its drawer from computeScroll(), which runs only while the view tree is
     * drawn: draw the window into a bitmap frame by frame while the clock advances.
     */
    private fun runFrames(activity: Activity, frames: Int = 40) {
        // Forty frames of 16 ms each advance the clock by 640 ms.
        val decor = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        repeat(frames) {
            decor.draw(canvas)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
    }
}
