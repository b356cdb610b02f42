package com.teltator.bengalikeyboard.Activitys

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import com.teltator.bengalikeyboard.R

/**
 * Shows the privacy page from assets; AboutUS opens it with the extra "Privacy".
 */
class Webview : AppCompatActivity() {

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)
        title = intent.getStringExtra("Privacy") ?: title
        webView = findViewById(R.id.webview) as WebView
        webView.loadUrl("file:///android_asset/privacy.html")
    }
}
