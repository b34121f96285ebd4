/*
 * Gives an EnglishTestResultPresenter its error provider, tour repository and router. Three
 * providers are captured once, through create or the constructor. Each injectMembers call pulls a
 * value from every provider and assigns it through the static setter of the same name, in
 * declaration order.
 */
package com.velderex.presentation.presenter.english;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class EnglishTestResultPresenter_MembersInjector implements MembersInjector<EnglishTestResultPresenter> {
  private final Provider<ErrorProvider> errorProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<Router> routerProvider;

  public EnglishTestResultPresenter_MembersInjector(Provider<ErrorProvider> errorProvider,
      Provider<TourRepository> tourRepositoryProvider, Provider<Router> routerProvider) {
    this.errorProvider = errorProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<EnglishTestResultPresenter> create(
      Provider<ErrorProvider> errorProvider, Provider<TourRepository> tourRepositoryProvider, Provider<Router> routerProvider) {
    return new EnglishTestResultPresenter_MembersInjector(errorProvider, tourRepositoryProvider, routerProvider);
  }

  @Override
  public void injectMembers(EnglishTestResultPresenter instance) {
    injectErrorProvider(instance, errorProvider.get());
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  /**
   * Each setter overwrites whatever the field held before. Calling injectMembers twice on the same
   * presenter therefore replaces all three values with fresh results from the providers.
   */
  public static void injectErrorProvider(EnglishTestResultPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectTourRepository(EnglishTestResultPresenter instance,
      TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  public static void injectRouter(EnglishTestResultPresenter instance, Router router) {
    instance.router = router;
  }
}
