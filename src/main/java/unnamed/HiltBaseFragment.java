/*
 * Fragment base that wires Hilt injection into the fragment lifecycle. On attach it wraps the host
 * context in a fragment-scoped context wrapper, then injects once through the component held by a
 * lazily created FragmentComponentManager. getContext and the layout inflater both hand out
 * wrapped contexts, so lookups made through them go through the fragment component. The component
 * manager is built at most once under a lock, while the wrapper and the injected flag are set
 * during attach.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.calbevel.ink.metro.module.login.ui.ResetPasswordFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManagerHolder {

    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from FragmentGetContextFix when the wrapper is first created; it decides whether
     * getContext keeps returning the wrapper after the fragment loses its base context.
     */
    private boolean contextFixDisabled = false;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    HiltBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Once the base context is gone, this returns null, unless the fix is disabled; in that
        // case the cached wrapper keeps being returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned around a wrapper tied to this fragment, so views inflated through
        // it see that wrapper rather than the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Get the ComponentManager for this fragment
     */
    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets other threads see a manager published by
        // the first caller, and the second null check inside the lock prevents a second one from
        // being created.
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
     * Creates the ComponentManager that holds this Fragment's component. It is called once per fragment
     * while holding the componentManagerLock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects the Fragment if needed; the injection will not run more than once.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before inject runs, so a re-entrant call made during injection sees
            // true and does not inject again; injection casts the component to
            // ResetPasswordFragment_GeneratedInjector and the unwrapped fragment to
            // ResetPasswordFragment.
            injected = true;
            ((ResetPasswordFragment_GeneratedInjector) generatedComponent()).inject((ResetPasswordFragment) ContextUnwrapper.unwrap(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a repeat attach to a different activity: once the wrapper exists, the activity
        // found from it must be the one passed in.
        StateChecks.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }
}
