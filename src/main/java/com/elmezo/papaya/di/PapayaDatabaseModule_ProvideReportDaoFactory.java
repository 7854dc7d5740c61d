package com.elmezo.papaya.di;

import com.elmezo.papaya.data.dao.ReportDao;
import com.elmezo.papaya.data.database.PapayaDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class PapayaDatabaseModule_ProvideReportDaoFactory {
  private PapayaDatabaseModule_ProvideReportDaoFactory() {
  }

  public static ReportDao provideReportDao(PapayaDatabase database) {
    return Preconditions.checkNotNullFromProvides(PapayaDatabaseModule.INSTANCE.provideReportDao(database));
  }
}
