/*
 * Writes a tour repository, an error provider and a router into an EnglishTestPresenter. The
 * providers given to create or the constructor are kept in final fields. injectMembers asks each
 * provider for a value and passes it to the static setter for that field.
 */
package com.velderex.presentation.presenter.english;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class EnglishTestPresenter_MembersInjector implements MembersInjector<EnglishTestPresenter> {
  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<Router> routerProvider;

  public EnglishTestPresenter_MembersInjector(Provider<TourRepository> tourRepositoryProvider,
      Provider<ErrorProvider> errorProvider, Provider<Router> routerProvider) {
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.errorProvider = errorProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<EnglishTestPresenter> create(
      Provider<TourRepository> tourRepositoryProvider, Provider<ErrorProvider> errorProvider, Provider<Router> routerProvider) {
    return new EnglishTestPresenter_MembersInjector(tourRepositoryProvider, errorProvider, routerProvider);
  }

  @Override
  public void injectMembers(EnglishTestPresenter instance) {
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  /**
   * The static setters take a ready value instead of a provider, so a caller can set one field on
   * its own. The presenter field cannot be private, because it is written from this class.
   */
  public static void injectTourRepository(EnglishTestPresenter instance,
      TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  public static void injectErrorProvider(EnglishTestPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectRouter(EnglishTestPresenter instance, Router router) {
    instance.router = router;
  }
}
