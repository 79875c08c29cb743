/*
 * Declares the view-model-scoped Dagger subcomponent; through
 * HiltViewModelFactory.ViewModelFactoriesEntryPoint it exposes the view-model factories, and
 * parent components create it through its Builder.
 */
package com.calbevel.ink.metro;

import dagger.Subcomponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

public abstract class InkApplication_HiltComponents$ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
  @Subcomponent.Builder
  interface Builder extends ViewModelComponentBuilder {
  }
}
