/*
 * Runs the About Us screen. Creation initializes Mobile Ads with the app's ad id, loads a banner,
 * and wires two click handlers. Tapping the privacy text opens the Webview activity with a
 * "Privacy" extra. The wallpaper button opens a store listing through the market scheme and falls
 * back to the web store page when nothing handles that scheme. Back finishes this screen and then
 * starts MainActivity.
 */
package com.teltator.bengalikeyboard.Activitys

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.teltator.bengalikeyboard.R

class AboutUS : AppCompatActivity() {
    lateinit var wallpaperButton: LinearLayout
    lateinit var privacyText: TextView


    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed finishes this activity first. MainActivity is then started again
        // instead of relying on whatever lies beneath in the back stack.
        startActivity(Intent(this, MainActivity::class.java))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_aboutus)
        setTitle("About Us")
        MobileAds.initialize(this, resources.getString(R.string.google_ad_id))
        val adView = findViewById(R.id.adViewabout) as AdView
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        privacyText = findViewById(R.id.privacytxt) as TextView
        privacyText.setOnClickListener {
            val intent = Intent(applicationContext, Webview::class.java)
            intent.putExtra("Privacy", "Privacy")
            startActivity(intent)
        }

        wallpaperButton = findViewById(R.id.hdwallpaperadd) as LinearLayout
        wallpaperButton.setOnClickListener{
            val uri = Uri.parse("market://details?id=com.example.hdwallpaper")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // NO_HISTORY keeps the store screen out of the history once left. NEW_DOCUMENT
            // together with MULTIPLE_TASK gives it a separate task on each tap.
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                // Reached when no installed app can handle the market URI. The same listing is
                // then opened as an https page, normally in a browser.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.hdwallpaper")
                    )
                )
            }
        }


    }
}
