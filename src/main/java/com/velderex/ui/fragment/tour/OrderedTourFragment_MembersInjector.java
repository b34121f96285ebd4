/*
 * Fills four fields of an OrderedTourFragment: userPreferences, menuInteractor, messageManager and
 * router. The constructor, or create with the same argument order, keeps one provider per field.
 * injectMembers then calls get() on each in that order and passes the result to the static inject
 * method for that field. Each static method is a single direct assignment, so a caller can set any
 * one field with a value it already has.
 */
package com.velderex.ui.fragment.tour;

import com.velderex.model.interactor.menu.MenuInteractor;
import com.velderex.model.manager.MessageManager;
import com.velderex.model.preference.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class OrderedTourFragment_MembersInjector implements MembersInjector<OrderedTourFragment> {
  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<MenuInteractor> menuInteractorProvider;

  private final Provider<MessageManager> messageManagerProvider;

  private final Provider<Router> routerProvider;

  public OrderedTourFragment_MembersInjector(Provider<UserPreferences> userPreferencesProvider,
      Provider<MenuInteractor> menuInteractorProvider, Provider<MessageManager> messageManagerProvider,
      Provider<Router> routerProvider) {
    this.userPreferencesProvider = userPreferencesProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.messageManagerProvider = messageManagerProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<OrderedTourFragment> create(Provider<UserPreferences> userPreferencesProvider,
      Provider<MenuInteractor> menuInteractorProvider, Provider<MessageManager> messageManagerProvider,
      Provider<Router> routerProvider) {
    // All four provider types differ, so passing the arguments in the wrong order fails to compile
    // instead of wiring a value into the wrong field.
    return new OrderedTourFragment_MembersInjector(userPreferencesProvider, menuInteractorProvider, messageManagerProvider, routerProvider);
  }

  @Override
  public void injectMembers(OrderedTourFragment instance) {
    // Makes one get() call per provider each time it runs. Injecting two fragments with this
    // injector asks each provider twice, and whether they receive the same objects depends on
    // those providers.
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectMenuInteractor(instance, menuInteractorProvider.get());
    injectMessageManager(instance, messageManagerProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectUserPreferences(OrderedTourFragment instance, UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectMenuInteractor(OrderedTourFragment instance, MenuInteractor menuInteractor) {
    instance.menuInteractor = menuInteractor;
  }

  public static void injectMessageManager(OrderedTourFragment instance, MessageManager messageManager) {
    instance.messageManager = messageManager;
  }

  public static void injectRouter(OrderedTourFragment instance, Router router) {
    instance.router = router;
  }
}
