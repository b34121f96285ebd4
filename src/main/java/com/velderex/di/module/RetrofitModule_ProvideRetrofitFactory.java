/*
 * Supplies the Retrofit instance to Dagger by taking a Retrofit.Builder from builderProvider and
 * handing it to RetrofitModule.provideRetrofit. Preconditions.checkNotNull turns a null result
 * into a NullPointerException, and the static provideRetrofit lets a component run that step
 * without a factory object.
 */
package com.velderex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  public RetrofitModule_ProvideRetrofitFactory(
      RetrofitModule module, Provider<Retrofit.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    // A builder is fetched on each call, so the module sees whatever builderProvider hands out at
    // that moment.
    return provideRetrofit(module, builderProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitFactory create(
      RetrofitModule module, Provider<Retrofit.Builder> builderProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, builderProvider);
  }

  public static Retrofit provideRetrofit(RetrofitModule module, Retrofit.Builder builder) {
    return Preconditions.checkNotNull(
        module.provideRetrofit(builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
