/*
 * Base SocialSignInActivity subclass that injects RegisterActivity and wires Hilt's ViewModel
 * factory. After passing the layout id up, the constructor registers a listener that runs inject
 * when the context becomes available, at the start of onCreate. The ActivityComponentManager is
 * created once, lazily and under a lock, and is used both for injection and for obtaining the
 * SavedStateHandleHolder. onCreate stores that holder after super.onCreate, and onDestroy clears
 * it.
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

public abstract class Hilt_RegisterActivity<B extends ViewBinding> extends SocialSignInActivity<B> implements GeneratedComponentManagerHolder {
  /**
   * volatile so the unsynchronized null check cannot observe a partly constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private LifecycleHelper viewModelLifecycle;

  private boolean injected = false;

  Hilt_RegisterActivity(int layoutId) {
    super(layoutId);
    // Must run in the constructor because the callback fires during onCreate, before the subclass
    // can register it.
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
        // Second null check under the lock prevents a second manager when two threads pass the
        // first check.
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
    // The flag limits injection to one pass per instance.
    if (!injected) {
      injected = true;
      ((RegisterActivity_GeneratedInjector) generatedComponent()).inject(((RegisterActivity) ContextUnwrapper.cast(this)));
    }
  }

  private void initViewModel() {
    this.viewModelLifecycle = activityComponentManager().getSavedStateHandleHolder();
    // Creation extras are set only when the holder is invalid, leaving a valid holder untouched.
    if (this.viewModelLifecycle.isInvalid()) {
      this.viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt ViewModels are created by Hilt; all others fall through to the delegate factory.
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
    // Null when onCreate stopped before initViewModel assigned it.
    if (this.viewModelLifecycle != null) {
      this.viewModelLifecycle.clear();
    }
  }
}
