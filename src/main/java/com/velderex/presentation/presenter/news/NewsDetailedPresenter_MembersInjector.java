/*
 * Supplies a NewsDetailedPresenter with its news repository, error provider and router once the
 * object exists, via Dagger's MembersInjector contract. injectMembers pulls one value from each
 * stored Provider and hands it to a static setter that assigns the field directly, so the
 * presenter's fields must be accessible within this package.
 */
package com.velderex.presentation.presenter.news;

import com.velderex.model.network.news.NewsRepository;
import com.velderex.util.provider.ErrorProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.Router;

public final class NewsDetailedPresenter_MembersInjector implements MembersInjector<NewsDetailedPresenter> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  private final Provider<ErrorProvider> errorProvider;

  private final Provider<Router> routerProvider;

  public NewsDetailedPresenter_MembersInjector(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<Router> routerProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
    this.errorProvider = errorProvider;
    this.routerProvider = routerProvider;
  }

  public static MembersInjector<NewsDetailedPresenter> create(
      Provider<NewsRepository> newsRepositoryProvider,
      Provider<ErrorProvider> errorProvider,
      Provider<Router> routerProvider) {
    return new NewsDetailedPresenter_MembersInjector(
        newsRepositoryProvider, errorProvider, routerProvider);
  }

  @Override
  public void injectMembers(NewsDetailedPresenter instance) {
    // Runs repository, error provider, router in turn. If one get() throws, the fields after it
    // stay unassigned.
    injectNewsRepository(instance, newsRepositoryProvider.get());
    injectErrorProvider(instance, errorProvider.get());
    injectRouter(instance, routerProvider.get());
  }

  public static void injectNewsRepository(NewsDetailedPresenter instance,
      NewsRepository newsRepository) {
    instance.newsRepository = newsRepository;
  }

  public static void injectErrorProvider(NewsDetailedPresenter instance,
      ErrorProvider errorProvider) {
    instance.errorProvider = errorProvider;
  }

  /**
   * Static, so a caller holding a Router can set it without going through the stored provider.
   */
  public static void injectRouter(NewsDetailedPresenter instance, Router router) {
    instance.router = router;
  }
}
