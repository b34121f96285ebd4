/*
 * Injects four values into a GroupListPresenter: a router, a tour repository, an error provider
 * and user preferences. It is the only presenter in the group package here that also receives
 * UserPreferences. Providers come in through create or the constructor and are stored in final
 * fields. injectMembers draws one value from each and routes it to the setter for that field.
 */
package com.velderex.presentation.presenter.group;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class GroupListPresenter_MembersInjector implements MembersInjector<GroupListPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * The argument order (router, repository, error provider, preferences) matches create and the
   * field order. Swapping two providers of the same declared type would not be caught by the
   * compiler, so callers must keep this order.
   */
  public GroupListPresenter_MembersInjector(Provider<Router> routerProvider,
      Provider<TourRepository> tourRepositoryProvider, Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.routerProvider = routerProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.errorProvider = errorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<GroupListPresenter> create(Provider<Router> routerProvider,
      Provider<TourRepository> tourRepositoryProvider, Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new GroupListPresenter_MembersInjector(routerProvider, tourRepositoryProvider, errorProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(GroupListPresenter instance) {
    injectRouter(instance, routerProvider.get());
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectRouter(GroupListPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectTourRepository(GroupListPresenter instance,
      TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  public static void injectErrorProvider(GroupListPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  /**
   * Like the other setters, this writes the field with no check. A null preferences object is
   * stored and only fails later, when the presenter uses it.
   */
  public static void injectUserPreferences(GroupListPresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
