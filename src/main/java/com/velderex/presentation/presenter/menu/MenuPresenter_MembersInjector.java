/*
 * Supplies a MenuPresenter with five dependencies: a menu interactor, a router, a user repository,
 * a message manager and user preferences. The constructor or create keeps one provider per
 * dependency. injectMembers asks every provider for a value once and stores it through the
 * matching static setter. It is the only injector here that works without a TourRepository or
 * ErrorProvider.
 */
package com.velderex.presentation.presenter.menu;

import com.velderex.model.interactor.menu.MenuInteractor;
import com.velderex.model.manager.MessageManager;
import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class MenuPresenter_MembersInjector implements MembersInjector<MenuPresenter> {
  private final Provider<MenuInteractor> menuInteractorProvider;

  private final Provider<Router> routerProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Five providers are taken in a fixed order that create repeats. All are stored as given, with
   * no null checks.
   */
  public MenuPresenter_MembersInjector(Provider<MenuInteractor> menuInteractorProvider,
      Provider<Router> routerProvider, Provider<UserRepository> userRepositoryProvider,
      Provider<MessageManager> messageManagerProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.menuInteractorProvider = menuInteractorProvider;
    this.routerProvider = routerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static MembersInjector<MenuPresenter> create(
      Provider<MenuInteractor> menuInteractorProvider, Provider<Router> routerProvider, Provider<UserRepository> userRepositoryProvider, Provider<MessageManager> messageManagerProvider, Provider<UserPreferences> userPreferencesProvider) {
    return new MenuPresenter_MembersInjector(menuInteractorProvider, routerProvider, userRepositoryProvider, messageManagerProvider, userPreferencesProvider);
  }

  @Override
  public void injectMembers(MenuPresenter instance) {
    injectMenuInteractor(instance, menuInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectMessageManager(instance, messageManagerProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
  }

  /**
   * Each static setter assigns a single field directly. A caller can therefore replace, for
   * example, just the interactor on an existing presenter without building providers.
   */
  public static void injectMenuInteractor(MenuPresenter instance,
      MenuInteractor menuInteractor) {
    instance.menuInteractor = menuInteractor;
  }

  public static void injectRouter(MenuPresenter instance, Router router) {
    instance.router = router;
  }

  public static void injectUserRepository(MenuPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Only the field is written here. No method on the message manager or the presenter is invoked.
   */
  public static void injectMessageManager(MenuPresenter instance,
      MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  /**
   * This is the last field injectMembers sets. Once it returns, all five fields hold the values
   * their providers returned.
   */
  public static void injectUserPreferences(MenuPresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }
}
