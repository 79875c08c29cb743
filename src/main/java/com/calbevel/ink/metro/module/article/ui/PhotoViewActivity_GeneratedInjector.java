/*
 * Entry point with one inject method for PhotoViewActivity; Hilt_PhotoViewActivity casts its
 * component to this type.
 */
package com.calbevel.ink.metro.module.article.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement
@InstallIn
@GeneratedEntryPoint
public interface PhotoViewActivity_GeneratedInjector {
  void inject(PhotoViewActivity photoViewActivity);
}
