/*
 * Base BaseActivity subclass that injects ResetPasswordActivity and provides Hilt's ViewModel
 * factory. The constructor hands the layout id to BaseActivity and registers a context-available
 * listener, so inject runs at the start of onCreate. Injection and initViewModel share one
 * ActivityComponentManager, built on first use with double-checked locking. initViewModel runs
 * after super.onCreate to obtain the SavedStateHandleHolder, and onDestroy clears it.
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

public abstract class Hilt_ResetPasswordActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
  /**
   * volatile lets the first, unlocked check safely read a manager published by another thread.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private LifecycleHelper viewModelLifecycle;

  private boolean injected = false;

  Hilt_ResetPasswordActivity(int layoutId) {
    super(layoutId);
    // Added in the constructor so the callback is in place when onCreate dispatches it.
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
        // Repeated inside the lock so a thread that waited does not overwrite the manager already
        // created.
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
    // Set before the inject call so later or nested calls do nothing.
    if (!injected) {
      injected = true;
      ((ResetPasswordActivity_GeneratedInjector) generatedComponent()).inject(((ResetPasswordActivity) ContextUnwrapper.cast(this)));
    }
  }

  private void initViewModel() {
    this.viewModelLifecycle = activityComponentManager().getSavedStateHandleHolder();
    // The holder gets default creation extras only when it reports invalid.
    if (this.viewModelLifecycle.isInvalid()) {
      this.viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory covers Hilt ViewModels and defers other ViewModels to the superclass factory.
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
    // Null if initViewModel was never reached in onCreate.
    if (this.viewModelLifecycle != null) {
      this.viewModelLifecycle.clear();
    }
  }
}
