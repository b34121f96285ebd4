/*
 * Injects five dependencies into an existing InputCodePresenter: an ErrorProvider,
 * UserPreferences, UserRepository, AuthInteractor and Router. The constructor only stores the five
 * Providers. injectMembers later calls get() on each one in field-declaration order and passes the
 * values to static setters, which assign the presenter's fields directly. Because the assignment
 * is direct, every target field must be visible from this package.
 */
package com.velderex.presentation.presenter.auth;

import com.velderex.model.interactor.auth.AuthInteractor;
import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class InputCodePresenter_MembersInjector implements MembersInjector<InputCodePresenter> {
  /**
   * Named errorProvider although it holds a Provider of ErrorProvider, so errorProvider.get() is
   * what yields the ErrorProvider itself.
   */
  private final Provider<ErrorProvider> errorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<AuthInteractor> authInteractorProvider;

  private final Provider<Router> routerProvider;

  public InputCodePresenter_MembersInjector(Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthInteractor> authInteractorProvider, Provider<Router> routerProvider) {
    this.errorProvider = errorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.authInteractorProvider = authInteractorProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * Takes the same parameter order as the constructor; all five parameter types differ, so
   * swapping two Providers fails to compile rather than crossing fields.
   */
  public static MembersInjector<InputCodePresenter> create(
      Provider<ErrorProvider> errorProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<AuthInteractor> authInteractorProvider, Provider<Router> routerProvider) {
    return new InputCodePresenter_MembersInjector(errorProvider, userPreferencesProvider, userRepositoryProvider, authInteractorProvider, routerProvider);
  }

  @Override
  public void injectMembers(InputCodePresenter instance) {
    // Values are fetched at injection time, one get() per field; if any get() throws, the fields
    // later in this sequence stay unset.
    injectErrorProvider(instance, errorProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectAuthInteractor(instance, authInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectErrorProvider(InputCodePresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectUserPreferences(InputCodePresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectUserRepository(InputCodePresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAuthInteractor(InputCodePresenter instance,
      AuthInteractor authInteractor) {
    instance.authInteractor = authInteractor;
  }

  public static void injectRouter(InputCodePresenter instance, Router router) {
    instance.router = router;
  }
}
