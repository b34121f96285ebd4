/*
 * Provides the Cicerone Router by calling CiceroneModule.provideRouter each time get() runs; this
 * class keeps no copy.
 */
package com.velderex.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.Router;

public final class CiceroneModule_ProvideRouterFactory implements Factory<Router> {
  private final CiceroneModule module;

  public CiceroneModule_ProvideRouterFactory(CiceroneModule module) {
    this.module = module;
  }

  @Override
  public Router get() {
    return provideRouter(module);
  }

  public static CiceroneModule_ProvideRouterFactory create(CiceroneModule module) {
    return new CiceroneModule_ProvideRouterFactory(module);
  }

  public static Router provideRouter(CiceroneModule instance) {
    // Null from the module is reported as NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRouter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
