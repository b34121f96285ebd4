/*
 * Supplies DisplayMetrics by asking the held AppModule each time get() runs; the factory takes no
 * other inputs.
 */
package com.velderex.di.module;

import android.util.DisplayMetrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideDisplayMetricsFactory implements Factory<DisplayMetrics> {
  private final AppModule module;

  public AppModule_ProvideDisplayMetricsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public DisplayMetrics get() {
    return provideDisplayMetrics(module);
  }

  public static AppModule_ProvideDisplayMetricsFactory create(AppModule module) {
    return new AppModule_ProvideDisplayMetricsFactory(module);
  }

  public static DisplayMetrics provideDisplayMetrics(AppModule instance) {
    // A null from the module throws NullPointerException with this message rather than being
    // injected.
    return Preconditions.checkNotNull(instance.provideDisplayMetrics(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
