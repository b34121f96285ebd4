/*
 * Injects the seven dependencies a NewsListPresenter uses, including a MenuInteractor, after the
 * presenter is constructed, using Dagger's MembersInjector contract. The constructor or create
 * captures one Provider per dependency. On each injectMembers call, every provider is asked once
 * for a value, and a static setter then assigns that value to the presenter's field. Because these
 * are direct field writes from this package, the presenter's fields cannot be private. They are
 * only usable once this call has finished.
 */
package com.velderex.presentation.presenter.news;

import com.velderex.model.interactor.menu.MenuInteractor;
import com.velderex.model.interactor.news.NewsInteractor;
import com.velderex.model.network.news.NewsRepository;
import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class NewsListPresenter_MembersInjector implements MembersInjector<NewsListPresenter> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * This field is the Provider, not the ErrorProvider. Its get() result is what ends up in the
   * presenter.
   */
  private final Provider<ErrorProvider> errorProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<MenuInteractor> menuInteractorProvider;

  private final Provider<NewsInteractor> newsInteractorProvider;

  private final Provider<Router> routerProvider;

  /**
   * Here the ErrorProvider comes third and UserPreferences fourth, so callers must follow this
   * constructor's own order. Since all seven types differ, a misordered call fails to compile.
   */
  public NewsListPresenter_MembersInjector(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MenuInteractor> menuInteractorProvider,
      Provider<NewsInteractor> newsInteractorProvider,
      Provider<Router> routerProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.errorProvider = errorProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.menuInteractorProvider = menuInteractorProvider;
    this.newsInteractorProvider = newsInteractorProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<NewsListPresenter> create(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<MenuInteractor> menuInteractorProvider,
      Provider<NewsInteractor> newsInteractorProvider,
      Provider<Router> routerProvider) {
    // Passes the arguments through unchanged and in the constructor's order, returning the
    // injector typed as the MembersInjector interface.
    return new NewsListPresenter_MembersInjector(
        newsRepositoryProvider,
        userRepositoryProvider,
        errorProvider,
        userPreferencesProvider,
        menuInteractorProvider,
        newsInteractorProvider,
        routerProvider);
  }

  @Override
  public void injectMembers(NewsListPresenter instance) {
    // Seven get() calls run in this fixed order, one per field. An exception partway leaves
    // earlier fields set and later ones untouched. A null value is assigned as is.
    injectNewsRepository(instance, newsRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectMenuInteractor(instance, menuInteractorProvider.get());
    injectNewsInteractor(instance, newsInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectNewsRepository(NewsListPresenter instance,
      NewsRepository newsRepository) {
    instance.newsRepository = newsRepository;
  }

  public static void injectUserRepository(NewsListPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectErrorProvider(NewsListPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectUserPreferences(NewsListPresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  /**
   * Static, so a single field can be set from a value already at hand without the providers. The
   * setters around it behave the same way.
   */
  public static void injectMenuInteractor(NewsListPresenter instance,
      MenuInteractor menuInteractor) {
    instance.menuInteractor = menuInteractor;
  }

  public static void injectNewsInteractor(NewsListPresenter instance,
      NewsInteractor newsInteractor) {
    instance.newsInteractor = newsInteractor;
  }

  /**
   * Replaces any router already on the instance, so repeating injectMembers swaps in new provider
   * results for every field.
   */
  public static void injectRouter(NewsListPresenter instance, Router router) {
    instance.router = router;
  }
}
