/*
 * Hands out NewsApi objects: each get() pulls a Retrofit from its provider and lets the held
 * ApiModule build the API through the static provideNewsApi.
 */
package com.velderex.di.module;

import com.velderex.model.network.news.NewsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideNewsApiFactory implements Factory<NewsApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideNewsApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public NewsApi get() {
    // This class caches nothing, so whether get() yields a new NewsApi or a shared one rests with
    // the module method and the Retrofit provider.
    return provideNewsApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideNewsApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideNewsApiFactory(module, retrofitProvider);
  }

  public static NewsApi provideNewsApi(ApiModule instance, Retrofit retrofit) {
    // Null from the module surfaces as a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNewsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
