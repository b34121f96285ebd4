/*
 * Supplies the Cicerone NavigatorHolder by asking the held CiceroneModule on each get(); whether
 * the same holder comes back each time depends on the module.
 */
package com.velderex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

public final class CiceroneModule_ProvideNavigatorHolderFactory implements Factory<NavigatorHolder> {
  private final CiceroneModule module;

  public CiceroneModule_ProvideNavigatorHolderFactory(CiceroneModule module) {
    this.module = module;
  }

  @Override
  public NavigatorHolder get() {
    return provideNavigatorHolder(module);
  }

  public static CiceroneModule_ProvideNavigatorHolderFactory create(CiceroneModule module) {
    return new CiceroneModule_ProvideNavigatorHolderFactory(module);
  }

  public static NavigatorHolder provideNavigatorHolder(CiceroneModule instance) {
    // A null holder from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNavigatorHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
