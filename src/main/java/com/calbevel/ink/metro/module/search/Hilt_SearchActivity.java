/*
 * Wires dependency injection into the search activity, which extends BaseComposeActivity and
 * passes no layout id. A context-available listener registered by the constructor calls inject(),
 * which casts the activity component to SearchActivity_GeneratedInjector and injects the activity
 * once. getActivityComponentManager creates the manager lazily under double-checked locking.
 * Later, onCreate takes the saved-state holder from that manager and sets view-model creation
 * extras when needed, and onDestroy clears the holder. View models come from a factory wrapped by
 * DefaultViewModelFactories.
 */
package com.calbevel.ink.metro.module.search;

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

public abstract class Hilt_SearchActivity extends BaseComposeActivity implements GeneratedComponentManagerHolder {
    /**
     * Null until onCreate has run past super.onCreate, hence the null check in onDestroy.
     */
    private LifecycleHelper savedStateHolder;
    private volatile ActivityComponentManager activityComponentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_SearchActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    private void initSavedStateHolder() {
        // Calling getActivityComponentManager here creates the manager if inject() has not already
        // done so.
        savedStateHolder = getActivityComponentManager().getSavedStateHandleHolder();
        if (savedStateHolder.needsExtras()) {
            savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getActivityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        initSavedStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    public final ActivityComponentManager getActivityComponentManager() {
        if (activityComponentManager == null) {
            synchronized (componentLock) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (activityComponentManager == null) {
                    activityComponentManager = createComponentManager();
                }
            }
        }
        return activityComponentManager;
    }

    /**
     * Creates the component manager. Subclasses may override this to supply a different one.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Inject the Hilt component into this activity, once.
     */
    protected void inject() {
        // The flag is set before the injector call, so a repeated context callback or a re-entrant
        // call skips injection.
        if (!injected) {
            injected = true;
            ((SearchActivity_GeneratedInjector) generatedComponent())
                    .injectSearchActivity((SearchActivity) ContextUnwrapper.cast(this));
        }
    }
}
