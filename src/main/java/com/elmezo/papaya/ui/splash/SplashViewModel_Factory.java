/*
 * Builds SplashViewModel instances for Dagger from two repository providers. get() resolves the
 * ApiRepository and then the ProfileRepository and passes them to newInstance, which calls the
 * constructor with them in that order. create wraps the two providers in a new factory.
 */
package com.elmezo.papaya.ui.splash;

import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public SplashViewModel_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public SplashViewModel get() {
    // Both providers are read afresh on each call, so every get() constructs a separate view
    // model.
    return newInstance(apiRepositoryProvider.get(), profileRepositoryProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<ApiRepository> apiRepositoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new SplashViewModel_Factory(apiRepositoryProvider, profileRepositoryProvider);
  }

  public static SplashViewModel newInstance(ApiRepository apiRepository,
      ProfileRepository profileRepository) {
    return new SplashViewModel(apiRepository, profileRepository);
  }
}
