/*
 * Writes PNG previews outside a normal test run. main starts LocalService, passes the keyboard
 * argument on as a system property, and runs PreviewSession through RobolectricTestRunner with its
 * own RunNotifier. It then stops the service and exits with 1 if any failure was reported, else 0.
 * PreviewSession draws MainActivity's window into files under preview.dir, and with the property
 * set it also draws SystemKeyboardHost shown over a plain Activity.
 */
package com.teltator.bengalikeyboard

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.teltator.bengalikeyboard.Activitys.MainActivity
import org.junit.Test
import org.junit.runner.notification.Failure
import org.junit.runner.notification.RunListener
import org.junit.runner.notification.RunNotifier
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/** Not a test (surefire's name patterns skip it): the run that PreviewMain starts in a sandbox. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PreviewSession {
    @Test
    fun run() {
        // Defaults to target/preview when preview.dir is unset.
        val out = File(System.getProperty("preview.dir", "target/preview"))
        out.mkdirs()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shot(main.window.decorView, File(out, "main.png"))
        if (System.getProperty("preview.keyboard") != null) {
            val field = Robolectric.buildActivity(Activity::class.java).setup().get()
            SystemKeyboardHost.show(field)
            // Runs the work that show posted before the window is drawn.
            shadowOf(Looper.getMainLooper()).idle()
            shot(field.window.decorView, File(out, "keyboard.png"))
        }
    }

    private fun shot(view: View, file: File) {
        // The bitmap takes the view's laid-out size, and createBitmap throws on a width or height
        // of zero.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $file (${view.width}x${view.height})")
    }
}

/**
 * The start: runs the service stand-in, points the app at it, and brings MainActivity up in
 * Robolectric as Android would; with the argument `keyboard` it also shows SoftKeyboard.
 */
object PreviewMain {
    @JvmStatic
    fun main(args: Array<String>) {
        val service = LocalService.start()
        // A system property carries the choice into the session, which reads preview.keyboard.
        if (args.contains("keyboard")) System.setProperty("preview.keyboard", "true")
        val notifier = RunNotifier()
        var failed = false
        notifier.addListener(object : RunListener() {
            override fun testFailure(failure: Failure) {
                failed = true
                failure.exception.printStackTrace()
            }
        })
        RobolectricTestRunner(PreviewSession::class.java).run(notifier)
        service.stop()
        exitProcess(if (failed) 1 else 0)
    }
}
