package com.velderex.util.helpers

import android.content.res.Resources

import kotlin.math.roundToInt

/**
 * Converts dp to pixels with the screen density.
 */
@get:JvmName("dpToPixels")
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * The same conversion as [dp], called as a function.
 */
fun Int.getDp(): Int = dp

/**
 * Renamed on the JVM, where it would clash with Int.getDp(), which also compiles to getDp(int).
 */
@JvmName("getDpOf")
fun getDp(value: Int): Int = value.dp
