/*
 * Shows the keyboard setup instructions. Eight step strings fill the first list and two row
 * strings fill the second. Each item is drawn through an ArrayAdapter with the mytextview layout,
 * and a banner ad is requested last.
 */
package com.teltator.bengalikeyboard.Activitys

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.teltator.bengalikeyboard.R

class AddKeyboard : AppCompatActivity() {
    private lateinit var steps: Array<String>
    private lateinit var rows: Array<String>
    lateinit var firstList :ListView
    lateinit var secondList :ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_keyboard)
        setTitle(" Default Bengali Keyboard")
        firstList = findViewById(R.id.listview) as ListView
        secondList = findViewById(R.id.listview2) as ListView

        // Array order is display order. Adding a step needs a new string resource and an entry
        // placed where it should appear.
        steps = arrayOf(resources.getString(R.string.step1),resources.getString(R.string.step2),
                resources.getString(R.string.step3),resources.getString(R.string.step4),
                resources.getString(R.string.step5),resources.getString(R.string.step6),
                resources.getString(R.string.step7),resources.getString(R.string.step8))
        rows =arrayOf(resources.getString(R.string.row1),resources.getString(R.string.row2))
        // This ArrayAdapter constructor takes only a layout id, so the mytextview layout's root
        // must be a TextView or binding fails at runtime.
        firstList.adapter = ArrayAdapter(applicationContext, R.layout.mytextview, steps)
        secondList.adapter = ArrayAdapter(applicationContext, R.layout.mytextview, rows)

        val mAdView = findViewById(R.id.adViewkeyboard) as AdView
        val adRequest = AdRequest.Builder().build()

        mAdView.loadAd(adRequest)
    }
}
