package com.elmezo.papaya.di;

import dagger.internal.Preconditions;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class NetworkModule_ProvideConverterFactoryFactory {
  private NetworkModule_ProvideConverterFactoryFactory() {
  }

  public static GsonConverterFactory provideConverterFactory() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideConverterFactory());
  }
}
