package com.elmezo.papaya.di;

import android.content.Context;
import com.elmezo.papaya.data.database.PapayaDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class PapayaDatabaseModule_ProvidePapayaDatabaseFactory {
  private PapayaDatabaseModule_ProvidePapayaDatabaseFactory() {
  }

  public static PapayaDatabase providePapayaDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(PapayaDatabaseModule.INSTANCE.providePapayaDatabase(context));
  }
}
