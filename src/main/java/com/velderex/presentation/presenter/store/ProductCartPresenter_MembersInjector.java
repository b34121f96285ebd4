package com.velderex.presentation.presenter.store;

import com.velderex.model.interactor.store.StoreInteractor;
import com.velderex.model.network.store.StoreRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Fills four fields of the cart presenter; a store repository is assigned to the field named
 * userRepository, so the name does not match the type.
 */
public final class ProductCartPresenter_MembersInjector implements MembersInjector<ProductCartPresenter> {

  /**
   * Supplies a StoreRepository despite its name; it feeds the userRepository field.
   */
  private final Provider<StoreRepository> userRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<StoreInteractor> storeInteractorProvider;

  private final Provider<Router> routerProvider;

  public ProductCartPresenter_MembersInjector(
      Provider<StoreRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<Router> routerProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorProvider = errorProvider;
    this.storeInteractorProvider = storeInteractorProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ProductCartPresenter> create(
      Provider<StoreRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<StoreInteractor> storeInteractorProvider,
      Provider<Router> routerProvider) {
    return new ProductCartPresenter_MembersInjector(
        userRepositoryProvider,
        errorProvider,
        storeInteractorProvider,
        routerProvider);
  }

  @Override
  public void injectMembers(ProductCartPresenter instance) {
    // Fields are set in declaration order, but no step depends on another, so the order carries no
    // meaning beyond readability.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectStoreInteractor(instance, storeInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectUserRepository(
      ProductCartPresenter instance, StoreRepository userRepository) {
    // Plain assignment with no null check; it replaces whatever the field held.
    instance.userRepository = userRepository;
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
