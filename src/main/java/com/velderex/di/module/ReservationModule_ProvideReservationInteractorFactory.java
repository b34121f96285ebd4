package com.velderex.di.module;

import com.velderex.model.interactor.reservation.ReservationInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ReservationInteractor from ReservationModule with no injected inputs; the module call
 * runs on every get().
 */
public final class ReservationModule_ProvideReservationInteractorFactory implements Factory<ReservationInteractor> {
  private final ReservationModule module;

  public ReservationModule_ProvideReservationInteractorFactory(ReservationModule module) {
    this.module = module;
  }

  @Override
  public ReservationInteractor get() {
    return provideReservationInteractor(module);
  }

  public static ReservationModule_ProvideReservationInteractorFactory create(
      ReservationModule module) {
    return new ReservationModule_ProvideReservationInteractorFactory(module);
  }

  public static ReservationInteractor provideReservationInteractor(ReservationModule instance) {
    // A null from the module fails here at once instead of at a later use site.
    return Preconditions.checkNotNull(instance.provideReservationInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
