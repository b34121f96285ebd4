/*
 * Sets a ChildListPresenter's router, tour repository and error provider from providers supplied
 * to create or the constructor. injectMembers fetches the router first, then the repository, then
 * the error provider, and stores each through its static setter. The same setters can also be
 * called directly with values already at hand.
 */
package com.velderex.presentation.presenter.group;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ChildListPresenter_MembersInjector implements MembersInjector<ChildListPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  public ChildListPresenter_MembersInjector(Provider<Router> routerProvider,
      Provider<TourRepository> tourRepositoryProvider, Provider<ErrorProvider> errorProvider) {
    this.routerProvider = routerProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.errorProvider = errorProvider;
  }

  public static MembersInjector<ChildListPresenter> create(Provider<Router> routerProvider,
      Provider<TourRepository> tourRepositoryProvider, Provider<ErrorProvider> errorProvider) {
    return new ChildListPresenter_MembersInjector(routerProvider, tourRepositoryProvider, errorProvider);
  }

  @Override
  public void injectMembers(ChildListPresenter instance) {
    injectRouter(instance, routerProvider.get());
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
  }

  public static void injectRouter(ChildListPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectTourRepository(ChildListPresenter instance,
      TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  /**
   * The assignment reaches the presenter's field directly. That field must therefore be visible
   * within this package, not private.
   */
  public static void injectErrorProvider(ChildListPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }
}
