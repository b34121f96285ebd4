/*
 * Declares a reservation view contract with no commands beyond MvpView itself.
 */
package com.velderex.presentation.view.reservation

import com.arellomobile.mvp.MvpView

interface ReservationView : MvpView
