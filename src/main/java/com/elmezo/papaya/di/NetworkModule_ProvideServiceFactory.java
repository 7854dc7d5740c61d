package com.elmezo.papaya.di;

import com.elmezo.papaya.data.network.ApiService;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class NetworkModule_ProvideServiceFactory {
  private NetworkModule_ProvideServiceFactory() {
  }

  public static ApiService provideService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideService(retrofit));
  }
}
