/*
 * Base image view that injects AvatarImageView's dependencies from its constructor. The
 * constructor calls inject unless the view is in edit mode; inject lazily builds a
 * ViewComponentManager, takes its component, casts it to AvatarImageView_GeneratedInjector and
 * injects the view. The injected flag makes a second call to inject a no-op.
 */
package com.calbevel.ink.metro.module.article.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.ContextUnwrapper;

public abstract class Hilt_AvatarImageView extends AppCompatImageView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_AvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The layout editor's preview runs with edit mode true, so injection is skipped there and the
    // view is only constructed.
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
    // The false argument is Hilt's hasFragmentBindings flag, so this view's component does not
    // depend on a fragment.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AvatarImageView_GeneratedInjector) generatedComponent()).inject(((AvatarImageView) ContextUnwrapper.cast(this)));
    }
  }
}
