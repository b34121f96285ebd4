/*
 * Lets Dagger build UserPreferences. create() keeps the Context provider, and get() asks it for a
 * Context and hands that to newInstance, which calls the constructor.
 */
package com.velderex.model.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory building a new UserPreferences from the Context provider on every get().
 */
public final class UserPreferences_Factory implements Factory<UserPreferences> {
  private final Provider<Context> contextProvider;

  public UserPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserPreferences get() {
    // No instance is kept, so any sharing has to come from how the component scopes this binding.
    return newInstance(contextProvider.get());
  }

  public static UserPreferences_Factory create(Provider<Context> contextProvider) {
    return new UserPreferences_Factory(contextProvider);
  }

  public static UserPreferences newInstance(Context context) {
    return new UserPreferences(context);
  }
}
