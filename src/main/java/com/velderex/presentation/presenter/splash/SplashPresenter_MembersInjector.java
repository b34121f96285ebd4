/*
 * Sets the userPreferences and userRepository fields of an already built SplashPresenter from two
 * javax.inject providers kept since construction. The constructor and create only store the
 * providers. Nothing is fetched until injectMembers runs, which calls each provider once per call
 * and hands the value to a static setter that writes the field directly.
 */
package com.velderex.presentation.presenter.splash;

import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashPresenter_MembersInjector implements MembersInjector<SplashPresenter> {

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public SplashPresenter_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<SplashPresenter> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new SplashPresenter_MembersInjector(userPreferencesProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(SplashPresenter instance) {
    // Preferences are fetched and assigned before the repository. If the repository's get call
    // throws, userPreferences stays set and userRepository keeps its old value.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserPreferences(
      SplashPresenter instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectUserRepository(
      SplashPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
