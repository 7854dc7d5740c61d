/*
 * Builds EditProfileViewModel objects from an ApiRepository, an Android Context and a
 * ProfileRepository. get() resolves the three stored providers at call time and forwards their
 * values to newInstance, which runs the constructor. create wraps the public constructor for
 * callers that build the factory statically.
 */
package com.elmezo.papaya.ui.profile.edit;

import android.content.Context;

import com.elmezo.papaya.repository.ApiRepository;
import com.elmezo.papaya.repository.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditProfileViewModel_Factory implements Factory<EditProfileViewModel> {
  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public EditProfileViewModel_Factory(Provider<ApiRepository> apiRepositoryProvider,
      Provider<Context> contextProvider, Provider<ProfileRepository> profileRepositoryProvider) {
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.contextProvider = contextProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public EditProfileViewModel get() {
    // Providers are asked in api, context, profile order, matching the constructor's parameters,
    // and each call returns a new view model.
    return newInstance(apiRepositoryProvider.get(), contextProvider.get(), profileRepositoryProvider.get());
  }

  public static EditProfileViewModel_Factory create(
      Provider<ApiRepository> apiRepositoryProvider, Provider<Context> contextProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new EditProfileViewModel_Factory(apiRepositoryProvider, contextProvider, profileRepositoryProvider);
  }

  public static EditProfileViewModel newInstance(ApiRepository apiRepository, Context context,
      ProfileRepository profileRepository) {
    return new EditProfileViewModel(apiRepository, context, profileRepository);
  }
}
