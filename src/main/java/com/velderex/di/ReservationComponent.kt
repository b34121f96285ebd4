/*
 * Defines a ReservationScope subcomponent obtained from AppComponent; the two reservation
 * presenters and ReservationFragment share one ReservationInteractor only when they are injected
 * through the same built instance, and each new build creates another.
 */
package com.velderex.di

import com.velderex.di.module.ReservationModule
import com.velderex.di.scope.ReservationScope
import com.velderex.presentation.presenter.reservation.ConfirmReservationPresenter
import com.velderex.presentation.presenter.reservation.ReservationPresenter
import com.velderex.ui.fragment.reservation.ReservationFragment

import dagger.Subcomponent

@ReservationScope
@Subcomponent(modules = [ReservationModule::class])
interface ReservationComponent {
    fun inject(confirmReservationPresenter: ConfirmReservationPresenter)

    fun inject(reservationPresenter: ReservationPresenter)

    fun inject(reservationFragment: ReservationFragment)

    @Subcomponent.Builder
    interface Builder {
        fun reservationModule(reservationModule: ReservationModule): Builder
        fun build(): ReservationComponent
    }
}
