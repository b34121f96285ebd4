/*
 * Supplies an OkHttpClient to Dagger: get() takes a UserPreferences and a Context from their
 * providers and passes them to RetrofitModule.provideOkHttpClient. The static create and
 * provideOkHttpClient methods let a component build this factory or call the module method without
 * one.
 */
package com.velderex.di.module;

import android.content.Context;

import com.velderex.model.preference.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class RetrofitModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<UserPreferences> userPrefsProvider;

  private final Provider<Context> contextProvider;

  public RetrofitModule_ProvideOkHttpClientFactory(
      RetrofitModule module,
      Provider<UserPreferences> userPrefsProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.userPrefsProvider = userPrefsProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The factory keeps no result between calls, so a second get() asks both providers again and
    // runs the module method a second time.
    return provideOkHttpClient(module, userPrefsProvider.get(), contextProvider.get());
  }

  public static RetrofitModule_ProvideOkHttpClientFactory create(
      RetrofitModule module,
      Provider<UserPreferences> userPrefsProvider,
      Provider<Context> contextProvider) {
    return new RetrofitModule_ProvideOkHttpClientFactory(module, userPrefsProvider, contextProvider);
  }

  public static OkHttpClient provideOkHttpClient(
      RetrofitModule module, UserPreferences userPrefs, Context context) {
    // If the module returns null, checkNotNull throws NullPointerException with this message, so
    // the failure surfaces when the client is requested.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(userPrefs, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
