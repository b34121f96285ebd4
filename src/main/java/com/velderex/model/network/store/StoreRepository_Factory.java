/*
 * Dagger factory that builds StoreRepository objects. It holds a StoreApi provider and a Context
 * provider, and get pulls one value from each and forwards them to newInstance.
 */
package com.velderex.model.network.store;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreRepository_Factory implements Factory<StoreRepository> {
  private final Provider<StoreApi> storeApiProvider;

  private final Provider<Context> contextProvider;

  public StoreRepository_Factory(
      Provider<StoreApi> storeApiProvider,
      Provider<Context> contextProvider) {
    this.storeApiProvider = storeApiProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * No instance is kept, so two calls give two distinct repositories unless scoping is applied
   * outside this class.
   */
  @Override
  public StoreRepository get() {
    return newInstance(storeApiProvider.get(), contextProvider.get());
  }

  public static StoreRepository_Factory create(
      Provider<StoreApi> storeApiProvider,
      Provider<Context> contextProvider) {
    return new StoreRepository_Factory(storeApiProvider, contextProvider);
  }

  public static StoreRepository newInstance(StoreApi storeApi, Context context) {
    return new StoreRepository(storeApi, context);
  }
}
