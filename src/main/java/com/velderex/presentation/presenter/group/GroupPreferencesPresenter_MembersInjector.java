/*
 * Populates a GroupPreferencesPresenter with an error provider, an Android Context, a tour
 * repository and a router. Four providers are held from construction. On each injectMembers call
 * they are each asked for a value, and each value is written through the static setter of the same
 * field, in that order.
 */
package com.velderex.presentation.presenter.group;

import android.content.Context;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class GroupPreferencesPresenter_MembersInjector implements MembersInjector<GroupPreferencesPresenter> {
  private final Provider<ErrorProvider> errorProvider;

  /**
   * The Context comes from a provider like the other dependencies. Whatever object that provider
   * returns is what the presenter keeps, so the provider decides which Context it gets.
   */
  private final Provider<Context> contextProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<Router> routerProvider;

  public GroupPreferencesPresenter_MembersInjector(Provider<ErrorProvider> errorProvider,
      Provider<Context> contextProvider, Provider<TourRepository> tourRepositoryProvider,
      Provider<Router> routerProvider) {
    this.errorProvider = errorProvider;
    this.contextProvider = contextProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<GroupPreferencesPresenter> create(
      Provider<ErrorProvider> errorProvider, Provider<Context> contextProvider, Provider<TourRepository> tourRepositoryProvider, Provider<Router> routerProvider) {
    return new GroupPreferencesPresenter_MembersInjector(errorProvider, contextProvider, tourRepositoryProvider, routerProvider);
  }

  @Override
  public void injectMembers(GroupPreferencesPresenter instance) {
    injectErrorProvider(instance, errorProvider.get());
    injectContext(instance, contextProvider.get());
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectErrorProvider(GroupPreferencesPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  /**
   * This assigns the Context reference itself to the presenter. The presenter then holds that
   * object for as long as it lives.
   */
  public static void injectContext(GroupPreferencesPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectTourRepository(GroupPreferencesPresenter instance,
      TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  /**
   * The router is written last. Code in the presenter that reads the router must run only after
   * injectMembers returns.
   */
  public static void injectRouter(GroupPreferencesPresenter instance, Router router) {
    instance.router = router;
  }
}
