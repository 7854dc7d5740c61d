package com.elmezo.papaya.di;

import com.elmezo.papaya.data.dao.ProviderDao;
import com.elmezo.papaya.data.database.StaticContentDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class ContentDatabaseModule_ProvideProviderDaoFactory {
  private ContentDatabaseModule_ProvideProviderDaoFactory() {
  }

  public static ProviderDao provideProviderDao(StaticContentDatabase database) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.INSTANCE.provideProviderDao(database));
  }
}
