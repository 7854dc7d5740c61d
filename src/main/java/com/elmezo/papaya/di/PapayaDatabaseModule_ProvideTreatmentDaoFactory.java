package com.elmezo.papaya.di;

import com.elmezo.papaya.data.dao.TreatmentDao;
import com.elmezo.papaya.data.database.PapayaDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class PapayaDatabaseModule_ProvideTreatmentDaoFactory {
  private PapayaDatabaseModule_ProvideTreatmentDaoFactory() {
  }

  public static TreatmentDao provideTreatmentDao(PapayaDatabase database) {
    return Preconditions.checkNotNullFromProvides(PapayaDatabaseModule.INSTANCE.provideTreatmentDao(database));
  }
}
