/*
 * Injects UserPreferences and a ReservationInteractor into a ReservationFragment. Both providers
 * are kept from construction; injectMembers asks each for a value, preferences first, and writes
 * it with the matching static inject method.
 */
package com.velderex.ui.fragment.reservation;

import com.velderex.model.interactor.reservation.ReservationInteractor;
import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReservationFragment_MembersInjector implements MembersInjector<ReservationFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ReservationInteractor> reservationInteractorProvider;

  public ReservationFragment_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<ReservationInteractor> reservationInteractorProvider) {
    // The providers are only stored here and are first used when injectMembers runs, so building
    // the injector resolves nothing.
    this.userPreferencesProvider = userPreferencesProvider;
    this.reservationInteractorProvider = reservationInteractorProvider;
  }

  public static MembersInjector<ReservationFragment> create(Provider<UserPreferences> userPreferencesProvider,
      Provider<ReservationInteractor> reservationInteractorProvider) {
    return new ReservationFragment_MembersInjector(userPreferencesProvider, reservationInteractorProvider);
  }

  @Override
  public void injectMembers(ReservationFragment instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectReservationInteractor(instance, reservationInteractorProvider.get());
  }

  public static void injectUserPreferences(ReservationFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  /**
   * Assigns with no null check, so passing null leaves the fragment's reservationInteractor null;
   * the field is written directly and must be reachable from this package.
   */
  public static void injectReservationInteractor(ReservationFragment instance,
      ReservationInteractor reservationInteractor) {
    instance.reservationInteractor = reservationInteractor;
  }
}
