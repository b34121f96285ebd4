/*
 * Supplies NewsRepository instances to Dagger by pairing a NewsApi provider with a Context
 * provider; get resolves both and hands them to newInstance.
 */
package com.velderex.model.network.news;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsRepository_Factory implements Factory<NewsRepository> {
  private final Provider<NewsApi> newsApiProvider;

  private final Provider<Context> contextProvider;

  public NewsRepository_Factory(
      Provider<NewsApi> newsApiProvider,
      Provider<Context> contextProvider) {
    this.newsApiProvider = newsApiProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call builds a fresh repository from whatever the two providers return at that moment.
   */
  @Override
  public NewsRepository get() {
    return newInstance(newsApiProvider.get(), contextProvider.get());
  }

  public static NewsRepository_Factory create(
      Provider<NewsApi> newsApiProvider,
      Provider<Context> contextProvider) {
    return new NewsRepository_Factory(newsApiProvider, contextProvider);
  }

  /**
   * Usable directly when both dependencies are already at hand, bypassing the providers.
   */
  public static NewsRepository newInstance(NewsApi newsApi, Context context) {
    return new NewsRepository(newsApi, context);
  }
}
