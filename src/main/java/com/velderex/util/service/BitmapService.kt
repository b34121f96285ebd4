/*
 * Saves an image from a URL into the device gallery on a background thread, then reports success
 * or failure on the main thread with a toast.
 */
package com.velderex.util.service

import android.content.Context
import android.provider.MediaStore

import com.bumptech.glide.Glide
import com.velderex.R
import com.velderex.util.helpers.showErrorToast
import com.velderex.util.helpers.toast

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException

object BitmapService {
    /**
     * Downloads the image and adds it to the gallery, then tells the user how it went. The saving
     * goes on when the screen is left.
     */
    fun downloadImageToGallery(context: Context, url: String) {
        // Only the application context is captured, so the work does not hold the screen and can
        // still toast after it closes.
        val appContext = context.applicationContext
        Single.fromCallable {
            // submit().get() blocks, which is why the callable runs on the io scheduler.
            val bitmap = Glide.with(appContext).asBitmap().load(url).submit().get()
            // The title is the last path segment: ".../photos/beach.png" gives "beach.png".
            val title = url.substringAfterLast("/")
            // A null result means the gallery refused the image; throwing sends it to the error
            // branch.
            MediaStore.Images.Media.insertImage(appContext.contentResolver, bitmap, title, null)
                    ?: throw IOException("the gallery did not take $url")
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    appContext.toast(R.string.image_saved)
                }, {
                    it.printStackTrace()
                    // Uses the styled error toast, while success uses a plain one.
                    appContext.showErrorToast(R.string.image_save_error)
                })
    }
}
