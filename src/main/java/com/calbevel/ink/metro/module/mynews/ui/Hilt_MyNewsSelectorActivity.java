/*
 * Adds Hilt injection to a BaseActivity: the constructor registers a context-available listener
 * that injects the instance as a MyNewsSelectorActivity through its entry point, using an
 * ActivityComponentManager built lazily once. onCreate fetches the saved-state holder from that
 * manager and attaches the default ViewModel creation extras, onDestroy disposes it, and the
 * default ViewModel factory is wrapped by Hilt.
 */
package com.calbevel.ink.metro.module.mynews.ui;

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

public abstract class Hilt_MyNewsSelectorActivity<B extends ViewBinding> extends BaseActivity<B> implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;
    private LifecycleHelper savedStateHandleHolder;

    Hilt_MyNewsSelectorActivity(int layoutId) {
        super(layoutId);
        // Registering here, before any lifecycle callback, ties injection to the moment a context
        // becomes available rather than to onCreate.
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_MyNewsSelectorActivity.this.inject();
            }
        });
    }

    private void initSavedStateHolder() {
        this.savedStateHandleHolder = this.getComponentManager().getSavedStateHandleHolder();
        // Extras are attached only when the holder reports itself enabled; otherwise it is kept
        // but left unattached.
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
        // The holder is null until initSavedStateHolder has run, so disposal is skipped if it
        // never did.
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.dispose();
        }

    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // Double-checked locking on a volatile field: at most one manager is created even if
            // two threads race here.
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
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
        // Set before injecting so a repeated context callback cannot inject twice.
        if (!this.injected) {
            this.injected = true;
            ((MyNewsSelectorActivity_GeneratedInjector)this.generatedComponent()).inject((MyNewsSelectorActivity)ContextUnwrapper.unsafeCast(this));
        }

    }
}
