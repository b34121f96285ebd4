/*
 * Sets the reservation interactor and router on a ReservationPresenter after construction, via
 * Dagger's MembersInjector contract. injectMembers takes one value from each of the two stored
 * Providers and hands it to a static setter that assigns the presenter field directly.
 */
package com.velderex.presentation.presenter.reservation;

import com.velderex.model.interactor.reservation.ReservationInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ReservationPresenter_MembersInjector implements MembersInjector<ReservationPresenter> {
  private final Provider<ReservationInteractor> reservationInteractorProvider;

  private final Provider<Router> routerProvider;

  public ReservationPresenter_MembersInjector(
      Provider<ReservationInteractor> reservationInteractorProvider,
      Provider<Router> routerProvider) {
    this.reservationInteractorProvider = reservationInteractorProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ReservationPresenter> create(
      Provider<ReservationInteractor> reservationInteractorProvider,
      Provider<Router> routerProvider) {
    return new ReservationPresenter_MembersInjector(reservationInteractorProvider, routerProvider);
  }

  @Override
  public void injectMembers(ReservationPresenter instance) {
    // The interactor is fetched and set before the router. If the interactor's provider throws,
    // the router is never assigned.
    injectReservationInteractor(instance, reservationInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectReservationInteractor(ReservationPresenter instance,
      ReservationInteractor reservationInteractor) {
    instance.reservationInteractor = reservationInteractor;
  }

  /**
   * Overwrites any router already set. A second injectMembers call replaces both fields.
   */
  public static void injectRouter(ReservationPresenter instance, Router router) {
    instance.router = router;
  }
}
