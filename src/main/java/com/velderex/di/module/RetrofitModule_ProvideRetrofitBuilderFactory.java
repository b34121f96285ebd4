/*
 * Supplies a Retrofit.Builder to Dagger by taking a Converter.Factory and an OkHttpClient from
 * their providers and passing both to RetrofitModule.provideRetrofitBuilder. Its product type
 * matches the Provider<Retrofit.Builder> that RetrofitModule_ProvideRetrofitFactory consumes. The
 * static provideRetrofitBuilder runs the same module call and null check without a factory
 * instance.
 */
package com.velderex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitModule_ProvideRetrofitBuilderFactory(
      RetrofitModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // Both providers are queried on every call, converter first, and the module method runs again
    // each time; nothing here reuses an earlier builder.
    return provideRetrofitBuilder(module, converterFactoryProvider.get(), okHttpClientProvider.get());
  }

  public static RetrofitModule_ProvideRetrofitBuilderFactory create(
      RetrofitModule module,
      Provider<Converter.Factory> converterFactoryProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitModule_ProvideRetrofitBuilderFactory(module, converterFactoryProvider, okHttpClientProvider);
  }

  public static Retrofit.Builder provideRetrofitBuilder(
      RetrofitModule module, Converter.Factory converterFactory, OkHttpClient okHttpClient) {
    // A null builder from the module throws NullPointerException here rather than reaching code
    // that would call build() on it.
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(converterFactory, okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
