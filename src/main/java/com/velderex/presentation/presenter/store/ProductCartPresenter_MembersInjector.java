/*
 * Wires a ProductCartPresenter with a store repository, an error provider, a store interactor and
 * a router, each taken from its own javax.inject provider. The constructor and create only keep
 * the providers. injectMembers asks each provider for a value on every call, so the provider
 * decides whether the presenter gets a shared or a fresh object. Each value then passes through a
 * public static setter that assigns the matching field on the instance, so those fields must be
 * reachable from this package.
 */
package com.velderex.presentation.presenter.store;

import com.velderex.model.interactor.store.StoreInteractor;
import com.velderex.model.network.store.StoreRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Fills four fields of the cart presenter.
 */
public final class ProductCartPresenter_MembersInjector implements MembersInjector<ProductCartPresenter> {

  private final Provider<StoreRepository> storeRepositoryProvider;

  /**
   * Unlike the other provider fields, this one has no Provider suffix. It supplies the value for
   * the presenter's errorProvider field.
   */
  private final Provider<ErrorProvider> errorProvider;

  private final Provider<StoreInteractor> storeInteractorProvider;

  private final Provider<Router> routerProvider;

  public ProductCartPresenter_MembersInjector(
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<Router> routerProvider) {
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.errorProvider = errorProvider;
    this.storeInteractorProvider = storeInteractorProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ProductCartPresenter> create(
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<Router> routerProvider) {
    return new ProductCartPresenter_MembersInjector(
        storeRepositoryProvider,
        errorProvider,
        storeInteractorProvider,
        routerProvider);
  }

  @Override
  public void injectMembers(ProductCartPresenter instance) {
    // Values are fetched and assigned one at a time in this order. A failing get leaves the fields
    // before it set and the fields after it untouched.
    injectStoreRepository(instance, storeRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectStoreInteractor(instance, storeInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectStoreRepository(
      ProductCartPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectErrorProvider(
      ProductCartPresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectStoreInteractor(
      ProductCartPresenter instance, StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }

  public static void injectRouter(ProductCartPresenter instance, Router router) {
    instance.router = router;
  }
}
