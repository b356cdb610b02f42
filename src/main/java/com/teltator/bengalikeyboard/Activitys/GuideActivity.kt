/*
 * Shows the guide screen: a banner ad, a WebView and a list. The WebView loads the bundled
 * guide.html asset with JavaScript and automatic image loading enabled. The list shows the same
 * two row strings used by AddKeyboard. The inner WebViewClient keeps link navigation inside the
 * WebView.
 */
package com.teltator.bengalikeyboard.Activitys

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ArrayAdapter
import android.widget.ListView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.teltator.bengalikeyboard.R

class GuideActivity : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        setTitle("Guide")
        val mAdView = findViewById(R.id.adViewGuide) as AdView
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        webView = findViewById(R.id.webView) as WebView
        // The client is installed before loadUrl so that links tapped in the guide page open in
        // this WebView and not in an external app.
        webView.webViewClient = GuideWebViewClient()
        webView.settings.loadsImagesAutomatically = true
        webView.settings.javaScriptEnabled = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        webView.loadUrl("file:///android_asset/guide.html")

        guideList = findViewById(R.id.listview2) as ListView
        rows =arrayOf(resources.getString(R.string.row1),resources.getString(R.string.row2))
        guideList.adapter = ArrayAdapter(applicationContext, R.layout.mytextview, rows)
    }

    /**
     * These lateinit fields are assigned in onCreate. Reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var webView: WebView
    lateinit var guideList: ListView
    private lateinit var rows: Array<String>

    private inner class GuideWebViewClient : WebViewClient() {
        // Loading the URL into the same view and returning true marks the navigation as handled,
        // so no other app is asked to open it.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }


    }
}
