/*
 * Gives a DiseaseJournalPresenter its router, doctor repository, error provider and user
 * preferences by setting fields on an instance that already exists. The four providers arrive
 * through the constructor or create and are held in final fields, so an injector always draws from
 * the same provider objects. injectMembers calls get() on each provider and passes the value to a
 * static setter.
 */
package com.velderex.presentation.presenter.disease.list;

import com.velderex.model.network.doctor.DoctorRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class DiseaseJournalPresenter_MembersInjector implements MembersInjector<DiseaseJournalPresenter> {
  private final Provider<Router> routerProvider;

  private final Provider<DoctorRepository> doctorRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public DiseaseJournalPresenter_MembersInjector(Provider<Router> routerProvider,
      Provider<DoctorRepository> doctorRepositoryProvider, Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.routerProvider = routerProvider;
    this.doctorRepositoryProvider = doctorRepositoryProvider;
    this.errorProvider = errorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Wraps the constructor and exposes the result only as a MembersInjector, so callers see
   * injectMembers alongside the public static setters.
   */
  public static MembersInjector<DiseaseJournalPresenter> create(Provider<Router> routerProvider,
      Provider<DoctorRepository> doctorRepositoryProvider,
      Provider<ErrorProvider> errorProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new DiseaseJournalPresenter_MembersInjector(routerProvider, doctorRepositoryProvider,
        errorProvider, userPreferencesProvider);
  }

  /**
   * Fields are written in the order router, doctor repository, error provider, user preferences.
   * Nothing is cached between calls, so each call makes four fresh get() requests.
   */
  @Override
  public void injectMembers(DiseaseJournalPresenter instance) {
    injectRouter(instance, routerProvider.get());
    injectDoctorRepository(instance, doctorRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectRouter(DiseaseJournalPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectDoctorRepository(DiseaseJournalPresenter instance,
      DoctorRepository doctorRepository) {
    instance.doctorRepository = doctorRepository;
  }

  public static void injectErrorProvider(DiseaseJournalPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  /**
   * Static, so it needs no injector or provider, and it overwrites whatever value the field held
   * before.
   */
  public static void injectUserPreferences(DiseaseJournalPresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
