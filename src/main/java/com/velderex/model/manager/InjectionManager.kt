/*
 * Holds lazily built auth, menu and reservation subcomponents of the application component: each
 * getter builds its component on first access and returns the cached one afterwards, and the
 * matching clear method drops it so the next access builds a fresh instance.
 */
package com.velderex.model.manager

import com.velderex.App
import com.velderex.di.AuthComponent
import com.velderex.di.MenuComponent
import com.velderex.di.ReservationComponent

object InjectionManager {

    private var authComponentInstance: AuthComponent? = null
    val authComponent: AuthComponent get() {
        if (authComponentInstance == null) {
            authComponentInstance = App.getComponent().authComponentBuilder().build()
        }
        return authComponentInstance!!
    }

    fun clearAuthComponent() {
        authComponentInstance = null
    }

    private var menuComponentInstance: MenuComponent? = null
    fun getMenuComponent(): MenuComponent {
        if (menuComponentInstance == null) {
            menuComponentInstance = App.getComponent().menuComponentBuilder().build()
        }
        return menuComponentInstance!!
    }

    // Read as a property by some callers and called as getMenuComponent() by others
    val menuComponent: MenuComponent @JvmName("menuComponent") get() = getMenuComponent()

    fun clearMenuComponent() {
        menuComponentInstance = null
    }

    private var reservationComponent: ReservationComponent? = null
    fun getReservationComponent(): ReservationComponent {
        if (reservationComponent == null) {
            reservationComponent = App.getComponent().reservationComponentBuilder().build()
        }
        return reservationComponent!!
    }

    fun clearReservationComponent() {
        reservationComponent = null
    }

}
