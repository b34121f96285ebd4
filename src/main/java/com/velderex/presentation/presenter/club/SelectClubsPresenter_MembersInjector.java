/*
 * Fills the three dependency fields of an existing SelectClubsPresenter by taking one value from
 * each stored javax.inject.Provider and assigning it straight onto the presenter. The providers
 * are captured once, through the constructor or create, and reused on every injectMembers call.
 * Each call asks every provider again, so the presenter gets whatever get() hands out at that
 * moment.
 */
package com.velderex.presentation.presenter.club;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class SelectClubsPresenter_MembersInjector implements MembersInjector<SelectClubsPresenter> {
  private final Provider<ErrorProvider> errorProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<Router> routerProvider;

  public SelectClubsPresenter_MembersInjector(Provider<ErrorProvider> errorProvider,
      Provider<TourRepository> tourRepositoryProvider, Provider<Router> routerProvider) {
    this.errorProvider = errorProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<SelectClubsPresenter> create(
      Provider<ErrorProvider> errorProvider, Provider<TourRepository> tourRepositoryProvider,
      Provider<Router> routerProvider) {
    return new SelectClubsPresenter_MembersInjector(
        errorProvider, tourRepositoryProvider, routerProvider);
  }

  /**
   * Sets the fields in a fixed order: error provider, tour repository, router. Nothing is checked,
   * so a null returned by get() is stored as is.
   */
  @Override
  public void injectMembers(SelectClubsPresenter instance) {
    injectErrorProvider(instance, errorProvider.get());
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectErrorProvider(
      SelectClubsPresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectTourRepository(
      SelectClubsPresenter instance, TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  public static void injectRouter(SelectClubsPresenter instance, Router router) {
    instance.router = router;
  }
}
