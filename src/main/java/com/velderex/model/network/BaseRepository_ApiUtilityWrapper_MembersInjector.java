/*
 * Fills the userPreferences and router fields of an existing BaseRepository.ApiUtilityWrapper from
 * two Dagger providers. The constructor or create captures the providers. injectMembers then takes
 * one value from each provider and hands it to the static setters, which write the fields
 * directly.
 */
package com.velderex.model.network;

import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class BaseRepository_ApiUtilityWrapper_MembersInjector implements MembersInjector<BaseRepository.ApiUtilityWrapper> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Router> routerProvider;

  public BaseRepository_ApiUtilityWrapper_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider, Provider<Router> routerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<BaseRepository.ApiUtilityWrapper> create(
      Provider<UserPreferences> userPreferencesProvider, Provider<Router> routerProvider) {
    return new BaseRepository_ApiUtilityWrapper_MembersInjector(userPreferencesProvider, routerProvider);
  }

  @Override
  public void injectMembers(BaseRepository.ApiUtilityWrapper instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectUserPreferences(BaseRepository.ApiUtilityWrapper instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectRouter(BaseRepository.ApiUtilityWrapper instance, Router router) {
    instance.router = router;
  }
}
