/*
 * Base SocialSignInActivity subclass that injects LoginActivity and hooks Hilt's ViewModel support
 * into its lifecycle. The constructor forwards the layout id and registers a context-available
 * listener that calls inject, so fields are set at the start of onCreate. activityComponentManager
 * creates one manager on first use with double-checked locking; inject and initViewModel both go
 * through it. The SavedStateHandleHolder is stored in onCreate and cleared in onDestroy.
 */
package com.calbevel.ink.metro.module.login.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.calbevel.ink.metro.common.ui.SocialSignInActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.LifecycleHelper;
import unnamed.ContextUnwrapper;

public abstract class Hilt_LoginActivity<B extends ViewBinding> extends SocialSignInActivity<B> implements GeneratedComponentManagerHolder {
  /**
   * volatile makes the lock-free read in activityComponentManager return a fully constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private LifecycleHelper viewModelLifecycle;

  private boolean injected = false;

  Hilt_LoginActivity(int layoutId) {
    super(layoutId);
    // The listener must be added before onCreate, when context-available callbacks are dispatched.
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return activityComponentManager().generatedComponent();
  }

  public final ActivityComponentManager activityComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        // Re-checked under the lock so only the first of several racing callers creates the
        // manager.
        if (componentManager == null) {
          componentManager = createActivityComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createActivityComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    // Guards against injecting the same instance twice if inject is called again.
    if (!injected) {
      injected = true;
      ((LoginActivity_GeneratedInjector) generatedComponent()).inject(((LoginActivity) ContextUnwrapper.cast(this)));
    }
  }

  private void initViewModel() {
    this.viewModelLifecycle = activityComponentManager().getSavedStateHandleHolder();
    // Default creation extras are set only while the holder reports invalid.
    if (this.viewModelLifecycle.isInvalid()) {
      this.viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory handles Hilt ViewModels and delegates every other ViewModel to the superclass
    // factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViewModel();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Null if onCreate did not get as far as initViewModel.
    if (this.viewModelLifecycle != null) {
      this.viewModelLifecycle.clear();
    }
  }
}
