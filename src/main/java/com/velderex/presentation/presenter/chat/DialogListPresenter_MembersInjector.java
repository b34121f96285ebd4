/*
 * Injects six dependencies into a DialogListPresenter: a MessageManager, Router, UserPreferences,
 * UserRepository, ChatRepository and ErrorProvider. The constructor and create() only capture
 * Providers. No dependency is produced until injectMembers runs, which calls get() on each
 * Provider in a fixed order and routes the value through the matching static setter. Those setters
 * write the presenter's fields directly, so none of the six target fields can be private.
 */
package com.velderex.presentation.presenter.chat;

import com.velderex.model.manager.MessageManager;
import com.velderex.model.network.chat.ChatRepository;
import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class DialogListPresenter_MembersInjector implements MembersInjector<DialogListPresenter> {
  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Router> routerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  /**
   * Despite its name this field is a Provider of ErrorProvider, not an ErrorProvider; the
   * presenter receives the value of errorProvider.get().
   */
  private final Provider<ErrorProvider> errorProvider;

  public DialogListPresenter_MembersInjector(Provider<MessageManager> messageManagerProvider,
      Provider<Router> routerProvider, Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<ErrorProvider> errorProvider) {
    this.messageManagerProvider = messageManagerProvider;
    this.routerProvider = routerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.errorProvider = errorProvider;
  }

  /**
   * All six parameter types differ, so calling this with Providers in the wrong order fails to
   * compile rather than mixing up fields.
   */
  public static MembersInjector<DialogListPresenter> create(
      Provider<MessageManager> messageManagerProvider, Provider<Router> routerProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider, Provider<ErrorProvider> errorProvider) {
    return new DialogListPresenter_MembersInjector(messageManagerProvider, routerProvider, userPreferencesProvider, userRepositoryProvider, chatRepositoryProvider, errorProvider);
  }

  @Override
  public void injectMembers(DialogListPresenter instance) {
    // The MessageManager is fetched and set first and the ErrorProvider last; if any get() throws
    // partway, fields after it in this sequence keep whatever value they already had.
    injectMessageManager(instance, messageManagerProvider.get());
    injectRouter(instance, routerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectChatRepository(instance, chatRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
  }

  public static void injectMessageManager(DialogListPresenter instance,
      MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectRouter(DialogListPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectUserPreferences(DialogListPresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectUserRepository(DialogListPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectChatRepository(DialogListPresenter instance,
      ChatRepository chatRepository) {
    instance.chatRepository = chatRepository;
  }

  /**
   * Neither instance nor errorProvider is checked for null; a null instance throws
   * NullPointerException on the assignment.
   */
  public static void injectErrorProvider(DialogListPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }
}
