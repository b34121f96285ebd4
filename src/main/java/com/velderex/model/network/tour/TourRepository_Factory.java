/*
 * Dagger factory for TourRepository. It combines a TourApi provider and a Context provider, and
 * get resolves both and forwards them to newInstance for construction.
 */
package com.velderex.model.network.tour;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TourRepository_Factory implements Factory<TourRepository> {
  private final Provider<TourApi> tourApiProvider;

  private final Provider<Context> contextProvider;

  public TourRepository_Factory(
      Provider<TourApi> tourApiProvider,
      Provider<Context> contextProvider) {
    this.tourApiProvider = tourApiProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * The providers are asked on every call, and a new repository is constructed each time.
   */
  @Override
  public TourRepository get() {
    return newInstance(tourApiProvider.get(), contextProvider.get());
  }

  public static TourRepository_Factory create(
      Provider<TourApi> tourApiProvider,
      Provider<Context> contextProvider) {
    return new TourRepository_Factory(tourApiProvider, contextProvider);
  }

  public static TourRepository newInstance(TourApi tourApi, Context context) {
    return new TourRepository(tourApi, context);
  }
}
