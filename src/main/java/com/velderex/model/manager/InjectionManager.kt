package com.velderex.model.manager

import com.velderex.App
import com.velderex.di.AuthComponent
import com.velderex.di.MenuComponent
import com.velderex.di.ReservationComponent

/**
 * Holds scoped DI components, each built lazily from the app component and kept until cleared.
 */
object InjectionManager {

    private var authComponent: AuthComponent? = null
    /**
     * Not synchronized; concurrent first calls could each build a separate component.
     */
    fun getAuthComponent(): AuthComponent {
        if (authComponent == null) {
            authComponent = App.getComponent().authComponentBuilder().build()
        }
        return authComponent!!
    }

    /**
     * Dropping the reference makes the next get build a fresh component, so state held by the old
     * scope is lost.
     */
    fun clearAuthComponent() {
        authComponent = null
    }

    private var menuComponent: MenuComponent? = null
    fun getMenuComponent(): MenuComponent {
        if (menuComponent == null) {
            menuComponent = App.getComponent().menuComponentBuilder().build()
        }
        return menuComponent!!
    }

    fun clearMenuComponent() {
        menuComponent = null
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
