/*
 * Builds UserRepository instances for Dagger from a UserApi provider and a Context provider, which
 * get resolves and passes to newInstance.
 */
package com.velderex.model.network.user;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserApi> userApiProvider;

  private final Provider<Context> contextProvider;

  public UserRepository_Factory(
      Provider<UserApi> userApiProvider,
      Provider<Context> contextProvider) {
    this.userApiProvider = userApiProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * A fresh repository is created per call; any sharing of instances must come from the providers
   * or an outer scope.
   */
  @Override
  public UserRepository get() {
    return newInstance(userApiProvider.get(), contextProvider.get());
  }

  public static UserRepository_Factory create(
      Provider<UserApi> userApiProvider,
      Provider<Context> contextProvider) {
    return new UserRepository_Factory(userApiProvider, contextProvider);
  }

  public static UserRepository newInstance(UserApi userApi, Context context) {
    return new UserRepository(userApi, context);
  }
}
