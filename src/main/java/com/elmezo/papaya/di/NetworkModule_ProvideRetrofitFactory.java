package com.elmezo.papaya.di;

import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class NetworkModule_ProvideRetrofitFactory {
  private NetworkModule_ProvideRetrofitFactory() {
  }

  public static Retrofit provideRetrofit(OkHttpClient client, GsonConverterFactory converterFactory) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideRetrofit(client, converterFactory));
  }
}
