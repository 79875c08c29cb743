/*
 * Wires a Hilt fragment component into this fragment's lifecycle so that a MeteringFragment
 * subclass gets its dependencies. Either onAttach overload first wraps the host context in a
 * component-aware ContextWrapper through initComponentContext, then calls inject, which runs at
 * most once. getContext and onGetLayoutInflater hand out contexts wrapped by
 * FragmentComponentManager, so lookups and inflated views can reach the component. The component
 * manager is built lazily under a lock and is shared by generatedComponent and inject. View models
 * come from Hilt's fragment factory, which wraps the superclass default factory.
 */
package com.calbevel.ink.metro.module.article.ui;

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

import unnamed.BaseFragment;
import unnamed.ContextUnwrapper;
import unnamed.Preconditions;

public abstract class HiltInjectedFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    // Component context wrapping the host context; created on first use.
    private ContextWrapper contextWrapper;

    // Whether the Hilt getContext() fix is disabled for the host context.
    private boolean contextFixApplied = false;

    /**
     * Volatile so the unlocked null check in componentManager sees a manager that was fully built
     * under the lock by another thread.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object lock = new Object();
    /**
     * Makes inject run its body once, because both onAttach overloads call it and a fragment can
     * receive both callbacks.
     */
    private boolean injected = false;

    HiltInjectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public Context getContext() {
        // Returns null only while no host context exists and the flag is still false; once the
        // flag is true, the cached wrapper is returned even when super.getContext() is null.
        if (super.getContext() == null && !contextFixApplied) {
            return null;
        }
        initComponentContext();
        return contextWrapper;
    }

    private void initComponentContext() {
        // The wrapper and the flag are set together, once, from the first host context; later
        // attaches reuse both, which is why onAttach(Activity) checks that the Activity still
        // matches.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((MeteringFragment_GeneratedInjector) generatedComponent())
                    .inject((MeteringFragment) ContextUnwrapper.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A reattach is allowed only if the existing wrapper resolves to the same Activity;
        // otherwise the check fails rather than keep a wrapper bound to the old Activity.
        Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper)
                        == activity,
                "onAttach called multiple times with different Context!"
                        + " Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater around a wrapper of itself so that views inflated through it see the
        // fragment component rather than the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /** Returns the generated {@link FragmentComponentManager}. */
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the first check skips the lock on the common path, and the
        // second stops two racing threads from each creating a manager.
        if (cachedComponentManager == null) {
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    /** Creates a {@link FragmentComponentManager}. This method can be overridden if needed. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
