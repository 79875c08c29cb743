/*
 * Base for MainActivity that lazily builds Hilt's activity component and performs member injection
 * a single time. A context-available listener added in the constructor triggers injection from
 * inside ComponentActivity's onCreate, ahead of subclass code after super.onCreate. onCreate then
 * gives a helper from the component manager the default view-model creation extras, and onDestroy
 * clears that helper.
 */
package com.calbevel.ink.metro.module.main.ui;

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

public abstract class Hilt_MainActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
  /**
   * Read without locking once set; getComponentManager creates it under the lock, so at most one
   * manager exists.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object lock = new Object();

  private boolean injected = false;

  Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Must be added in the constructor, since the callback fires during onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();

  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    if (!injected) {
      // Set first so that repeated context-available events inject the activity only once.
      injected = true;
      ((MainActivity_GeneratedInjector) generatedComponent()).injectMainActivity((MainActivity) ContextUnwrapper.unwrap(this));
    }
  }

  // Receives the default view-model creation extras on create and is cleared on destroy.
  private LifecycleHelper lifecycleHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, when the listener has already injected the activity.
    lifecycleHelper = getComponentManager().b();
    if (lifecycleHelper.needsExtras()) {
      lifecycleHelper.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guards against onDestroy running before onCreate assigned the helper.
    if (lifecycleHelper != null) {
      lifecycleHelper.clear();
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
