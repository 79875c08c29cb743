/*
 * Connects a news-list fragment to Hilt's fragment component. On attach it wraps the host context
 * and then injects the fragment once, through the SectionNewsFeedFragment_GeneratedInjector entry
 * point taken from a component manager that is built lazily. getContext and onGetLayoutInflater
 * hand out context wrappers tied to this fragment. The default view-model factory is also routed
 * through Hilt's fragment factory.
 */
package com.calbevel.ink.metro.module.main.sections.ui;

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

import unnamed.NewsListFragment;
import unnamed.Preconditions;
import unnamed.ContextUnwrapper;

public abstract class HiltSectionFragment extends NewsListFragment implements GeneratedComponentManagerHolder {
    /**
     * Host context wrapped with this fragment; ensureContext builds it once, on first attach or on
     * the first getContext call that gets past the null check.
     */
    private ContextWrapper hostContext;

    /**
     * Read from the host context together with hostContext; when true, getContext keeps returning
     * the stored wrapper even after super.getContext() has gone null.
     */
    private boolean getContextFixDisabled;

    private volatile FragmentComponentManager componentManager;

    private final Object lock = new Object();

    private boolean injected = false;

    HiltSectionFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.getContextFixDisabled = false;
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check under the lock makes sure only one manager is ever stored.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before injecting because both onAttach overloads may run during one
            // attach, and each of them calls this method; only the first call injects.
            injected = true;
            ((SectionNewsFeedFragment_GeneratedInjector) generatedComponent()).injectSectionNewsFeedFragment((SectionFragment) ContextUnwrapper.unwrap(this));
        }
    }

    private void ensureContext() {
        // Must run after super.onAttach so that super.getContext() is the new host; once
        // hostContext is set, later calls change nothing.
        if (hostContext == null) {
            hostContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Returns null while not attached, unless the get-context fix is disabled.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        ensureContext();
        return hostContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapper tied to this fragment, so that layouts inflated for
        // it see that context instead of the plain host.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hostContext = this.hostContext;
        // Attaching again to a different activity fails this check, because hostContext and the
        // injected members still belong to the first activity.
        Preconditions.checkState(
                hostContext == null || FragmentComponentManager.findActivity(hostContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        injectFragment();
    }
}
