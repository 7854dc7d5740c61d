/*
 * Builds OnboardingViewModel objects from six injected sources: an AnalyticsRepository, an
 * ApiRepository, an Android Context, and the Journal, Local and Profile repositories. The
 * constructor stores one provider per source. get() asks each provider for a value at call time
 * and passes the values to newInstance, which calls the view model constructor directly. Values
 * are fetched on each get(), so two calls yield two view models; whether those share repositories
 * depends on how each provider is bound.
 */
package com.elmezo.papaya.ui.onboarding;

import android.content.Context;

import com.elmezo.papaya.repository.AnalyticsRepository;
import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.JournalRepository;
import com.elmezo.papaya.repository.LocalRepository;
import com.elmezo.papaya.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  private final Provider<AnalyticsRepository> analyticsRepositoryProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<JournalRepository> journalRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public OnboardingViewModel_Factory(Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider, Provider<Context> contextProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.analyticsRepositoryProvider = analyticsRepositoryProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.contextProvider = contextProvider;
    this.journalRepositoryProvider = journalRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Providers are called left to right in argument order, which matches the view model
    // constructor's parameter order; a provider that throws stops the build before the constructor
    // runs.
    return newInstance(analyticsRepositoryProvider.get(), apiRepositoryProvider.get(), contextProvider.get(), journalRepositoryProvider.get(), localRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<AnalyticsRepository> analyticsRepositoryProvider,
      Provider<ApiRepository> apiRepositoryProvider, Provider<Context> contextProvider,
      Provider<JournalRepository> journalRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new OnboardingViewModel_Factory(analyticsRepositoryProvider, apiRepositoryProvider, contextProvider, journalRepositoryProvider, localRepositoryProvider, profileRepositoryProvider);
  }

  /**
   * Builds the view model from ready values without touching any provider, for callers that
   * already hold the dependencies.
   */
  public static OnboardingViewModel newInstance(AnalyticsRepository analyticsRepository,
      ApiRepository apiRepository, Context context, JournalRepository journalRepository,
      LocalRepository localRepository, ProfileRepository profileRepository) {
    return new OnboardingViewModel(analyticsRepository, apiRepository, context, journalRepository, localRepository, profileRepository);
  }
}
