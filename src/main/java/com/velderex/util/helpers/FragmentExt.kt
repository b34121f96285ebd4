package com.velderex.util.helpers

import android.widget.Toast
import androidx.fragment.app.Fragment

//toasting
fun Fragment?.toast(text: CharSequence, duration: Int = Toast.LENGTH_LONG) =
    this?.let { it.activity.toast(text, duration) }

/**
 * Does nothing and returns null when the fragment is null; otherwise it delegates to its activity.
 */
fun Fragment?.toast(textId: Int, duration: Int = Toast.LENGTH_LONG) =
    this?.let { it.activity.toast(textId, duration) }

/**
 * If the fragment is in an activity then hide the keyboard.
 */
fun Fragment.hideSoftKeyboard() {
    // Skipped when the fragment is not attached to an activity.
    activity?.hideSoftKeyboard()
}
