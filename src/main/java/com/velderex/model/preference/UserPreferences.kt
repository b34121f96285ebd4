/*
 * Keeps the signed-in user's session in the private "settings_pref" SharedPreferences file. It
 * stores the profile as Gson JSON, the auth token, the Firebase token and a flag for whether that
 * token was sent. Writes use editors with apply(), and reads go through an RxSharedPreferences
 * wrapper over the same file, so a read made right after a write already sees it. A non-blank
 * stored profile is what counts as authorized.
 */
package com.velderex.model.preference

import android.content.Context
import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.RxSharedPreferences
import com.google.gson.Gson
import com.velderex.model.data.profile.UserProfile
import io.reactivex.Observable
import javax.inject.Inject

class UserPreferences @Inject constructor(context: Context) {

    /**
     * The "settings_pref" file name must not change, or saved sessions are lost.
     */
    private val preferences: SharedPreferences = context.getSharedPreferences("settings_pref", Context.MODE_PRIVATE)
    private val rxPreferences = RxSharedPreferences.create(preferences)

    fun isAuthorized(): Boolean {
        // A missing user key reads as an empty string, so only saved non-blank profile JSON counts
        // as authorized.
        return rxPreferences.getString(USER_ARG).get().isNotBlank()
    }

    fun getAuthToken(): String {
        return rxPreferences.getString(TOKEN_ARG).get()
    }

    // authToken, firebaseToken and userLocalBlocking are read both as properties and as functions
    val authToken: String @JvmName("authToken") get() = getAuthToken()

    fun getFirebaseToken(): String {
        return rxPreferences.getString(FIREBASE_TOKEN_ARG).get()
    }

    val firebaseToken: String @JvmName("firebaseToken") get() = getFirebaseToken()

    fun isFirebaseTokenSent(): Boolean {
        return rxPreferences.getBoolean(FIREBASE_TOKEN_SENT).get()
    }

    fun setFirebaseTokenSent(isSent: Boolean) {
        preferences.edit().putBoolean(FIREBASE_TOKEN_SENT, isSent).apply()
    }

    val userLocal: Observable<UserProfile> get() {
        return rxPreferences.getString(USER_ARG)
                .asObservable()
                .map {
                    // An empty value makes the observable fail with this exception. take(1) then
                    // ends the stream after the first stored value, so later writes are not
                    // emitted.
                    if (it.isEmpty()) {
                        throw Exception("no saved user")
                    }
                    Gson().fromJson(it, UserProfile::class.java)
                }.take(1)
    }

    fun getUserLocalBlocking(): UserProfile {
        return userLocal.blockingFirst()
    }

    val userLocalBlocking: UserProfile @JvmName("userLocalBlocking") get() = getUserLocalBlocking()

    fun updateCurrentUser(user: UserProfile) {
        val userJsonString = Gson().toJson(user)
        preferences.edit().putString(USER_ARG, userJsonString).apply()
    }

    fun updateAuthToken(authToken: String) {
        preferences.edit().putString(TOKEN_ARG, authToken).apply()
    }

    fun updateFirebaseToken(firebaseToken: String) {
        preferences.edit().putString(FIREBASE_TOKEN_ARG, firebaseToken).apply()
    }

    // The firebase token survives clearing the user data
    fun clearUserData() {
        val firebaseToken = getFirebaseToken()
        // clear() removes every key in the file, including the sent flag, which then reads false.
        // The token is read first so that it can be written back.
        rxPreferences.clear()
        updateFirebaseToken(firebaseToken)
    }

    companion object {

        const val USER_ARG = "user_arg"
        const val TOKEN_ARG = "auth_token_arg"
        const val FIREBASE_TOKEN_ARG = "firebase_token_arg"
        const val FIREBASE_TOKEN_SENT = "firebase_token sent"
    }

}
