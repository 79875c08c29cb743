/*
 * Base for WebViewActivity that injects the Activity and wires its view models to the component.
 * Construction registers a listener that runs injectIfNeeded as soon as a Context is available. At
 * that point the component from the lazily created ActivityComponentManager is cast to
 * WebViewActivity_GeneratedInjector and applied to this object. After super.onCreate, the
 * saved-state holder from that manager receives the default creation extras when it asks for them,
 * and onDestroy clears the holder.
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

public abstract class Hilt_WebViewActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
  private volatile ActivityComponentManager componentManager;

  /**
   * Guards one-time creation of componentManager; paired with the volatile field so a reader
   * outside the lock never sees a half-built manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Flipped before injection so repeated calls to injectIfNeeded inject at most once.
   */
  private boolean injected = false;

  private LifecycleHelper viewModelHelper;

  Hilt_WebViewActivity(int layoutResId) {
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
    // Must run after super.onCreate, which is why onCreate calls it second; the holder comes from
    // the same manager the injector uses.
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
    // The null check covers an Activity destroyed before setUpViewModelLifecycle assigned the
    // holder.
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
   * Only getComponentManager calls this, once per instance, while holding componentManagerLock.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((WebViewActivity_GeneratedInjector)generatedComponent()).inject((WebViewActivity) ContextUnwrapper.cast(this));
    }
  }
}
