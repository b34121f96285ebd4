/*
 * Provides AuthInteractor by calling the held AuthModule on each get(); there are no other inputs,
 * and the result is not stored here.
 */
package com.velderex.di.module;

import com.velderex.model.interactor.auth.AuthInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthModule_ProvideAuthInteractorFactory implements Factory<AuthInteractor> {
  private final AuthModule module;

  public AuthModule_ProvideAuthInteractorFactory(AuthModule module) {
    this.module = module;
  }

  @Override
  public AuthInteractor get() {
    return provideAuthInteractor(module);
  }

  public static AuthModule_ProvideAuthInteractorFactory create(AuthModule module) {
    return new AuthModule_ProvideAuthInteractorFactory(module);
  }

  public static AuthInteractor provideAuthInteractor(AuthModule instance) {
    // If the module returns null, NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(instance.provideAuthInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
