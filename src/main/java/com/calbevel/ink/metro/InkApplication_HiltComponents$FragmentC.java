/*
 * Declares the fragment-scoped Dagger subcomponent as one abstract type that inherits the injector
 * interface of each listed fragment, so the same component can inject any of them. Its other
 * supertypes expose the fragment's default view-model factories and the builder for views attached
 * to a fragment, which ViewWithFragmentC implements.
 */
package com.calbevel.ink.metro;

import com.calbevel.ink.metro.common.ui.LoadingDialogFragment_GeneratedInjector;
import com.calbevel.ink.metro.common.ui.WebViewFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.ArticleFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.article.ui.MeteringFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordConfirmFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.main.more.ui.MoreFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.main.sections.ui.SectionNewsFeedFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.main.userprofile.ui.UserProfileFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsFeedFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.paywall.ui.PaywallPackageFragment_GeneratedInjector;
import com.calbevel.ink.metro.module.todayspaper.TodaysPaperTabFragment_GeneratedInjector;

import dagger.Subcomponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * A new fragment can only be injected through this component once its injector interface appears
 * in this supertype list; DefaultViewModelFactories.FragmentEntryPoint is the route by which a
 * fragment looks up its default view-model factory.
 */
public abstract class InkApplication_HiltComponents$FragmentC implements LoadingDialogFragment_GeneratedInjector, WebViewFragment_GeneratedInjector, ArticleFragment_GeneratedInjector, MeteringFragment_GeneratedInjector, ResetPasswordConfirmFragment_GeneratedInjector, ResetPasswordFragment_GeneratedInjector, MoreFragment_GeneratedInjector, SectionNewsFeedFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, UserProfileFragment_GeneratedInjector, MyNewsFeedFragment_GeneratedInjector, MyNewsSelectorFragment_GeneratedInjector, PaywallPackageFragment_GeneratedInjector, TodaysPaperTabFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
  /**
   * Created once per fragment through this Builder, which extends Hilt's FragmentComponentBuilder.
   */
  @Subcomponent.Builder
  interface Builder extends FragmentComponentBuilder {
  }
}
