/*
 * Injects a TourDetailedPresenter with a tour repository, an error provider and a router, one
 * javax.inject provider for each. The providers are stored when the injector is built and read
 * only in injectMembers, each once per call. Their values go to static setters that assign the
 * presenter's fields.
 */
package com.velderex.presentation.presenter.tour;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class TourDetailedPresenter_MembersInjector implements MembersInjector<TourDetailedPresenter> {

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<Router> routerProvider;

  public TourDetailedPresenter_MembersInjector(
      Provider<TourRepository> tourRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<Router> routerProvider) {
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.errorProvider = errorProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<TourDetailedPresenter> create(
      Provider<TourRepository> tourRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<Router> routerProvider) {
    return new TourDetailedPresenter_MembersInjector(
        tourRepositoryProvider,
        errorProvider,
        routerProvider);
  }

  /**
   * Can run more than once on the same presenter. Each run asks the providers again and overwrites
   * the three fields with whatever they return.
   */
  @Override
  public void injectMembers(TourDetailedPresenter instance) {
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectTourRepository(
      TourDetailedPresenter instance, TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  /**
   * The parameter shares its name with the field holding the provider, but here it is the value
   * already fetched from it.
   */
  public static void injectErrorProvider(
      TourDetailedPresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectRouter(TourDetailedPresenter instance, Router router) {
    instance.router = router;
  }
}
