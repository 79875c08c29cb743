/*
 * Base for DialogWebActivity that injects the Activity and sets up its view-model state. The
 * constructor registers a context-available listener, and that listener calls injectIfNeeded once
 * the Activity has a Context. injectIfNeeded asks the lazily built ActivityComponentManager for
 * its component, casts it to DialogWebActivity_GeneratedInjector and injects this object. onCreate
 * then takes the saved-state holder from the same manager and gives it the default creation extras
 * if it needs them, and onDestroy clears the holder.
 */
package com.calbevel.ink.metro.common.ui;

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

public abstract class Hilt_DialogWebActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  /**
   * Lock for the double-checked creation in getComponentManager; because the field above is
   * volatile, the unlocked first check sees a fully built manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set before inject runs, so a second context callback finds it true and does not inject again.
   */
  private boolean injected = false;

  private LifecycleHelper viewModelHelper;

  Hilt_DialogWebActivity(int layoutResId) {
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
    // viewModelHelper is still null if onCreate never reached setUpViewModelLifecycle, so clear is
    // skipped in that case.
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
   * Overridable factory; getComponentManager calls it only while the field is null and only under
   * the lock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((DialogWebActivity_GeneratedInjector)generatedComponent()).inject((DialogWebActivity) ContextUnwrapper.cast(this));
    }
  }
}
