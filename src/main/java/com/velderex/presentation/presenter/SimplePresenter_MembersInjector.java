/*
 * Dagger members injector that sets the router field on an already constructed SimplePresenter,
 * taking the value from a Router provider.
 */
package com.velderex.presentation.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class SimplePresenter_MembersInjector implements MembersInjector<SimplePresenter> {
  private final Provider<Router> routerProvider;

  public SimplePresenter_MembersInjector(Provider<Router> routerProvider) {
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<SimplePresenter> create(Provider<Router> routerProvider) {
    return new SimplePresenter_MembersInjector(routerProvider);
  }

  @Override
  public void injectMembers(SimplePresenter instance) {
    injectRouter(instance, routerProvider.get());
  }

  /**
   * Static, so a router already in hand can be assigned without creating an injector; this is a
   * plain field write.
   */
  public static void injectRouter(SimplePresenter instance, Router router) {
    instance.router = router;
  }
}
