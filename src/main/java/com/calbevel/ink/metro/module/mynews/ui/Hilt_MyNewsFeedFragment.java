/*
 * Adds Hilt injection to a NewsListFragment: on attach it wraps the host Context for the fragment
 * component, lazily builds one FragmentComponentManager and injects the instance as a
 * MyNewsFeedFragment through its entry point. getContext and onGetLayoutInflater hand out that
 * wrapper, and ViewModels come from a Hilt-aware default factory. Both onAttach overloads share
 * one guarded path, so injection runs once per instance.
 */
package com.calbevel.ink.metro.module.mynews.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.ContextUnwrapper;
import unnamed.NewsListFragment;
import unnamed.Preconditions;

public abstract class Hilt_MyNewsFeedFragment extends NewsListFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentLock;
    private boolean injected;

    Hilt_MyNewsFeedFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.disableGetContextFix = false;
        this.componentLock = new Object();
        this.injected = false;
    }

    /**
     * Builds the wrapper only once; the fix flag is read at that same moment and never re-read, so
     * later calls keep both values.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (this.componentManager == null) {
            // Double-checked locking on the volatile field: the second null test inside the lock
            // stops two racing threads from each creating a manager.
            synchronized(this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a second onAttach skips injection; if inject
            // throws, the flag stays set and there is no retry.
            this.injected = true;
            ((MyNewsFeedFragment_GeneratedInjector)this.generatedComponent()).inject((MyNewsFeedFragment)ContextUnwrapper.unsafeCast(this));
        }

    }

    @Override
    public Context getContext() {
        // Before attach, or after detach with the fix enabled, this returns null instead of the
        // wrapper built around the earlier context.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a Hilt wrapper lets views inflated for this fragment resolve
        // dependencies from the fragment component.
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = this.componentContext;
        Preconditions.checkArgument(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureComponentContext();
        this.inject();
    }
}
