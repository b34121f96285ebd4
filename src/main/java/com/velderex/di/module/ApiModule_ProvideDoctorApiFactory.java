/*
 * Produces DoctorApi instances for injection by handing a Retrofit, obtained from the provider on
 * each get(), to ApiModule.provideDoctorApi through the static helper below.
 */
package com.velderex.di.module;

import com.velderex.model.network.doctor.DoctorApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideDoctorApiFactory implements Factory<DoctorApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideDoctorApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DoctorApi get() {
    return provideDoctorApi(module, retrofitProvider.get());
  }

  /**
   * create and the public constructor build the same factory; the static provideDoctorApi can be
   * called without a factory when the module and a Retrofit are already at hand.
   */
  public static ApiModule_ProvideDoctorApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideDoctorApiFactory(module, retrofitProvider);
  }

  public static DoctorApi provideDoctorApi(ApiModule instance, Retrofit retrofit) {
    // A null result throws NullPointerException with this message instead of being returned.
    return Preconditions.checkNotNull(instance.provideDoctorApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
