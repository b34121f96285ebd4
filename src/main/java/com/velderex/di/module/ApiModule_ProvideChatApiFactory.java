/*
 * Supplies ChatApi to the dependency graph: get() takes a Retrofit from its provider on every call
 * and passes it, with the held ApiModule, to the static provideChatApi, which delegates to the
 * module.
 */
package com.velderex.di.module;

import com.velderex.model.network.chat.ChatApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideChatApiFactory implements Factory<ChatApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideChatApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChatApi get() {
    return provideChatApi(module, retrofitProvider.get());
  }

  public static ApiModule_ProvideChatApiFactory create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideChatApiFactory(module, retrofitProvider);
  }

  public static ChatApi provideChatApi(ApiModule instance, Retrofit retrofit) {
    // A null from the module fails here with a NullPointerException carrying this message, so
    // callers of this method do not receive null.
    return Preconditions.checkNotNull(instance.provideChatApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
