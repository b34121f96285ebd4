/*
 * Supplies an already constructed CreateDiseasePresenter with four collaborators: a tour
 * repository, a doctor repository, a router and an error provider. The providers given to the
 * constructor or to create are kept in final fields. injectMembers draws a value from each
 * provider on every call and hands it to the matching static setter.
 */
package com.velderex.presentation.presenter.disease.create;

import com.velderex.model.network.doctor.DoctorRepository;
import com.velderex.model.network.tour.TourRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class CreateDiseasePresenter_MembersInjector implements MembersInjector<CreateDiseasePresenter> {
  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<DoctorRepository> doctorRepositoryProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ErrorProvider> errorProvider;

  /**
   * Only stores the providers and never calls them, so building the injector makes no get() call;
   * values are obtained only when injectMembers runs.
   */
  public CreateDiseasePresenter_MembersInjector(Provider<TourRepository> tourRepositoryProvider,
      Provider<DoctorRepository> doctorRepositoryProvider, Provider<Router> routerProvider,
      Provider<ErrorProvider> errorProvider) {
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.doctorRepositoryProvider = doctorRepositoryProvider;
    this.routerProvider = routerProvider;
    this.errorProvider = errorProvider;
  }

  public static MembersInjector<CreateDiseasePresenter> create(
      Provider<TourRepository> tourRepositoryProvider,
      Provider<DoctorRepository> doctorRepositoryProvider, Provider<Router> routerProvider,
      Provider<ErrorProvider> errorProvider) {
    return new CreateDiseasePresenter_MembersInjector(
        tourRepositoryProvider, doctorRepositoryProvider, routerProvider, errorProvider);
  }

  /**
   * Calling this twice on the same presenter overwrites all four fields with new get() results.
   * The order is tour repository, doctor repository, router, error provider.
   */
  @Override
  public void injectMembers(CreateDiseasePresenter instance) {
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectDoctorRepository(instance, doctorRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
    injectErrorProvider(instance, errorProvider.get());
  }

  /**
   * Each static setter can also be called directly with a ready value, bypassing the providers
   * entirely.
   */
  public static void injectTourRepository(
      CreateDiseasePresenter instance, TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  public static void injectDoctorRepository(
      CreateDiseasePresenter instance, DoctorRepository doctorRepository) {
    instance.doctorRepository = doctorRepository;
  }

  public static void injectRouter(CreateDiseasePresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectErrorProvider(
      CreateDiseasePresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }
}
