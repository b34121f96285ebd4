/*
 * Supplies a new ConfirmReservationView$$State on each getViewState call, giving
 * ConfirmReservationPresenter the view state through which its view commands pass.
 */
package com.velderex.presentation.presenter.reservation

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.ViewStateProvider
import com.arellomobile.mvp.viewstate.MvpViewState
import com.velderex.presentation.view.reservation.`ConfirmReservationView$$State`

class `ConfirmReservationPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return `ConfirmReservationView$$State`()
    }
}
