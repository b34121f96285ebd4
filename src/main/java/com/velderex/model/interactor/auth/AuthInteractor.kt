/*
 * Broadcasts authentication events to every subscribed listener: callers report a sent password, a
 * skipped login or a successful login, and each listener receives the call synchronously in
 * subscription order.
 */
package com.velderex.model.interactor.auth

import com.velderex.model.data.profile.UserProfile

class AuthInteractor {

    private val listeners = mutableListOf<OnAuthEventListener>()

    /**
     * Duplicates are kept, so a listener added twice is called twice per event.
     */
    fun subscribe(onAuthEventListener: OnAuthEventListener) {
        listeners.add(onAuthEventListener)
    }

    fun unSubscribe(onAuthEventListener: OnAuthEventListener) {
        listeners.remove(onAuthEventListener)
    }

    fun onPasswordSent(login: String, accountType: Int) {
        listeners.forEach { it.onPasswordSent(login, accountType) }
    }

    fun onLoginSkipped() {
        listeners.forEach { it.onLoginSkipped() }
    }

    fun onLoginSuccess(profile: UserProfile) {
        listeners.forEach { it.onLoginSuccess(profile) }
    }

    /**
     * True while at least one listener is subscribed.
     */
    fun hasListeners() = listeners.isNotEmpty()

    interface OnAuthEventListener {
        fun onPasswordSent(login: String, accountType: Int)
        fun onLoginSuccess(profile: UserProfile)
        fun onLoginSkipped()
    }
}
