/*
 * Adds Hilt injection to a BaseActivity for SollaRioActivity: a context-available listener
 * registered in the constructor triggers injection through the entry point, while onCreate
 * attaches the manager's saved-state holder and onDestroy disposes it. One
 * ActivityComponentManager, built under a lock, is shared by injection, generatedComponent and the
 * saved-state setup.
 */
package com.calbevel.ink.metro.module.sollario.ui;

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

/**
 * Activity base that creates the Hilt activity component when first needed and injects
 * SollaRioActivity once.
 */
public abstract class Hilt_SollaRioActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private LifecycleHelper savedStateHandleHolder;

    Hilt_SollaRioActivity(int layoutId) {
        super(layoutId);
        // Registering in the constructor puts the listener in place before the context-available
        // event fires, so injection does not wait on onCreate.
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SollaRioActivity.this.inject();
            }
        });
    }

    private void initSavedStateHolder() {
        // Fetching the holder goes through getComponentManager, so this call may be what first
        // builds the component manager.
        this.savedStateHandleHolder = this.getComponentManager().getSavedStateHandleHolder();
        if (this.savedStateHandleHolder.isEnabled()) {
            this.savedStateHandleHolder.attach(this.getDefaultViewModelCreationExtras());
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so ViewModels created for this activity through it can be
        // supplied by Hilt.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.initSavedStateHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate never reached initSavedStateHolder; disposal then has nothing to
        // release.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.dispose();
        }

    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    // Second null check under the lock: a thread that lost the race reuses the
                    // manager built by the winner.
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    protected void inject() {
        // A failure inside inject leaves the flag set, so injection is attempted only once per
        // instance.
        if (!this.injected) {
            this.injected = true;
            ((SollaRioActivity_GeneratedInjector)this.generatedComponent()).inject((SollaRioActivity)ContextUnwrapper.unsafeCast(this));
        }

    }
}
