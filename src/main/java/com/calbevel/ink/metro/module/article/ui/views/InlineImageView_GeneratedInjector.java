/*
 * Declares the ViewComponent entry point whose single method injects the fields of an
 * InlineImageView.
 */
package com.calbevel.ink.metro.module.article.ui.views;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ViewComponent.class)
@OriginatingElement(
    topLevelClass = InlineImageView.class
)
public interface InlineImageView_GeneratedInjector {
  /**
   * Called from Hilt_InlineImageView.inject with the view being constructed.
   */
  void inject(InlineImageView inlineImageView);
}
