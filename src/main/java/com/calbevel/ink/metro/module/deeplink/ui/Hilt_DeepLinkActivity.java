/*
 * Base activity that injects DeepLinkActivity and wires Hilt's ViewModel support. The constructor
 * registers a context-available listener, so injectActivity runs at the start of
 * ComponentActivity's onCreate. One lazily built ActivityComponentManager serves both injection
 * and initViewModel. onCreate stores its SavedStateHandleHolder, seeding it with default creation
 * extras when invalid, and onDestroy clears it.
 */
package com.calbevel.ink.metro.module.deeplink.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.LifecycleHelper;
import unnamed.ContextUnwrapper;

public abstract class Hilt_DeepLinkActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * volatile so the unlocked first check in activityComponentManager sees a fully constructed
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object lock = new Object();

  private LifecycleHelper viewModelLifecycle;

  private boolean injected = false;

  Hilt_DeepLinkActivity() {
    addContextListener();
  }

  private void addContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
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
        // Checked again under the lock so that two racing callers cannot each create a manager.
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

  protected void injectActivity() {
    // Makes a repeated call a no-op, so fields are injected once per instance.
    if (!injected) {
      injected = true;
      ((DeepLinkActivity_GeneratedInjector) generatedComponent()).inject(((DeepLinkActivity) ContextUnwrapper.cast(this)));
    }
  }

  private void initViewModel() {
    // Kept in a field so onDestroy can clear the same holder.
    this.viewModelLifecycle = activityComponentManager().getSavedStateHandleHolder();
    if (this.viewModelLifecycle.isInvalid()) {
      this.viewModelLifecycle.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so Hilt-annotated ViewModels are built by Hilt, other ViewModels
    // by the delegate.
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
    // Stays null if onCreate never reached initViewModel.
    if (this.viewModelLifecycle != null) {
      this.viewModelLifecycle.clear();
    }
  }
}
