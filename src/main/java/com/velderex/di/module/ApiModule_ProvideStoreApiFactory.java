/*
 * Creates StoreApi for the graph by asking its provider for a Retrofit on every get() and letting
 * ApiModule.provideStoreApi build the service from it.
 */
package com.velderex.di.module;

import com.velderex.model.network.store.StoreApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideStoreApiFactory implements Factory<StoreApi> {
  private final ApiModule module;

  /**
   * Read lazily: the Retrofit is requested only when get() runs, not when the factory is built.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideStoreApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreApi get() {
    return provideStoreApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideStoreApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideStoreApiFactory(module, retrofitProvider);
  }

  public static StoreApi provideStoreApi(ApiModule instance, Retrofit retrofit) {
    // Rejects a null module result with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideStoreApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
