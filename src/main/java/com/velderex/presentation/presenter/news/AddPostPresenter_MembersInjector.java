/*
 * Completes an AddPostPresenter after it has been built by filling its six dependency fields,
 * following Dagger's MembersInjector contract. The constructor or create stores one javax.inject
 * Provider per dependency. injectMembers then asks each provider for a value and passes it to the
 * matching static inject method. That method writes the value straight into the presenter's field,
 * so those fields must be reachable from this package, and the presenter must not use them before
 * injection has run.
 */
package com.velderex.presentation.presenter.news;

import com.velderex.model.interactor.news.NewsInteractor;
import com.velderex.model.network.news.NewsRepository;
import com.velderex.model.network.user.UserRepository;
import com.velderex.model.preference.UserPreferences;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class AddPostPresenter_MembersInjector implements MembersInjector<AddPostPresenter> {
  /**
   * The injector keeps providers, not values, so each injectMembers call fetches from them anew.
   * Whether two presenters end up sharing one repository depends only on how that provider is
   * scoped.
   */
  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<NewsInteractor> newsInteractorProvider;

  private final Provider<Router> routerProvider;

  public AddPostPresenter_MembersInjector(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<NewsInteractor> newsInteractorProvider,
      Provider<Router> routerProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.errorProvider = errorProvider;
    this.newsInteractorProvider = newsInteractorProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * create forwards its arguments to the constructor in the same order. All six parameter types
   * differ, so passing them in the wrong order fails to compile instead of silently swapping
   * dependencies.
   */
  public static MembersInjector<AddPostPresenter> create(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<NewsInteractor> newsInteractorProvider,
      Provider<Router> routerProvider) {
    return new AddPostPresenter_MembersInjector(
        newsRepositoryProvider,
        userRepositoryProvider,
        userPreferencesProvider,
        errorProvider,
        newsInteractorProvider,
        routerProvider);
  }

  @Override
  public void injectMembers(AddPostPresenter instance) {
    // Each provider's get() is called exactly once per call, in this order. If a provider throws,
    // the fields above are already set and those below keep whatever they held. A null returned by
    // a provider is stored without any check.
    injectNewsRepository(instance, newsRepositoryProvider.get());
    injectUserRepository(instance, userRepositoryProvider.get());
    injectUserPreferences(instance, userPreferencesProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectNewsInteractor(instance, newsInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  /**
   * Being static, this lets a caller set this one field from a value it already holds, without any
   * provider. The other inject methods below work the same way.
   */
  public static void injectNewsRepository(AddPostPresenter instance, NewsRepository newsRepository) {
    instance.newsRepository = newsRepository;
  }

  public static void injectUserRepository(AddPostPresenter instance,
      UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectUserPreferences(AddPostPresenter instance,
      UserPreferences userPreferences) {
    instance.userPreferences = userPreferences;
  }

  public static void injectErrorProvider(AddPostPresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectNewsInteractor(AddPostPresenter instance,
      NewsInteractor newsInteractor) {
    instance.newsInteractor = newsInteractor;
  }

  public static void injectRouter(AddPostPresenter instance, Router router) {
    instance.router = router;
  }
}
