/*
 * Assigns a UserPreferences value to a ProductsOrderedFragment. The value comes from a provider
 * stored at construction and is fetched anew each time injectMembers runs.
 */
package com.velderex.ui.fragment.store;

import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductsOrderedFragment_MembersInjector implements MembersInjector<ProductsOrderedFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  public ProductsOrderedFragment_MembersInjector(Provider<UserPreferences> userPreferencesProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<ProductsOrderedFragment> create(
      Provider<UserPreferences> userPreferencesProvider) {
    return new ProductsOrderedFragment_MembersInjector(userPreferencesProvider);
  }

  @Override
  public void injectMembers(ProductsOrderedFragment instance) {
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Works without a provider: it writes the given value, null included, straight into the
   * fragment's userPreferences field, replacing any earlier value.
   */
  public static void injectUserPreferences(ProductsOrderedFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
