/*
 * Handles Firebase token changes and incoming pushes. Both callbacks use fields that onCreate
 * injects from App.component before the system calls either one. The token and its sent flag in
 * UserPreferences are the shared state: onNewToken rewrites both, and only a successful upload
 * sets the flag. Each push becomes a notification on one channel, with its own id and request code
 * taken from the clock.
 */
package com.velderex.gcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.velderex.App
import com.velderex.R
import com.velderex.model.network.user.UserRepository
import com.velderex.model.preference.UserPreferences
import com.velderex.ui.activity.splash.SplashActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

/**
 * Keeps the push token on the server and shows each push as a notification; tapping it starts
 * the app at SplashActivity with the push's click_action (a PushAction value) and item_id.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var userPreferences: UserPreferences

    @Inject
    lateinit var userRepository: UserRepository

    override fun onCreate() {
        super.onCreate()
        // Android creates the Application before any service, so App.onCreate has built the
        // component by now. Without this call the lateinit fields would throw on first read.
        App.component.inject(this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        userPreferences.updateFirebaseToken(token)
        // The flag is cleared before any upload, so a failed request, an error or a guest user all
        // leave the token marked unsent.
        userPreferences.setFirebaseTokenSent(false)

        // A guest's token goes to the server with the next login instead.
        if (userPreferences.isAuthorized()) {
            // Only a response whose isSuccessful is true sets the flag. An error is only printed,
            // and the subscription is not kept.
            userRepository.updateFirebaseToken(token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { response -> if (response.isSuccessful) userPreferences.setFirebaseTokenSent(true) },
                            { e -> e.printStackTrace() })
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val data = remoteMessage.data
        val notification = remoteMessage.notification

        // Title and body prefer the notification payload, then the data map, then the app name or
        // an empty string. click_action prefers the data map instead. A push with notification
        // title A and data title B shows A.
        val title = notification?.title ?: data[TITLE_KEY] ?: getString(R.string.app_name)
        val body = notification?.body ?: data[BODY_KEY] ?: ""
        val clickAction = data[CLICK_ACTION_KEY] ?: notification?.clickAction

        // toInt keeps the low 32 bits of the clock, so the id can be negative.
        val notificationId = System.currentTimeMillis().toInt()
        val intent = Intent(this, SplashActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (clickAction != null) putExtra(CLICK_ACTION_KEY, clickAction)
            data[ITEM_ID_KEY]?.let { putExtra(ITEM_ID_KEY, it) }
        }
        // A request code per notification keeps each one's extras apart.
        val pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(
                    CHANNEL_ID, getString(R.string.notifications), NotificationManager.IMPORTANCE_DEFAULT))
        }

        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)

        notificationManager.notify(notificationId, builder.build())
    }

    companion object {
        private const val CHANNEL_ID = "push"
        private const val TITLE_KEY = "title"
        private const val BODY_KEY = "body"
        private const val CLICK_ACTION_KEY = "click_action"
        private const val ITEM_ID_KEY = "item_id"
    }
}
