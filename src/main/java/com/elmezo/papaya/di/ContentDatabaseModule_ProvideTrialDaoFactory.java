package com.elmezo.papaya.di;

import com.elmezo.papaya.data.dao.TrialDao;
import com.elmezo.papaya.data.database.StaticContentDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class ContentDatabaseModule_ProvideTrialDaoFactory {
  private ContentDatabaseModule_ProvideTrialDaoFactory() {
  }

  public static TrialDao provideTrialDao(StaticContentDatabase database) {
    return Preconditions.checkNotNullFromProvides(ContentDatabaseModule.INSTANCE.provideTrialDao(database));
  }
}
