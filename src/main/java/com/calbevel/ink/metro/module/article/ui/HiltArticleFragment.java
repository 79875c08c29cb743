/*
 * Base for ArticleFragment that injects it and hands out a component-aware Context. Both onAttach
 * overloads build the wrapper with ensureContextWrapper on first use and then call injectIfNeeded.
 * injectIfNeeded casts the component of the lazily built FragmentComponentManager to
 * ArticleFragment_GeneratedInjector and injects this object. getContext and onGetLayoutInflater
 * return the wrapped Context, so views inflated by the fragment also see it.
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

public abstract class HiltArticleFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private volatile FragmentComponentManager componentManager;

  /**
   * Holds the FragmentGetContextFix flag read at first attach; getContext uses it to decide what a
   * detached fragment returns.
   */
  private boolean contextAvailable = false;

  private final Object componentManagerLock = new Object();

  /**
   * Set before inject is called, so attaching through both onAttach overloads injects only once.
   */
  private boolean injected = false;

  HiltArticleFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    // The wrapper is built once, from the Context present at the first attach, and is kept
    // afterwards.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When the base Context is null, the kept wrapper is still returned only if the flag was true
    // at attach; otherwise the result is null.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // cloneInContext keeps the inflater's settings but swaps in a Context wrapper tied to this
    // fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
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

  /**
   * Requires the fragment to be attached, because the component manager is built from it on first
   * use.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((ArticleFragment_GeneratedInjector)generatedComponent()).inject((ArticleFragment) ContextUnwrapper.cast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = contextWrapper;
    // An existing wrapper must resolve to the same Activity being attached; re-attaching to a
    // different Activity fails this check with the given message.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}
