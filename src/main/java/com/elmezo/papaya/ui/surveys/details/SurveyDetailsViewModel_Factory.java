/*
 * Builds SurveyDetailsViewModel instances for Dagger from providers of the API, local and surveys
 * repositories. get() resolves the three providers in that order and passes the results to
 * newInstance, which invokes the constructor in the same order. create is a static shortcut that
 * wraps the providers in a new factory.
 */
package com.elmezo.papaya.ui.surveys.details;

import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.LocalRepository;
import com.elmezo.papaya.repository.SurveysRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SurveyDetailsViewModel_Factory implements Factory<SurveyDetailsViewModel> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<SurveysRepository> surveysRepositoryProvider;

  public SurveyDetailsViewModel_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<SurveysRepository> surveysRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.surveysRepositoryProvider = surveysRepositoryProvider;
  }

  @Override
  public SurveyDetailsViewModel get() {
    // Each call reads all three providers again and constructs a separate view model. Whether the
    // repositories themselves are shared depends on how the providers are bound.
    return newInstance(apiRepositoryProvider.get(), localRepositoryProvider.get(), surveysRepositoryProvider.get());
  }

  public static SurveyDetailsViewModel_Factory create(
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<SurveysRepository> surveysRepositoryProvider) {
    return new SurveyDetailsViewModel_Factory(apiRepositoryProvider, localRepositoryProvider, surveysRepositoryProvider);
  }

  public static SurveyDetailsViewModel newInstance(ApiRepository apiRepository,
      LocalRepository localRepository, SurveysRepository surveysRepository) {
    return new SurveyDetailsViewModel(apiRepository, localRepository, surveysRepository);
  }
}
