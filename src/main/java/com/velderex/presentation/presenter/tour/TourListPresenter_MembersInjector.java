/*
 * Completes a TourListPresenter by setting its tour repository, error provider, user preferences
 * and router fields. Four javax.inject providers are held from construction, and create is a plain
 * factory over the constructor. injectMembers fetches one value from each provider per call, in
 * that order, and passes it to the matching static setter. The setters assign fields directly, so
 * the presenter's fields must not be private.
 */
package com.velderex.presentation.presenter.tour;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class TourListPresenter_MembersInjector implements MembersInjector<TourListPresenter> {

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Router> routerProvider;

  public TourListPresenter_MembersInjector(
      Provider<TourRepository> tourRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Router> routerProvider) {
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.errorProvider = errorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<TourListPresenter> create(
      Provider<TourRepository> tourRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Router> routerProvider) {
    return new TourListPresenter_MembersInjector(
        tourRepositoryProvider,
        errorProvider,
        userPreferencesProvider,
        routerProvider);
  }

  @Override
  public void injectMembers(TourListPresenter instance) {
    // Values are fetched here rather than in the constructor, so each injection gets whatever the
    // providers hand out at that moment.
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectTourRepository(
      TourListPresenter instance, TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  public static void injectErrorProvider(
      TourListPresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectUserPreferences(
      TourListPresenter instance, UserPreferences userPreferences) {
    // Each setter only assigns the value. It accepts null and keeps no reference in the injector
    // itself.
    instance.userPreferences = userPreferences;
  }

  public static void injectRouter(TourListPresenter instance, Router router) {
    instance.router = router;
  }
}
