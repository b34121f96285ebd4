/*
 * Dagger members injector for AccountPresenter. It holds providers for user preferences, the user
 * repository and the router, and injectMembers fills the matching fields of a presenter that
 * already exists. Each field is written by its own static method, and injectMembers calls those
 * methods in turn.
 */
package com.velderex.presentation.presenter.account;

import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AccountPresenter_MembersInjector implements MembersInjector<AccountPresenter> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Router> routerProvider;

  public AccountPresenter_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Router> routerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<AccountPresenter> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Router> routerProvider) {
    return new AccountPresenter_MembersInjector(
        userPreferencesProvider, userRepositoryProvider, routerProvider);
  }

  /**
   * Fields are set in the order preferences, repository, router, and every provider is queried on
   * each call, so injecting the same presenter twice can replace its fields with new objects if
   * the providers do not cache.
   */
  @Override
  public void injectMembers(AccountPresenter instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  /**
   * Plain assignment with no checks, so the presenter field must be reachable from this package.
   */
  public static void injectUserPreferences(
      AccountPresenter instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectUserRepository(
      AccountPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectRouter(AccountPresenter instance, Router router) {
    instance.router = router;
  }
}
