/*
 * Base for PhotoViewActivity that performs its injection and view-model setup. A context-available
 * listener added in the constructor triggers injectIfNeeded. That method casts the component of
 * the lazily built ActivityComponentManager to PhotoViewActivity_GeneratedInjector and injects
 * this object. onCreate then reads the saved-state holder from the same manager and supplies the
 * default creation extras if it reports needing them, and onDestroy clears the holder.
 */
package com.calbevel.ink.metro.module.article.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.calbevel.ink.metro.base.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.ContextUnwrapper;
import unnamed.LifecycleHelper;

public abstract class Hilt_PhotoViewActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  /**
   * Lock for the double-checked initialization in getComponentManager; the field's volatile
   * modifier lets the unlocked fast path see a finished manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set before the inject call so that repeat calls to injectIfNeeded do nothing.
   */
  private boolean injected = false;

  private LifecycleHelper viewModelHelper;

  Hilt_PhotoViewActivity(int layoutResId) {
    super(layoutResId);
    // Register callback to inject the Activity
    registerInjectionListener();
  }

  // Register callback to inject the Activity
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  private void setUpViewModelLifecycle() {
    viewModelHelper = getComponentManager().getSavedStateHandleHolder();
    // The extras are only set when the holder reports it lacks them, and this happens after
    // super.onCreate has run.
    if (viewModelHelper.needsExtras()) {
      viewModelHelper.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setUpViewModelLifecycle();
  }

  @Override
  protected void onDestroy() {
    // A null holder means setUpViewModelLifecycle never ran, so there is nothing to clear.
    super.onDestroy();    if (viewModelHelper != null) {
      viewModelHelper.clear();
    }
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable; getComponentManager calls it once, under the lock, while the manager field is
   * still null.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((PhotoViewActivity_GeneratedInjector)generatedComponent()).inject((PhotoViewActivity) ContextUnwrapper.cast(this));
    }
  }
}
