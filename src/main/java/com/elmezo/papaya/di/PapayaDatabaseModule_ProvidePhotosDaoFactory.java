package com.elmezo.papaya.di;

import com.elmezo.papaya.data.dao.PhotosDao;
import com.elmezo.papaya.data.database.PapayaDatabase;
import dagger.internal.Preconditions;

/**
 * Written by hand in the shape Dagger generates for a module method; the committed component
 * calls only the static method.
 */
public final class PapayaDatabaseModule_ProvidePhotosDaoFactory {
  private PapayaDatabaseModule_ProvidePhotosDaoFactory() {
  }

  public static PhotosDao providePhotosDao(PapayaDatabase database) {
    return Preconditions.checkNotNullFromProvides(PapayaDatabaseModule.INSTANCE.providePhotosDao(database));
  }
}
