/*
 * Entry point whose single inject method takes a Screens instance and fills its injected members.
 */
package com.calbevel.ink.metro.module.article.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement
@InstallIn
@GeneratedEntryPoint
public interface MeteringFragment_GeneratedInjector {
  void inject(Screens meteringFragment);
}
