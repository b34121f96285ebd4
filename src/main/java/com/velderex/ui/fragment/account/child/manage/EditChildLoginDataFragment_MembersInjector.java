/*
 * Gives an EditChildLoginDataFragment its UserPreferences: the provider is stored once, and each
 * injectMembers call takes a value from it and assigns it through injectUserPreferences.
 */
package com.velderex.ui.fragment.account.child.manage;

import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditChildLoginDataFragment_MembersInjector implements MembersInjector<EditChildLoginDataFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public EditChildLoginDataFragment_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<EditChildLoginDataFragment> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new EditChildLoginDataFragment_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(EditChildLoginDataFragment instance) {
    // The provider is asked again on each call, so injecting the same fragment twice replaces the
    // field with whatever get() returns the second time.
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectUserPreferences(EditChildLoginDataFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
