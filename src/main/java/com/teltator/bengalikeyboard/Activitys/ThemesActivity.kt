/*
 * Lets the user pick a keyboard theme from a list and saves the choice. onCreate builds one
 * AppState per theme from two parallel arrays, pairing a preview drawable with a background name,
 * and marks the entry at the position stored in KeyboardPrefs. A tap only moves the mark and
 * records the index in the companion's selectedIndex. The Done menu item writes that entry's
 * background name and index to KeyboardPrefs and closes the screen. The adapter shows the same
 * list objects, so marks change on screen after notifyDataSetChanged.
 */
package com.teltator.bengalikeyboard.Activitys

import android.content.Context
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.Toast

import app.theme.adapter.ThemeAdapter
import app.state.AppState

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType

import com.teltator.bengalikeyboard.R
import com.teltator.bengalikeyboard.Utils.BengaliKeyboardState
import com.teltator.bengalikeyboard.Utils.KeyboardPrefs

import java.util.Objects

class ThemesActivity : AppCompatActivity() {

    /**
     * Parallel to images: bgImages[i] is the background name saved for the preview images[i], so
     * both arrays need the same length, 14 here.
     */
    lateinit var bgImages: Array<String>
    lateinit var images: Array<Int>

    /**
     * Set on a tap and on Done; its query is read only on Done.
     */
    lateinit var theme: AppState
    lateinit var mContext: Context
    lateinit var sessionManager: KeyboardPrefs
    private var themesList: ArrayList<AppState>? = null
    private var themeAdapter: ThemeAdapter? = null

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_themes)
        title = "Themes"
        // requireNonNull throws if the theme gives this activity no action bar.
        Objects.requireNonNull(supportActionBar)!!.setDisplayHomeAsUpEnabled(true)

        ThemesActivity.initImageLoader(applicationContext);
        sessionManager = KeyboardPrefs(this);
        mContext = this
        images = arrayOf(R.drawable.keyboard_black, R.drawable.keyboard_white,
                R.drawable.keyboard_1, R.drawable.keyboard_2,
                R.drawable.keyboard_3, R.drawable.keyboard_4,
                R.drawable.keyboard_5, R.drawable.keyboard_6,
                R.drawable.keyboard_7, R.drawable.keyboard_8,
                R.drawable.keyboard_9, R.drawable.keyboard_10,
                R.drawable.keyboard_11, R.drawable.keyboard_12)
        bgImages = arrayOf("black", "white",
                "keyboard_bg1", "keyboard_bg2",
                "keyboard_bg3", "keyboard_bg4",
                "keyboard_bg5", "keyboard_bg6",
                "keyboard_bg7", "keyboard_bg8",
                "keyboard_bg9", "keyboard_bg10",
                "keyboard_bg11", "keyboard_bg12"
        )

        sessionManager = KeyboardPrefs(this);

        val gridView = findViewById(R.id.list) as ListView;
        themesList = ArrayList();

        // Example: stored position 3 enables the keyboard_3 preview, sets selectedIndex to 3 and
        // rewrites the background as keyboard_bg2. A stored position outside 0 to 13 enables no
        // entry and leaves selectedIndex at its previous value.
        for (i in images.indices) {
            val bean = AppState();
            bean.setPosition(images[i]);
            bean.setQuery(bgImages[i])
            if (i == sessionManager.getPosition()) {
                bean.setEnabled(true);
                setSelectedIndex(i)
                sessionManager.setBackground(bgImages[i]);
            } else {
                bean.setEnabled(false);
            }
            themesList!!.add(bean);
        }
        themeAdapter = ThemeAdapter(themesList!!, mContext)
        gridView.setAdapter(themeAdapter);
        gridView.onItemClickListener = ThemeItemClickListener()

    }
    /**
     * Inner so that it can reach themesList, theme and themeAdapter of the enclosing activity.
     */
    inner class ThemeItemClickListener : AdapterView.OnItemClickListener {

        override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
            // Stored in the companion; each opening resets it to the saved theme.
            setSelectedIndex(position)
            // Nothing is saved here; tapping entry 5 and then leaving with Back keeps the old
            // stored theme.
            theme = themesList!![position]

            theme.setEnabled(true)
            for (i in themesList!!.indices) {
                if (i != position) {
                    themesList!![i].setEnabled(false)
                }
            }

            Log.d(BengaliKeyboardState.logTag, position.toString() + "    Potion")

            themeAdapter!!.notifyDataSetChanged()

        }
    }

    override fun onBackPressed() {

        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        val inflater = menuInflater
        inflater.inflate(R.menu.theme, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // Example: tapping entry 5 and then Done saves background keyboard_bg4 and position 5.
        if (id == R.id.action_done) {

            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()

            // If no item was tapped, this saves the theme marked when the screen opened.
            theme = themesList!!.get(selectedIndex)

            theme.setEnabled(true)
            for (i in themesList!!.indices) {
                if (i != selectedIndex) {
                    themesList!![i].setEnabled(false)
                }
            }
            sessionManager.setBackground(theme.getQuery())
            sessionManager.setPosition(selectedIndex)
            Log.d("jdoe", selectedIndex.toString() + "    Potion")

            themeAdapter!!.notifyDataSetChanged()
            // The default onBackPressed finishes this screen once the choice is saved.
            onBackPressed()

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Kept in the companion, so it outlives any one ThemesActivity and is shared between
         * instances.
         */
        private var selectedIndex: Int = 0

        fun setSelectedIndex(i: Int) {
            selectedIndex = i
        }

        fun initImageLoader(context: Context) {
            // Builds the image loader configuration and initializes the shared image loader with it
            val imageLoader = ImageLoader.getInstance()
            val configBuilder = ImageLoaderConfiguration.Builder(context)
            // Thread.MIN_PRIORITY is 1, so loading threads run at priority 3; LIFO serves the
            // newest requests first, and Md5FileNameGenerator names disk cache files by an MD5
            // hash of the image URI.
            configBuilder.threadPriority(Thread.MIN_PRIORITY + 2)
            configBuilder.denyCacheImageMultipleSizesInMemory()
            configBuilder.diskCacheFileNameGenerator(Md5FileNameGenerator())
            configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO)
            imageLoader.init(configBuilder.build())
        }
    }

}
