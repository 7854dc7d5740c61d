package com.elmezo.papaya;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Written by hand in the shape Hilt generates for ElmezoHealthApp (no Hilt processor runs here).
 */
@OriginatingElement(
    topLevelClass = ElmezoHealthApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface ElmezoHealthApp_GeneratedInjector {
  void injectElmezoHealthApp(ElmezoHealthApp elmezoHealthApp);
}
