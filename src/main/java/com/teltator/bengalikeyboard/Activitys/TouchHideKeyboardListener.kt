/*
 * Touch listener that lets the view handle the event itself, then hides the soft keyboard for that
 * view's window and consumes the event by returning true. On a finger-up it logs whether
 * MainActivity.editText's didTouchFocusSelect returned true. Failures while hiding are printed and
 * do not stop the touch.
 */
package com.teltator.bengalikeyboard.Activitys

import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

internal object TouchHideKeyboardListener : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        v.onTouchEvent(event)
        try {
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm != null)
                imm.hideSoftInputFromWindow(v.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (MotionEvent.ACTION_UP == event.action) {
            Log.d("Bengali : ", if (MainActivity.editText.didTouchFocusSelect()) "selectedup if" else "selectedup else")
        }
        return true
    }
}
