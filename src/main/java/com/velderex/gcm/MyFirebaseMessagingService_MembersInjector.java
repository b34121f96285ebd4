/*
 * Fills the injectable fields of an existing MyFirebaseMessagingService: injectMembers takes one
 * UserPreferences and one UserRepository from their providers and writes them into the instance's
 * userPreferences and userRepository fields. The static inject methods each set one field, so a
 * component can assign them without a MembersInjector object.
 */
package com.velderex.gcm;

import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  public MyFirebaseMessagingService_MembersInjector(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider) {
    return new MyFirebaseMessagingService_MembersInjector(userPreferencesProvider, userRepositoryProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // Fields are set preferences first, then repository; neither value is checked, so a provider
    // that yields null leaves that field null.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserPreferences(
      MyFirebaseMessagingService instance, UserPreferences userPreferences) {
    // A direct field write compiles only because the target field is not private; making it
    // private would break this injector.
    instance.userPreferences = userPreferences;
  }

  public static void injectUserRepository(
      MyFirebaseMessagingService instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
