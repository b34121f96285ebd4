/*
 * Dagger factory for DoctorRepository. create stores a DoctorApi provider and a Context provider,
 * and get reads both and passes them to newInstance, which calls the repository constructor.
 */
package com.velderex.model.network.doctor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DoctorRepository_Factory implements Factory<DoctorRepository> {
  private final Provider<DoctorApi> doctorApiProvider;

  private final Provider<Context> contextProvider;

  public DoctorRepository_Factory(
      Provider<DoctorApi> doctorApiProvider,
      Provider<Context> contextProvider) {
    this.doctorApiProvider = doctorApiProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call queries both providers again and constructs a new repository, so nothing is cached
   * at this level.
   */
  @Override
  public DoctorRepository get() {
    return newInstance(doctorApiProvider.get(), contextProvider.get());
  }

  public static DoctorRepository_Factory create(
      Provider<DoctorApi> doctorApiProvider,
      Provider<Context> contextProvider) {
    return new DoctorRepository_Factory(doctorApiProvider, contextProvider);
  }

  public static DoctorRepository newInstance(DoctorApi doctorApi, Context context) {
    return new DoctorRepository(doctorApi, context);
  }
}
