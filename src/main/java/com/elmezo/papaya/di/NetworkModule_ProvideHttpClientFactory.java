package com.elmezo.papaya.di;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class NetworkModule_ProvideHttpClientFactory {
  private NetworkModule_ProvideHttpClientFactory() {
  }

  public static OkHttpClient provideHttpClient() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideHttpClient());
  }
}
