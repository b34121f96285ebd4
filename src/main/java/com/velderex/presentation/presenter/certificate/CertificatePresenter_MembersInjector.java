/*
 * Supplies a CertificatePresenter with UserPreferences, an ErrorProvider, a TourRepository and a
 * Router. The four Providers are kept from construction and queried only when injectMembers runs.
 * Each result is passed to a static setter that assigns the matching field directly, so the
 * presenter's fields must be reachable from this package.
 */
package com.velderex.presentation.presenter.certificate;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class CertificatePresenter_MembersInjector implements MembersInjector<CertificatePresenter> {
  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Holds a Provider of ErrorProvider; the field lacks the usual Provider suffix, and
   * errorProvider.get() is what returns the ErrorProvider.
   */
  private final Provider<ErrorProvider> errorProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<Router> routerProvider;

  public CertificatePresenter_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<ErrorProvider> errorProvider, Provider<TourRepository> tourRepositoryProvider,
      Provider<Router> routerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.errorProvider = errorProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<CertificatePresenter> create(
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ErrorProvider> errorProvider, Provider<TourRepository> tourRepositoryProvider,
      Provider<Router> routerProvider) {
    return new CertificatePresenter_MembersInjector(userPreferencesProvider, errorProvider, tourRepositoryProvider, routerProvider);
  }

  @Override
  public void injectMembers(CertificatePresenter instance) {
    // Each injectMembers call asks all four Providers for values again, so injecting the same
    // presenter twice may swap in other instances, depending on how each is bound.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectUserPreferences(CertificatePresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectErrorProvider(CertificatePresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectTourRepository(CertificatePresenter instance,
      TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  /**
   * Static so a single field can be set by hand, for example with a test Router, with no Provider
   * involved.
   */
  public static void injectRouter(CertificatePresenter instance, Router router) {
    instance.router = router;
  }
}
