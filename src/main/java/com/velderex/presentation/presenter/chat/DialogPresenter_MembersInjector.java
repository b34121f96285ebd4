package com.velderex.presentation.presenter.chat;

import com.velderex.model.manager.MessageManager;
import com.velderex.model.network.chat.ChatRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

/**
 * Injects three fields into DialogPresenter; the ChatRepository goes into a field named
 * apiService.
 */
public final class DialogPresenter_MembersInjector implements MembersInjector<DialogPresenter> {
  private final Provider<MessageManager> messageManagerProvider;

  /**
   * Holds a ChatRepository provider despite the name; the presenter receives it through
   * injectApiService.
   */
  private final Provider<ChatRepository> apiServiceProvider;

  private final Provider<Router> routerProvider;

  public DialogPresenter_MembersInjector(Provider<MessageManager> messageManagerProvider,
      Provider<ChatRepository> apiServiceProvider, Provider<Router> routerProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<DialogPresenter> create(
      Provider<MessageManager> messageManagerProvider,
      Provider<ChatRepository> apiServiceProvider, Provider<Router> routerProvider) {
    return new DialogPresenter_MembersInjector(messageManagerProvider, apiServiceProvider, routerProvider);
  }

  /**
   * Each get() is made at injection time, so the stored objects reflect the provider scope at that
   * moment.
   */
  @Override
  public void injectMembers(DialogPresenter instance) {
    injectMessageManager(instance, messageManagerProvider.get());
    injectApiService(instance, apiServiceProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectMessageManager(DialogPresenter instance,
      MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  /**
   * Assigns the ChatRepository to the apiService field directly; that field must remain visible
   * from this package.
   */
  public static void injectApiService(DialogPresenter instance, ChatRepository apiService) {
    instance.apiService = apiService;
  }

  public static void injectRouter(DialogPresenter instance, Router router) {
    instance.router = router;
  }
}
