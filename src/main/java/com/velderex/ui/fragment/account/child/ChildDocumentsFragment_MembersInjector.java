/*
 * Supplies a ChildDocumentsFragment with a Router, a TourRepository and an ErrorProvider. The
 * constructor or create stores the three providers. injectMembers reads one value from each and
 * writes it into the matching fragment field through the static inject methods. The fields are
 * assigned one after another and none of them is read in between, so their order carries no
 * dependency.
 */
package com.velderex.ui.fragment.account.child;

import com.velderex.model.network.tour.TourRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ChildDocumentsFragment_MembersInjector implements MembersInjector<ChildDocumentsFragment> {
  private final Provider<Router> routerProvider;

  private final Provider<TourRepository> tourRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  public ChildDocumentsFragment_MembersInjector(Provider<Router> routerProvider,
      Provider<TourRepository> tourRepositoryProvider, Provider<ErrorProvider> errorProvider) {
    this.routerProvider = routerProvider;
    this.tourRepositoryProvider = tourRepositoryProvider;
    // The providers are stored without any check; a null provider fails with a
    // NullPointerException only when injectMembers calls get() on it, not here.
    this.errorProvider = errorProvider;
  }

  public static MembersInjector<ChildDocumentsFragment> create(Provider<Router> routerProvider,
      Provider<TourRepository> tourRepositoryProvider, Provider<ErrorProvider> errorProvider) {
    return new ChildDocumentsFragment_MembersInjector(routerProvider, tourRepositoryProvider, errorProvider);
  }

  @Override
  public void injectMembers(ChildDocumentsFragment instance) {
    injectRouter(instance, routerProvider.get());
    injectTourRepository(instance, tourRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
  }

  public static void injectRouter(ChildDocumentsFragment instance, Router router) {
    instance.router = router;
  }

  public static void injectTourRepository(ChildDocumentsFragment instance, TourRepository tourRepository) {
    instance.tourRepository = tourRepository;
  }

  public static void injectErrorProvider(ChildDocumentsFragment instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }
}
