/*
 * Equips a ConfirmReservationPresenter with user preferences, an error provider, a tour repository
 * and a reservation interactor once it exists, following Dagger's MembersInjector contract. No
 * router is injected here. The constructor or create stores one Provider per dependency.
 * injectMembers fetches a value from each and passes it to a static setter that writes the
 * presenter field directly, so the presenter's fields must be visible to this package.
 */
package com.velderex.presentation.presenter.reservation;

import com.velderex.model.interactor.reservation.ReservationInteractor;
import com.velderex.model.network.tour.TourRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmReservationPresenter_MembersInjector implements MembersInjector<ConfirmReservationPresenter> {
  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Holds the Provider of the ErrorProvider. The presenter receives the result of its get(), not
   * this field.
   */
  private final Provider<ErrorProvider> errorProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<ReservationInteractor> reservationInteractorProvider;

  public ConfirmReservationPresenter_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<TourRepository> tourRepositoryProvider,
      Provider<ReservationInteractor> reservationInteractorProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.errorProvider = errorProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.reservationInteractorProvider = reservationInteractorProvider;
  }

  /**
   * Order is preferences, error provider, tour repository, interactor.
   */
  public static MembersInjector<ConfirmReservationPresenter> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<TourRepository> tourRepositoryProvider,
      Provider<ReservationInteractor> reservationInteractorProvider) {
    // Arguments pass through in the same order to the constructor. All four types differ, so a
    // wrong order is a compile error.
    return new ConfirmReservationPresenter_MembersInjector(
        userPreferencesProvider,
        errorProvider,
        tourRepositoryProvider,
        reservationInteractorProvider);
  }

  @Override
  public void injectMembers(ConfirmReservationPresenter instance) {
    // Assignment follows the documented order. If a provider throws, the fields after it stay
    // unset, and a null result is stored without a check.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectReservationInteractor(instance, reservationInteractorProvider.get());
  }

  public static void injectUserPreferences(ConfirmReservationPresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectErrorProvider(ConfirmReservationPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectTourRepository(ConfirmReservationPresenter instance,
      TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  /**
   * Static, so a caller with an existing ReservationInteractor can set this one field without any
   * provider.
   */
  public static void injectReservationInteractor(ConfirmReservationPresenter instance,
      ReservationInteractor reservationInteractor) {
    instance.reservationInteractor = reservationInteractor;
  }
}
