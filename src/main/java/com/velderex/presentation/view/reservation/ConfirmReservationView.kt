/*
 * Defines the reservation confirmation view contract; the interface-wide AddToEndSingleStrategy
 * keeps only the newest bindData call for replay.
 */
package com.velderex.presentation.view.reservation

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.velderex.model.data.ReservationData
import com.velderex.presentation.view.BaseMvpView

@StateStrategyType(AddToEndSingleStrategy::class)
interface ConfirmReservationView: BaseMvpView {
    fun bindData(reservationData: ReservationData)
}
