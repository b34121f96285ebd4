/*
 * Fills the four dependency fields that EditPostPresenter reads, using Dagger's MembersInjector
 * contract. The constructor or create keeps one Provider per dependency. injectMembers takes one
 * value from each provider and routes it through a static setter that assigns the presenter field
 * directly, so those fields have to stay visible to this package.
 */
package com.velderex.presentation.presenter.news;

import com.velderex.model.interactor.news.NewsInteractor;
import com.velderex.model.network.news.NewsRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class EditPostPresenter_MembersInjector implements MembersInjector<EditPostPresenter> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  /**
   * Despite the name, this field holds the Provider itself. Calling get() on it yields the
   * ErrorProvider that is assigned to the presenter.
   */
  private final Provider<ErrorProvider> errorProvider;

  private final Provider<NewsInteractor> newsInteractorProvider;

  private final Provider<Router> routerProvider;

  public EditPostPresenter_MembersInjector(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<NewsInteractor> newsInteractorProvider,
      Provider<Router> routerProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.errorProvider = errorProvider;
    this.newsInteractorProvider = newsInteractorProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<EditPostPresenter> create(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<NewsInteractor> newsInteractorProvider,
      Provider<Router> routerProvider) {
    return new EditPostPresenter_MembersInjector(
        newsRepositoryProvider, errorProvider, newsInteractorProvider, routerProvider);
  }

  @Override
  public void injectMembers(EditPostPresenter instance) {
    // Values are fetched and assigned in the order repository, error provider, interactor, router.
    // A provider that throws leaves the later fields unset, and nothing checks for null.
    injectNewsRepository(instance, newsRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectNewsInteractor(instance, newsInteractorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectNewsRepository(EditPostPresenter instance,
      NewsRepository newsRepository) {
    instance.newsRepository = newsRepository;
  }

  public static void injectErrorProvider(EditPostPresenter instance, ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  public static void injectNewsInteractor(EditPostPresenter instance,
      NewsInteractor newsInteractor) {
    instance.newsInteractor = newsInteractor;
  }

  /**
   * Overwrites any router already present. Calling injectMembers twice therefore replaces every
   * field with fresh provider results.
   */
  public static void injectRouter(EditPostPresenter instance, Router router) {
    instance.router = router;
  }
}
