/*
 * Injects a UserRepository, an ErrorProvider and an AuthInteractor into a LoginPresenter that
 * already exists. The constructor stores the Providers, and they are read only inside
 * injectMembers, one get() per field. Each value is written straight into the presenter through a
 * static setter.
 */
package com.velderex.presentation.presenter.auth;

import com.velderex.model.interactor.auth.AuthInteractor;
import com.velderex.model.network.user.UserRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<AuthInteractor> authInteractorProvider;

  public LoginPresenter_MembersInjector(Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider, Provider<AuthInteractor> authInteractorProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorProvider = errorProvider;
    this.authInteractorProvider = authInteractorProvider;
  }

  /**
   * Returns the injector typed as MembersInjector; the three Providers go in the order shown,
   * matching the constructor.
   */
  public static MembersInjector<LoginPresenter> create(
      Provider<UserRepository> userRepositoryProvider, Provider<ErrorProvider> errorProvider,
      Provider<AuthInteractor> authInteractorProvider) {
    return new LoginPresenter_MembersInjector(userRepositoryProvider, errorProvider, authInteractorProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // Fields are set in constructor order; a throw from one get() leaves the fields after it
    // unset.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectAuthInteractor(instance, authInteractorProvider.get());
  }

  public static void injectUserRepository(LoginPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Writes the field directly with no null check, so passing null leaves the presenter with no
   * ErrorProvider.
   */
  public static void injectErrorProvider(LoginPresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectAuthInteractor(LoginPresenter instance,
      AuthInteractor authInteractor) {
    instance.authInteractor = authInteractor;
  }
}
