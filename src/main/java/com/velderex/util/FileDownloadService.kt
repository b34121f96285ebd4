package com.velderex.util

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment

object FileDownloadService {
    /**
     * Lets the system download the file into the Downloads folder, with a notification that opens
     * it when done.
     */
    fun downloadFile(context: Context, url: String, fileName: String) {
        // fileName is both the notification title and the name the file is saved under in
        // Downloads.
        val request = DownloadManager.Request(Uri.parse(url))
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
        val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // Returns at once, and the system service carries out the download, even after the app is
        // closed.
        downloadManager.enqueue(request)
    }
}
