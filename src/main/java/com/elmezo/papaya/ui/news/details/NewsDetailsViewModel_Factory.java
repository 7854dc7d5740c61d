/*
 * Builds NewsDetailsViewModel objects from an injected NewsRepository. get() pulls a repository
 * from the stored provider on every call and hands it to newInstance, which calls the constructor
 * directly. create is the static way to wrap a provider in this factory.
 */
package com.elmezo.papaya.ui.news.details;

import com.elmezo.papaya.repository.NewsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsDetailsViewModel_Factory implements Factory<NewsDetailsViewModel> {
  private final Provider<NewsRepository> newsRepositoryProvider;

  public NewsDetailsViewModel_Factory(Provider<NewsRepository> newsRepositoryProvider) {
    this.newsRepositoryProvider = newsRepositoryProvider;
  }

  @Override
  public NewsDetailsViewModel get() {
    return newInstance(newsRepositoryProvider.get());
  }

  public static NewsDetailsViewModel_Factory create(
      Provider<NewsRepository> newsRepositoryProvider) {
    return new NewsDetailsViewModel_Factory(newsRepositoryProvider);
  }

  public static NewsDetailsViewModel newInstance(NewsRepository newsRepository) {
    return new NewsDetailsViewModel(newsRepository);
  }
}
