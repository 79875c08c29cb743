/*
 * Attaches a Hilt component to a fragment: on attach it builds a context wrapper once, then
 * injects the fragment once through the generated injector. getContext and onGetLayoutInflater
 * hand out wrapped contexts, and the component manager is created lazily under a lock.
 * super.onAttach runs first so that super.getContext() is set before the wrapper is built.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.calbevel.ink.metro.module.main.userprofile.ui.UserProfileFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
	private ContextWrapper componentContext;
	private final Object lock;
	/**
	 * This only becomes true inside initializeComponentContext, so whenever it is true
	 * componentContext is already set, and getContext can return it even after super.getContext()
	 * turns null.
	 */
	private boolean needsContextFix;
	private volatile FragmentComponentManager componentManager;

	HiltFragmentBase(int layoutId) {
		super(layoutId);
		this.lock = new Object();
		this.needsContextFix = false;
		this.injected = false;
	}

	@Override
	public final Object generatedComponent() {
		Object component = this.getComponentManager().generatedComponent();
		return (component);
	}

	/**
	 * Double-checked locking: the volatile field lets the unlocked first check see a fully built
	 * manager, and the second check inside the lock stops two threads from each creating one.
	 */
	public final FragmentComponentManager getComponentManager() {
		if (this.componentManager == null) {
			Object lock = this.lock;
			synchronized (lock) {
				if (this.componentManager == null) {
					this.componentManager = this.createComponentManager();
				}
			}
		}
		return componentManager;
	}

	@Override
	public Context getContext() {
		if (super.getContext() == null && !this.needsContextFix) {
			return null;
		}
		this.initializeComponentContext();
		return (this.componentContext);
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}

	private void initializeComponentContext() {
		if (this.componentContext == null) {
			this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			this.needsContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}

	protected FragmentComponentManager createComponentManager() {
		return (new FragmentComponentManager(this));
	}

	private boolean injected;

	/**
	 * Both onAttach overloads call this, and the flag limits injection to one run. The casts fail
	 * unless the component implements the injector and the unwrapped fragment is a
	 * UserProfileFragment.
	 */
	protected void injectOnce() {
		if (!this.injected) {
			this.injected = true;
			UserProfileFragment_GeneratedInjector injector = (UserProfileFragment_GeneratedInjector) this.generatedComponent();
			injector.injectUserProfileFragment((UserProfileFragment) ContextUnwrapper.unwrap(this));
		}
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		ContextWrapper wrappedContext = FragmentComponentManager.createContextWrapper(inflater, this);
		// Cloning the inflater with the wrapper gives views inflated by this fragment the
		// component context.
		LayoutInflater clonedInflater = inflater.cloneInContext(wrappedContext);
		return clonedInflater;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.initializeComponentContext();
		this.injectOnce();
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper componentContext = this.componentContext;
		boolean sameActivity;
		// A first attach passes because no wrapper exists yet; a later attach passes only if the
		// wrapper's activity is this same activity.
		if (componentContext != null && FragmentComponentManager.findActivity(componentContext) != activity) {
			sameActivity = false;
		} else {
			sameActivity = true;
		}

		Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		this.initializeComponentContext();
		this.injectOnce();
	}
}
