/*
 * Supplies a new ReservationView$$State on each getViewState call, giving ReservationPresenter the
 * view state through which its view commands pass.
 */
package com.velderex.presentation.presenter.reservation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.reservation.`ReservationView$$State`

class `ReservationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ReservationView$$State`()
    }
}
