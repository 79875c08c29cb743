/*
 * Base for AccountLinkingActivity, built on BaseComposeActivity with no layout id, that injects
 * the Activity and prepares view-model state. Its constructor registers a context-available
 * listener that calls injectIfNeeded. That method casts the component of the lazily created
 * ActivityComponentManager to AccountLinkingActivity_GeneratedInjector and injects this object.
 * onCreate fetches the saved-state holder from the same manager and passes it the default creation
 * extras if needed, and onDestroy clears the holder.
 */
package com.calbevel.ink.metro.module.accountlinking;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.calbevel.ink.metro.base.ui.BaseComposeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.ContextUnwrapper;
import unnamed.LifecycleHelper;

public abstract class Hilt_AccountLinkingActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  /**
   * Lock used only by getComponentManager's second null check; the volatile field lets the first
   * check skip locking once the manager exists.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Set to true before inject is called, so a later context callback returns without injecting a
   * second time.
   */
  private boolean injected = false;

  private LifecycleHelper viewModelHelper;

  Hilt_AccountLinkingActivity() {
    super();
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
    // Skips clear when onCreate did not get as far as assigning viewModelHelper.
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
   * Overridable hook; getComponentManager calls it only under the lock and only while no manager
   * has been stored.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AccountLinkingActivity_GeneratedInjector)generatedComponent()).inject((AccountLinkingActivity) ContextUnwrapper.cast(this));
    }
  }
}
