package com.velderex.presentation.presenter.reservation;

import com.velderex.model.interactor.reservation.ReservationInteractor;
import com.velderex.model.network.tour.TourRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Member injector for ConfirmReservationPresenter. It has no Router, so this presenter gets no
 * navigation object from injection.
 */
public final class ConfirmReservationPresenter_MembersInjector implements MembersInjector<ConfirmReservationPresenter> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ErrorProvider> errorProvider;

  /**
   * The field is named userRepositoryProvider but holds a TourRepository provider; the name
   * follows the presenter's field, and the type is what gets injected.
   */
  private final Provider<TourRepository> userRepositoryProvider;

  private final Provider<ReservationInteractor> reservationInteractorProvider;

  public ConfirmReservationPresenter_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<TourRepository> userRepositoryProvider,
      Provider<ReservationInteractor> reservationInteractorProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.errorProvider = errorProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.reservationInteractorProvider = reservationInteractorProvider;
  }

  /**
   * Order is preferences, error provider, tour repository, interactor; the third argument is the
   * TourRepository despite its name.
   */
  public static MembersInjector<ConfirmReservationPresenter> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<TourRepository> userRepositoryProvider,
      Provider<ReservationInteractor> reservationInteractorProvider) {
    return new ConfirmReservationPresenter_MembersInjector(
        userPreferencesProvider,
        errorProvider,
        userRepositoryProvider,
        reservationInteractorProvider);
  }

  @Override
  public void injectMembers(ConfirmReservationPresenter instance) {
    // Fields are set in constructor order; a failing get() leaves later fields null.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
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

  /**
   * Takes a TourRepository and stores it in the presenter field named userRepository.
   */
  public static void injectUserRepository(ConfirmReservationPresenter instance,
      TourRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectReservationInteractor(ConfirmReservationPresenter instance,
      ReservationInteractor reservationInteractor) {
    instance.reservationInteractor = reservationInteractor;
  }
}
