package com.elmezo.papaya.di;

import com.elmezo.papaya.data.dao.ProfileDao;
import com.elmezo.papaya.data.database.PapayaDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class PapayaDatabaseModule_ProvideProfileDaoFactory {
  private PapayaDatabaseModule_ProvideProfileDaoFactory() {
  }

  public static ProfileDao provideProfileDao(PapayaDatabase database) {
    return Preconditions.checkNotNullFromProvides(PapayaDatabaseModule.INSTANCE.provideProfileDao(database));
  }
}
