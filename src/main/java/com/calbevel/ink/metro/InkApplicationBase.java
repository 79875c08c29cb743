/*
 * Sets up dependency injection for the application: the constructor gives a ComponentManager a
 * supplier that builds the application-wide Dagger component around this instance, and onCreate
 * injects the InkApplication once before the superclass starts up.
 */
package com.calbevel.ink.metro;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import unnamed.ApplicationContextModule;
import unnamed.BaseApplication;
import unnamed.ComponentManager;
import unnamed.ContextUnwrapper;

public abstract class InkApplicationBase extends BaseApplication implements GeneratedComponentManagerHolder {
  private final ComponentManager componentManager;
  
  /**
   * Set to true before inject runs, so any later call to injectIfNecessary, even a re-entrant one,
   * returns without injecting again.
   */
  private boolean injected;
  
  public InkApplicationBase() {
    this.injected = false;
    this.componentManager = new ComponentManager(new ComponentSupplier() {
          @Override
          public Object get() {
            return DaggerInkApplicationComponent.builder().applicationContextModule(new ApplicationContextModule(InkApplicationBase.this)).build();
          }
        });
  }
  
  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
  
  public final ComponentManager getComponentManager() {
    return this.componentManager;
  }
  
  // Injects the application only once
  protected void injectIfNecessary() {
    if (!this.injected) {
      this.injected = true;
      ((InkApplication_GeneratedInjector)generatedComponent()).inject((InkApplication)ContextUnwrapper.unwrap(this));
    } 
  }
  
  @Override
  public void onCreate() {
    // Injection runs first, so injected fields are already set when super.onCreate runs.
    injectIfNecessary();
    super.onCreate();
  }
}
