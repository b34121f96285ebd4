package com.velderex.util.service

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.TypedValue

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.math.roundToInt

object UtilService {
    /**
     * Calendar days from [from] to [to]: 0 for the same day, negative when [to] is earlier.
     */
    fun daysBetween(from: Date, to: Date): Int {
        // Both ends start at midnight, so 23:59 to 00:01 the next day counts as one day.
        val millis = startOfDay(to) - startOfDay(from)
        // Rounded, so a day of a daylight saving change still counts as one.
        return (millis.toDouble() / TimeUnit.DAYS.toMillis(1)).roundToInt()
    }

    private fun startOfDay(date: Date): Long =
            Calendar.getInstance().apply {
                // Midnight in the device's default time zone.
                time = date
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.timeInMillis

    /**
     * Uses this context's metrics, unlike Int.dp, which uses the system's.
     */
    fun dpToPx(context: Context, dp: Int): Int =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).roundToInt()

    /**
     * Opens the address in a browser; does nothing without a context or a browser.
     */
    fun openUrl(context: Context?, url: String) {
        try {
            // With a null context nothing is opened.
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
