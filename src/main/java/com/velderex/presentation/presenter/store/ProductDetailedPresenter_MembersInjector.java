/*
 * Fills the storeInteractor and router fields of a ProductDetailedPresenter from two javax.inject
 * providers. The providers are stored at construction and read only when injectMembers runs, once
 * each per call. Every value goes to a static setter that assigns the field directly.
 */
package com.velderex.presentation.presenter.store;

import com.velderex.model.interactor.store.StoreInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ProductDetailedPresenter_MembersInjector implements MembersInjector<ProductDetailedPresenter> {

  private final Provider<StoreInteractor> storeInteractorProvider;

  private final Provider<Router> routerProvider;

  public ProductDetailedPresenter_MembersInjector(
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<Router> routerProvider) {
    this.storeInteractorProvider = storeInteractorProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ProductDetailedPresenter> create(
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<Router> routerProvider) {
    return new ProductDetailedPresenter_MembersInjector(
        storeInteractorProvider,
        routerProvider);
  }

  @Override
  public void injectMembers(ProductDetailedPresenter instance) {
    injectStoreInteractor(instance, storeInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectStoreInteractor(
      ProductDetailedPresenter instance, StoreInteractor storeInteractor) {
    instance.storeInteractor = storeInteractor;
  }

  /**
   * Being public and static, it can set just the router without going through a provider or the
   * injector instance.
   */
  public static void injectRouter(ProductDetailedPresenter instance, Router router) {
    instance.router = router;
  }
}
