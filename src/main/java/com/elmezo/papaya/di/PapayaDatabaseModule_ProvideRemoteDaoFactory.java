package com.elmezo.papaya.di;

import com.elmezo.papaya.data.dao.RemoteDao;
import com.elmezo.papaya.data.database.PapayaDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class PapayaDatabaseModule_ProvideRemoteDaoFactory {
  private PapayaDatabaseModule_ProvideRemoteDaoFactory() {
  }

  public static RemoteDao provideRemoteDao(PapayaDatabase database) {
    return Preconditions.checkNotNullFromProvides(PapayaDatabaseModule.INSTANCE.provideRemoteDao(database));
  }
}
