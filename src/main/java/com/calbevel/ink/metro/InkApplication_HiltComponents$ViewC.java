/*
 * Declares the view-scoped Dagger subcomponent, which can inject the two image views whose
 * injector interfaces it inherits; its Builder, extending ViewComponentBuilder, is how parent
 * components create it.
 */
package com.calbevel.ink.metro;

import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.internal.GeneratedComponent;

public abstract class InkApplication_HiltComponents$ViewC implements AvatarImageView_GeneratedInjector, InlineImageView_GeneratedInjector, ViewComponent, GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ViewComponentBuilder {
  }
}
