/*
 * Injects a doctor repository, a router and an error provider into a CreateVisitPresenter by
 * assigning fields after the presenter is constructed. The injector keeps one provider per field.
 * injectMembers calls get() on each provider in turn and passes the result to a static setter that
 * writes the field.
 */
package com.velderex.presentation.presenter.disease.create;

import com.velderex.model.network.doctor.DoctorRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class CreateVisitPresenter_MembersInjector implements MembersInjector<CreateVisitPresenter> {
  private final Provider<DoctorRepository> doctorRepositoryProvider;

  private final Provider<Router> routerProvider;

  private final Provider<ErrorProvider> errorProvider;

  public CreateVisitPresenter_MembersInjector(Provider<DoctorRepository> doctorRepositoryProvider,
      Provider<Router> routerProvider, Provider<ErrorProvider> errorProvider) {
    this.doctorRepositoryProvider = doctorRepositoryProvider;
    this.routerProvider = routerProvider;
    this.errorProvider = errorProvider;
  }

  /**
   * Factory that returns the injector typed as the MembersInjector interface and does exactly what
   * the constructor does.
   */
  public static MembersInjector<CreateVisitPresenter> create(
      Provider<DoctorRepository> doctorRepositoryProvider, Provider<Router> routerProvider,
      Provider<ErrorProvider> errorProvider) {
    return new CreateVisitPresenter_MembersInjector(
        doctorRepositoryProvider, routerProvider, errorProvider);
  }

  /**
   * The doctor repository is fetched and set first, then the router, then the error provider. If
   * any get() throws, the fields after it stay unassigned.
   */
  @Override
  public void injectMembers(CreateVisitPresenter instance) {
    injectDoctorRepository(instance, doctorRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
    injectErrorProvider(instance, errorProvider.get());
  }

  public static void injectDoctorRepository(
      CreateVisitPresenter instance, DoctorRepository doctorRepository) {
    instance.doctorRepository = doctorRepository;
  }

  public static void injectRouter(CreateVisitPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectErrorProvider(
      CreateVisitPresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }
}
