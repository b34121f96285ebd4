/*
 * Supplies a ProductListPresenter with six dependencies: store interactor, store repository, user
 * repository, error provider, user preferences and router. Each comes from its own javax.inject
 * provider kept since construction, and create is a factory that passes the six providers through
 * in the constructor's order. injectMembers pulls one value from each provider and routes it
 * through a matching static setter. Each setter writes the presenter's field directly, so that
 * field must be reachable from this package.
 */
package com.velderex.presentation.presenter.store;

import com.velderex.model.interactor.store.StoreInteractor;
import com.velderex.model.network.store.StoreRepository;
import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ProductListPresenter_MembersInjector implements MembersInjector<ProductListPresenter> {

  private final Provider<StoreInteractor> storeInteractorProvider;

  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<Router> routerProvider;

  /**
   * Only stores the providers. No get call happens here, so the dependencies need not exist yet
   * when the injector is built.
   */
  public ProductListPresenter_MembersInjector(
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Router> routerProvider) {
    this.storeInteractorProvider = storeInteractorProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorProvider = errorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ProductListPresenter> create(
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<Router> routerProvider) {
    return new ProductListPresenter_MembersInjector(
        storeInteractorProvider,
        storeRepositoryProvider,
        userRepositoryProvider,
        errorProvider,
        userPreferencesProvider,
        routerProvider);
  }

  @Override
  public void injectMembers(ProductListPresenter instance) {
    // Six fetch-and-assign steps run in a fixed order. If, say, the fourth get throws, the
    // interactor, store repository and user repository stay set, while the error provider,
    // preferences and router fields keep their previous values.
    injectStoreInteractor(instance, storeInteractorProvider.get());
    injectStoreRepository(instance, storeRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectStoreInteractor(
      ProductListPresenter instance, StoreInteractor storeInteractor) {
    // There is no null check. A null instance throws NullPointerException here, after
    // injectMembers has already asked the provider for the value.
    instance.storeInteractor = storeInteractor;
  }

  public static void injectStoreRepository(
      ProductListPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectUserRepository(
      ProductListPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectErrorProvider(
      ProductListPresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectUserPreferences(
      ProductListPresenter instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectRouter(ProductListPresenter instance, Router router) {
    instance.router = router;
  }
}
