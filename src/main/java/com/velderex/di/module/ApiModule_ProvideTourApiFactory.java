/*
 * Gives the graph a TourApi: get() fetches a Retrofit from the provider and forwards it, with the
 * held ApiModule, to the static provideTourApi, which calls the module and checks the result.
 */
package com.velderex.di.module;

import com.velderex.model.network.tour.TourApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideTourApiFactory implements Factory<TourApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideTourApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TourApi get() {
    return provideTourApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideTourApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideTourApiFactory(module, retrofitProvider);
  }

  /**
   * Usable without a factory instance when the module and Retrofit are already at hand; a null
   * from the module ends in NullPointerException.
   */
  public static TourApi provideTourApi(ApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideTourApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
