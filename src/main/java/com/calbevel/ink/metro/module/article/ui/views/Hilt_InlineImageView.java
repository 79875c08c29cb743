/*
 * Base ConstraintLayout that injects InlineImageView's dependencies as soon as it is constructed.
 * The constructor calls inject outside edit mode; inject builds the ViewComponentManager on first
 * use, casts its component to InlineImageView_GeneratedInjector and injects the view. The injected
 * flag keeps repeat calls from injecting again.
 */
package com.calbevel.ink.metro.module.article.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.ContextUnwrapper;

public abstract class Hilt_InlineImageView extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_InlineImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Skipped in edit mode, where the layout editor constructs the view for preview only.
    if (!isInEditMode()) {
      inject();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    // The false flag means the view's component is not bound to any fragment.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((InlineImageView_GeneratedInjector) generatedComponent()).inject(((InlineImageView) ContextUnwrapper.cast(this)));
    }
  }
}
