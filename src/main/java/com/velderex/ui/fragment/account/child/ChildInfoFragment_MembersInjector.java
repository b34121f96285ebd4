/*
 * Sets the messageManager and router fields of a ChildInfoFragment from two providers kept since
 * construction. injectMembers takes one value from each provider, message manager first, and
 * assigns it through a static method that can also be called on its own.
 */
package com.velderex.ui.fragment.account.child;

import com.velderex.model.manager.MessageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class ChildInfoFragment_MembersInjector implements MembersInjector<ChildInfoFragment> {
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Router> routerProvider;

  public ChildInfoFragment_MembersInjector(Provider<MessageManager> messageManagerProvider,
      Provider<Router> routerProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<ChildInfoFragment> create(Provider<MessageManager> messageManagerProvider,
      Provider<Router> routerProvider) {
    return new ChildInfoFragment_MembersInjector(messageManagerProvider, routerProvider);
  }

  @Override
  public void injectMembers(ChildInfoFragment instance) {
    injectMessageManager(instance, messageManagerProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  /**
   * Writes the field directly, so the fragment's messageManager must be visible from this package;
   * a null instance throws a NullPointerException at the assignment.
   */
  public static void injectMessageManager(ChildInfoFragment instance, MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectRouter(ChildInfoFragment instance, Router router) {
    instance.router = router;
  }
}
