package com.elmezo.papaya.di;

import android.content.Context;
import com.elmezo.papaya.data_source.LocalDataSource;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class AppModule_ProvidesLocalDataSourceFactory {
  private AppModule_ProvidesLocalDataSourceFactory() {
  }

  public static LocalDataSource providesLocalDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesLocalDataSource(context));
  }
}
