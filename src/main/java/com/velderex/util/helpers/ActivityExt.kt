package com.velderex.util.helpers

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Hides the keyboard of the focused view, or of the window when nothing has focus.
 */
fun Activity.hideSoftKeyboard() {
    // With neither focus nor a window, nothing is hidden.
    val view = currentFocus ?: window?.decorView ?: return
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    // Flags 0 means no extra hide conditions.
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}
