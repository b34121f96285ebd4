/*
 * Provides NewsInteractor from the held AppModule on every get(), with no dependencies passed in
 * and nothing cached in this class.
 */
package com.velderex.di.module;

import com.velderex.model.interactor.news.NewsInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideNewsInteractorFactory implements Factory<NewsInteractor> {
  private final AppModule module;

  public AppModule_ProvideNewsInteractorFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NewsInteractor get() {
    return provideNewsInteractor(module);
  }

  public static AppModule_ProvideNewsInteractorFactory create(AppModule module) {
    return new AppModule_ProvideNewsInteractorFactory(module);
  }

  public static NewsInteractor provideNewsInteractor(AppModule instance) {
    // Null results stop here as a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideNewsInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
