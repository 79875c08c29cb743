/*
 * Declares the activity-scoped Dagger subcomponent as one abstract type that inherits each listed
 * activity's injector interface, so a single component can inject any of those activities. Its
 * other supertypes are Hilt entry points that let an activity reach its default view-model
 * factories, the view-model creator, the fragment component builder and the view component
 * builder. The nested Builder is how a parent component creates an instance of it.
 */
package com.calbevel.ink.metro;

import com.calbevel.ink.metro.common.ui.DialogWebActivity_GeneratedInjector;
import com.calbevel.ink.metro.common.ui.WebViewActivity_GeneratedInjector;
import com.calbevel.ink.metro.di.modules.FragmentFactoryEntryPoint;
import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.AppleSignInActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.LoginActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.RegisterActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.main.ui.MainActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.sollario.ui.SollaRioActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.search.SearchActivity_GeneratedInjector;
import com.calbevel.ink.metro.module.splash.ui.SplashActivity_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Each *_GeneratedInjector supertype adds the inject method for one activity class, so adding or
 * removing an activity from this list changes which activities this component can inject.
 * FragmentFactoryEntryPoint is the one app-defined entry point here, and it exposes whatever it
 * declares to any code that holds this component. The remaining supertypes come from Hilt and
 * Dagger and tie the component into Hilt's activity lifecycle support.
 */
public abstract class InkApplication_HiltComponents$ActivityC implements DialogWebActivity_GeneratedInjector, WebViewActivity_GeneratedInjector, FragmentFactoryEntryPoint, AccountLinkingActivity_GeneratedInjector, ArticlePagerActivity_GeneratedInjector, PhotoViewActivity_GeneratedInjector, StandardArticleActivity_GeneratedInjector, DeepLinkActivity_GeneratedInjector, AppleSignInActivity_GeneratedInjector, LoginActivity_GeneratedInjector, RegisterActivity_GeneratedInjector, ResetPasswordActivity_GeneratedInjector, SectionsActivity_GeneratedInjector, SettingsActivity_GeneratedInjector, MainActivity_GeneratedInjector, MyNewsSelectorActivity_GeneratedInjector, SollaRioActivity_GeneratedInjector, PremiumPaywallActivity_GeneratedInjector, SearchActivity_GeneratedInjector, SplashActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
  /**
   * Extends Hilt's ActivityComponentBuilder; the retained component hands out this builder through
   * ActivityComponentManager.ActivityComponentBuilderEntryPoint, and one component is built per
   * activity.
   */
  @Subcomponent.Builder
  interface Builder extends ActivityComponentBuilder {
  }
}
