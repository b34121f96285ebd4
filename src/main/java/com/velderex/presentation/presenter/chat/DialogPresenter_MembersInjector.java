/*
 * Fills a DialogPresenter's messageManager, chatRepository and router fields from Providers
 * captured at construction. injectMembers asks each Provider for a value at call time and hands it
 * to the static setter for that field, which assigns it without further checks.
 */
package com.velderex.presentation.presenter.chat;

import com.velderex.model.manager.MessageManager;
import com.velderex.model.network.chat.ChatRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Injects three fields into DialogPresenter.
 */
public final class DialogPresenter_MembersInjector implements MembersInjector<DialogPresenter> {
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<Router> routerProvider;

  public DialogPresenter_MembersInjector(Provider<MessageManager> messageManagerProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<Router> routerProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface, forwarding the arguments unchanged in
   * constructor order.
   */
  public static MembersInjector<DialogPresenter> create(
      Provider<MessageManager> messageManagerProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<Router> routerProvider) {
    return new DialogPresenter_MembersInjector(messageManagerProvider, chatRepositoryProvider, routerProvider);
  }

  @Override
  public void injectMembers(DialogPresenter instance) {
    // Each call makes one get() per field, in the order messageManager, chatRepository, router;
    // whether instances are shared is decided by each Provider's binding.
    injectMessageManager(instance, messageManagerProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectMessageManager(DialogPresenter instance,
      MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  /**
   * Assigns the ChatRepository to the chatRepository field directly; that field must remain
   * visible from this package.
   */
  public static void injectChatRepository(DialogPresenter instance, ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  /**
   * A null instance makes this assignment throw NullPointerException.
   */
  public static void injectRouter(DialogPresenter instance, Router router) {
    instance.router = router;
  }
}
