/*
 * Relays reservation progress to subscribed listeners: onDataEntered passes on the entered
 * reservation data and onReservationSuccess passes on the reservation response, each fanned out
 * synchronously in subscription order.
 */
package com.velderex.model.interactor.reservation

import com.velderex.model.data.ReservationData
import com.velderex.model.network.data.response.ReserveTourResponse

class ReservationInteractor {

    private val listeners = mutableListOf<OnReservationEventListener>()

    fun subscribe(onReservationEventListener: OnReservationEventListener) {
        listeners.add(onReservationEventListener)
    }

    /**
     * Removes only the first matching entry, so a listener subscribed twice stays subscribed once.
     */
    fun unSubscribe(onReservationEventListener: OnReservationEventListener) {
        listeners.remove(onReservationEventListener)
    }

    fun onDataEntered(reservationData: ReservationData) {
        listeners.forEach { it.onDataEntered(reservationData) }
    }

    fun onReservationSuccess(reserveTourResponse: ReserveTourResponse) {
        listeners.forEach { it.onReservationSuccess(reserveTourResponse) }
    }

    interface OnReservationEventListener {
        fun onDataEntered(reservationData: ReservationData)
        fun onReservationSuccess(reserveTourResponse: ReserveTourResponse)
    }
}
