package com.elmezo.papaya.di;

import com.elmezo.papaya.data.dao.SurveyResponseDao;
import com.elmezo.papaya.data.database.PapayaDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class PapayaDatabaseModule_ProvideSurveyDaoFactory {
  private PapayaDatabaseModule_ProvideSurveyDaoFactory() {
  }

  public static SurveyResponseDao provideSurveyDao(PapayaDatabase database) {
    return Preconditions.checkNotNullFromProvides(PapayaDatabaseModule.INSTANCE.provideSurveyDao(database));
  }
}
