/*
 * Yields MenuInteractor by delegating each get() to the held MenuModule through the static
 * provideMenuInteractor, with no other dependencies.
 */
package com.velderex.di.module;

import com.velderex.model.interactor.menu.MenuInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuModule_ProvideMenuInteractorFactory implements Factory<MenuInteractor> {
  private final MenuModule module;

  public MenuModule_ProvideMenuInteractorFactory(MenuModule module) {
    this.module = module;
  }

  @Override
  public MenuInteractor get() {
    return provideMenuInteractor(module);
  }

  public static MenuModule_ProvideMenuInteractorFactory create(MenuModule module) {
    return new MenuModule_ProvideMenuInteractorFactory(module);
  }

  public static MenuInteractor provideMenuInteractor(MenuModule instance) {
    // A null result throws NullPointerException with this message rather than reaching the
    // injection site.
    return Preconditions.checkNotNull(instance.provideMenuInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
