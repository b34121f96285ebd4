/*
 * Binds ReservationInteractor under ReservationScope, so one instance is created per
 * ReservationComponent and shared by all its injection targets.
 */
package com.velderex.di.module

import com.velderex.di.scope.ReservationScope
import com.velderex.model.interactor.reservation.ReservationInteractor

import dagger.Module
import dagger.Provides

@Module
class ReservationModule {
    @ReservationScope
    @Provides
    fun provideReservationInteractor(): ReservationInteractor = ReservationInteractor()
}
