package com.teltator.bengalikeyboard.Utils

import android.app.Application
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/**
 * The application (named in the manifest); holds the one Volley request queue of the app.
 */
class AppController : Application() {

    // Made once, on the first request.
    private val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(applicationContext) }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun <T> addToRequestQueue(request: Request<T>) {
        requestQueue.add(request)
    }

    companion object {
        lateinit var instance: AppController
    }
}
