/*
 * Fills the navigatorHolder field of a BaseMvpFragmentActivity.NavigatorHolderWrapper from a
 * NavigatorHolder provider that the constructor or create stores. injectMembers takes one value
 * from that provider and hands it to the static injectNavigatorHolder, which callers can also use
 * directly with a holder they already have.
 */
package com.velderex.ui.activity.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

public final class BaseMvpFragmentActivity_NavigatorHolderWrapper_MembersInjector
    implements MembersInjector<BaseMvpFragmentActivity.NavigatorHolderWrapper> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  public BaseMvpFragmentActivity_NavigatorHolderWrapper_MembersInjector(
      Provider<NavigatorHolder> navigatorHolderProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
  }

  public static MembersInjector<BaseMvpFragmentActivity.NavigatorHolderWrapper> create(
      Provider<NavigatorHolder> navigatorHolderProvider) {
    return new BaseMvpFragmentActivity_NavigatorHolderWrapper_MembersInjector(navigatorHolderProvider);
  }

  @Override
  public void injectMembers(BaseMvpFragmentActivity.NavigatorHolderWrapper instance) {
    // The provider is asked on every call and nothing is cached here, so each injection takes
    // whatever get() returns at that moment.
    injectNavigatorHolder(instance, navigatorHolderProvider.get());
  }

  public static void injectNavigatorHolder(
      BaseMvpFragmentActivity.NavigatorHolderWrapper instance, NavigatorHolder navigatorHolder) {
    instance.navigatorHolder = navigatorHolder;
  }
}
