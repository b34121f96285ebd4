/*
 * Sets App's messageManager field: injectMembers asks the held provider for a MessageManager on
 * every call and hands it to the static setter, which assigns the field directly.
 */
package com.velderex;

import com.velderex.model.manager.MessageManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<MessageManager> messageManagerProvider;

  public App_MembersInjector(Provider<MessageManager> messageManagerProvider) {
    this.messageManagerProvider = messageManagerProvider;
  }

  public static MembersInjector<App> create(Provider<MessageManager> messageManagerProvider) {
    return new App_MembersInjector(messageManagerProvider);
  }

  @Override
  public void injectMembers(App instance) {
    injectMessageManager(instance, messageManagerProvider.get());
  }

  /**
   * Because the field is assigned directly, it must not be private, or this class cannot reach it.
   */
  public static void injectMessageManager(App instance, MessageManager messageManager) {
    instance.messageManager = messageManager;
  }
}
