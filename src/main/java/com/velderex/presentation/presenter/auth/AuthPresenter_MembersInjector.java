/*
 * Fills the authInteractor, router, userPreferences and userRepository fields of an AuthPresenter
 * that already exists, using the Dagger MembersInjector contract. The constructor only stores four
 * Providers. No Provider is queried until injectMembers runs, which calls get() on each and passes
 * the result to the matching static setter. Each setter writes its field directly, so none of
 * those fields on AuthPresenter can be private.
 */
package com.velderex.presentation.presenter.auth;

import com.velderex.model.interactor.auth.AuthInteractor;
import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AuthPresenter_MembersInjector implements MembersInjector<AuthPresenter> {
  private final Provider<AuthInteractor> authInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public AuthPresenter_MembersInjector(Provider<AuthInteractor> authInteractorProvider,
      Provider<Router> routerProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.authInteractorProvider = authInteractorProvider;
    this.routerProvider = routerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  /**
   * Returns the injector typed as its MembersInjector interface, passing the arguments through in
   * the same order the constructor takes them.
   */
  public static MembersInjector<AuthPresenter> create(Provider<AuthInteractor> authInteractorProvider,
      Provider<Router> routerProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new AuthPresenter_MembersInjector(authInteractorProvider, routerProvider, userPreferencesProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(AuthPresenter instance) {
    // get() runs again on every injectMembers call, so whether two presenters share one instance
    // depends on each Provider's binding, not on this class.
    injectAuthInteractor(instance, authInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  /**
   * Static, so one field can be set without any Provider, for example in a test; there is no null
   * check on instance or authInteractor.
   */
  public static void injectAuthInteractor(AuthPresenter instance, AuthInteractor authInteractor) {
    instance.authInteractor = authInteractor;
  }

  public static void injectRouter(AuthPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectUserPreferences(AuthPresenter instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectUserRepository(AuthPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
