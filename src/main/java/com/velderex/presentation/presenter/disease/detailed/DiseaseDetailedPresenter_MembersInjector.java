/*
 * Completes a DiseaseDetailedPresenter by assigning five dependencies to its fields: a message
 * manager, a router, a doctor repository, an error provider and user preferences. The providers
 * are passed in once, in that order, through the constructor or create, and kept in final fields.
 * Each injectMembers call pulls one value from every provider and routes it through a static
 * setter that performs a single field write.
 */
package com.velderex.presentation.presenter.disease.detailed;

import com.velderex.model.manager.MessageManager;
import com.velderex.model.network.doctor.DoctorRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class DiseaseDetailedPresenter_MembersInjector implements MembersInjector<DiseaseDetailedPresenter> {
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Router> routerProvider;

  private final Provider<DoctorRepository> doctorRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * All five parameters are Providers with different type arguments, so passing them in the wrong
   * order is a compile error rather than a silent miswiring.
   */
  public DiseaseDetailedPresenter_MembersInjector(Provider<MessageManager> messageManagerProvider,
      Provider<Router> routerProvider, Provider<DoctorRepository> doctorRepositoryProvider,
      Provider<ErrorProvider> errorProvider, Provider<UserPreferences> userPreferencesProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.routerProvider = routerProvider;
    this.doctorRepositoryProvider = doctorRepositoryProvider;
    this.errorProvider = errorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<DiseaseDetailedPresenter> create(
      Provider<MessageManager> messageManagerProvider, Provider<Router> routerProvider,
      Provider<DoctorRepository> doctorRepositoryProvider,
      Provider<ErrorProvider> errorProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new DiseaseDetailedPresenter_MembersInjector(messageManagerProvider, routerProvider,
        doctorRepositoryProvider, errorProvider, userPreferencesProvider);
  }

  /**
   * The five get() calls run in declaration order. An exception from one leaves only the earlier
   * fields set. For example, a failing doctor repository provider leaves the message manager and
   * router assigned, but the error provider and user preferences unset.
   */
  @Override
  public void injectMembers(DiseaseDetailedPresenter instance) {
    injectMessageManager(instance, messageManagerProvider.get());
    injectRouter(instance, routerProvider.get());
    injectDoctorRepository(instance, doctorRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  public static void injectMessageManager(DiseaseDetailedPresenter instance,
      MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectRouter(DiseaseDetailedPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectDoctorRepository(DiseaseDetailedPresenter instance,
      DoctorRepository doctorRepository) {
    instance.doctorRepository = doctorRepository;
  }

  public static void injectErrorProvider(DiseaseDetailedPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  /**
   * Reassignment is allowed: a second call replaces the stored preferences object.
   */
  public static void injectUserPreferences(DiseaseDetailedPresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
