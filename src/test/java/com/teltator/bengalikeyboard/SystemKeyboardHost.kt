package com.teltator.bengalikeyboard

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.LinearLayout
import com.teltator.bengalikeyboard.Keyboard.SoftKeyboard
import org.robolectric.Robolectric

/**
 * The input method framework's part: starts SoftKeyboard as the input method of an empty text
 * field in [activity] and shows its input view under the field.
 */
object SystemKeyboardHost {
    lateinit var field: EditText
    lateinit var service: SoftKeyboard

    fun show(activity: Activity): View {
        field = EditText(activity)
        val root = LinearLayout(activity)
        root.orientation = LinearLayout.VERTICAL
        root.addView(field)
        activity.setContentView(root)
        service = Robolectric.buildService(SoftKeyboard::class.java).create().get()
        val info = EditorInfo()
        (service.onCreateInputMethodInterface() as InputMethod).startInput(field.onCreateInputConnection(info), info)
        root.addView(service.onCreateInputView())
        service.onStartInputView(info, false)
        return root
    }
}
