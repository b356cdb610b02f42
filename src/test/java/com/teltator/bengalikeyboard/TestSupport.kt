package com.teltator.bengalikeyboard

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.teltator.bengalikeyboard.Activitys.MainActivity
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import servicestub.ServiceStub

/** The service stand-in on a free loopback port, with both settings pointed at it, as the start does. */
object LocalService {
    fun start(): ServiceStub = ServiceStub.start(0).also { pointAt(it) }

    fun pointAt(service: ServiceStub) {
        System.setProperty("transliterate.url", service.baseUrl())
        System.setProperty("translate.url", service.baseUrl())
    }
}

/** A test class's rule: [LocalService] started before its first test and stopped after its last. */
class LocalServiceRule : ExternalResource() {
    lateinit var stub: ServiceStub

    override fun before() {
        stub = LocalService.start()
    }

    override fun after() {
        stub.stop()
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Volley and AsyncTask answer on background threads: waits, at most 5 s, for [condition]. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition() && System.currentTimeMillis() < end) {
        idle()
        Thread.sleep(20)
    }
    idle()
    assertTrue("timed out waiting for $what", condition())
}

/** The back key, pressed and released, as a user presses it. */
fun back(t: Activity) {
    t.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
    t.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    idle()
}

fun launchMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

// AppCompatActivity's findViewById is not generic; the window's view is.
fun <T : View> MainActivity.find(id: Int): T = window.decorView.findViewById<T>(id)!!

fun MainActivity.tap(id: Int) {
    find<View>(id).performClick()
    idle()
}

val MainActivity.editor: EditText get() = find(R.id.editText)

fun MainActivity.goOffline() =
    shadowOf(getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
