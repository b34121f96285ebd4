/*
 * Fills three fields of an EnglishTestInfoPresenter: its error provider, tour repository and
 * router. The constructor or create stores one javax.inject Provider for each field. injectMembers
 * then takes one value from each provider and passes it to the matching static setter, which
 * writes the presenter's field directly.
 */
package com.velderex.presentation.presenter.english;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class EnglishTestInfoPresenter_MembersInjector implements MembersInjector<EnglishTestInfoPresenter> {
  private final Provider<ErrorProvider> errorProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<Router> routerProvider;

  /**
   * The providers are stored without a null check, so a null provider only fails, with a
   * NullPointerException, when injectMembers calls get on it.
   */
  public EnglishTestInfoPresenter_MembersInjector(Provider<ErrorProvider> errorProvider,
      Provider<TourRepository> tourRepositoryProvider, Provider<Router> routerProvider) {
    this.errorProvider = errorProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<EnglishTestInfoPresenter> create(
      Provider<ErrorProvider> errorProvider, Provider<TourRepository> tourRepositoryProvider, Provider<Router> routerProvider) {
    return new EnglishTestInfoPresenter_MembersInjector(errorProvider, tourRepositoryProvider, routerProvider);
  }

  @Override
  public void injectMembers(EnglishTestInfoPresenter instance) {
    injectErrorProvider(instance, errorProvider.get());
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectErrorProvider(EnglishTestInfoPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectTourRepository(EnglishTestInfoPresenter instance,
      TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  public static void injectRouter(EnglishTestInfoPresenter instance, Router router) {
    instance.router = router;
  }
}
