/*
 * Dagger members injector for EditProfilePresenter. It keeps providers for the router, user
 * preferences, the user repository and the error provider, and injectMembers resolves each one and
 * assigns it to the matching presenter field through a static helper.
 */
package com.velderex.presentation.presenter.account;

import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class EditProfilePresenter_MembersInjector implements MembersInjector<EditProfilePresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  public EditProfilePresenter_MembersInjector(
      Provider<Router> routerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider) {
    this.routerProvider = routerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorProvider = errorProvider;
  }

  public static MembersInjector<EditProfilePresenter> create(
      Provider<Router> routerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider) {
    return new EditProfilePresenter_MembersInjector(
        routerProvider, userPreferencesProvider, userRepositoryProvider, errorProvider);
  }

  /**
   * Router, preferences, repository and error provider are assigned in that order, with one
   * provider lookup each per call; a second call replaces the fields with whatever the providers
   * then return.
   */
  @Override
  public void injectMembers(EditProfilePresenter instance) {
    injectRouter(instance, routerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
  }

  /**
   * The static helpers allow setting a single dependency directly; each is a bare field
   * assignment.
   */
  public static void injectRouter(EditProfilePresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectUserPreferences(
      EditProfilePresenter instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectUserRepository(
      EditProfilePresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Only the resolved ErrorProvider value is stored on the presenter, not the Provider that
   * produced it.
   */
  public static void injectErrorProvider(EditProfilePresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }
}
