package com.elmezo.papaya.di;

import android.content.Context;
import com.elmezo.papaya.data.database.StaticContentDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class ContentDatabaseModule_ProvideStaticContentDatabaseFactory {
  private ContentDatabaseModule_ProvideStaticContentDatabaseFactory() {
  }

  public static StaticContentDatabase provideStaticContentDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.INSTANCE.provideStaticContentDatabase(context));
  }
}
