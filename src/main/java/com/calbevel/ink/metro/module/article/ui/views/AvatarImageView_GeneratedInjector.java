/*
 * Declares the entry point, installed in Hilt's ViewComponent, through which an AvatarImageView
 * instance receives its injected fields.
 */
package com.calbevel.ink.metro.module.article.ui.views;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ViewComponent.class)
@OriginatingElement(
    topLevelClass = AvatarImageView.class
)
public interface AvatarImageView_GeneratedInjector {
  /**
   * Invoked from Hilt_AvatarImageView.inject with the view itself.
   */
  void inject(AvatarImageView avatarImageView);
}
