/*
 * Base BaseActivity subclass that injects AppleSignInActivity and connects Hilt's ViewModel
 * factory. The constructor passes the layout id to BaseActivity, then registers a listener so
 * inject runs once the context is available at the start of onCreate. A single
 * ActivityComponentManager, built lazily under a lock, supplies the component for injection and
 * the SavedStateHandleHolder for initViewModel. onCreate calls initViewModel after super.onCreate,
 * and onDestroy clears the holder.
 */
package com.calbevel.ink.metro.module.login.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.calbevel.ink.metro.base.ui.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.LifecycleHelper;
import unnamed.ContextUnwrapper;

public abstract class Hilt_AppleSignInActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
  /**
   * volatile so that a thread skipping the lock still reads a completely built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private LifecycleHelper viewModelLifecycle;

  private boolean injected = false;

  Hilt_AppleSignInActivity(int layoutId) {
    super(layoutId);
    // Registered in the constructor so the listener exists before onCreate dispatches
    // context-available callbacks.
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
        // Second check inside the lock: a caller that waited on the lock finds the manager already
        // set and reuses it.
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
    // The flag is set before injecting, so a re-entrant call during injection returns without
    // injecting twice.
    if (!injected) {
      injected = true;
      ((AppleSignInActivity_GeneratedInjector) generatedComponent()).inject(((AppleSignInActivity) ContextUnwrapper.cast(this)));
    }
  }

  private void initViewModel() {
    this.viewModelLifecycle = activityComponentManager().getSavedStateHandleHolder();
    // Creation extras are supplied only when the holder reports itself invalid; otherwise the
    // holder is used as returned.
    if (this.viewModelLifecycle.isInvalid()) {
      this.viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt-annotated ViewModels come from Hilt's factory; all other ViewModels go to the
    // superclass factory passed here.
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
    // Null when initViewModel never ran, for example if creation failed before it.
    if (this.viewModelLifecycle != null) {
      this.viewModelLifecycle.clear();
    }
  }
}
