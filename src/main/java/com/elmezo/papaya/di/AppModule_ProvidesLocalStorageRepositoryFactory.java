package com.elmezo.papaya.di;

import android.content.Context;
import com.elmezo.papaya.data_source.LocalDataSource;
import com.elmezo.papaya.repository.LocalRepository;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class AppModule_ProvidesLocalStorageRepositoryFactory {
  private AppModule_ProvidesLocalStorageRepositoryFactory() {
  }

  public static LocalRepository providesLocalStorageRepository(Context context, LocalDataSource localDataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesLocalStorageRepository(context, localDataSource));
  }
}
