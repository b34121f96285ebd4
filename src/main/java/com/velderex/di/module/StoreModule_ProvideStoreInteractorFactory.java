/*
 * Supplies a StoreInteractor to Dagger by pulling a Context from contextProvider and passing it to
 * StoreModule.provideStoreInteractor. get() and the static provideStoreInteractor share one path,
 * so direct callers get the same null check, where a null interactor throws NullPointerException.
 */
package com.velderex.di.module;

import android.content.Context;

import com.velderex.model.interactor.store.StoreInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreModule_ProvideStoreInteractorFactory implements Factory<StoreInteractor> {
  private final StoreModule module;

  private final Provider<Context> contextProvider;

  public StoreModule_ProvideStoreInteractorFactory(
      StoreModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StoreInteractor get() {
    // No caching here: each get() asks for a Context and runs the module method again.
    return provideStoreInteractor(module, contextProvider.get());
  }

  public static StoreModule_ProvideStoreInteractorFactory create(
      StoreModule module, Provider<Context> contextProvider) {
    return new StoreModule_ProvideStoreInteractorFactory(module, contextProvider);
  }

  public static StoreInteractor provideStoreInteractor(StoreModule module, Context context) {
    return Preconditions.checkNotNull(
        module.provideStoreInteractor(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
