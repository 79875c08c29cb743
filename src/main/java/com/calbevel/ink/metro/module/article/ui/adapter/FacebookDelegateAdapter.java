/*
 * Adapter delegate for FacebookElement article items. It keeps an enabled flag, fixed at
 * construction, and passes it first to every FacebookViewHolder it creates, along with the view
 * model, lifecycle owner and scroll callback. Binding narrows the item to FacebookElement and
 * defers to the ArticleDelegateAdapter default bindItem.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.FacebookElement;

import unnamed.ElementViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class FacebookDelegateAdapter implements ArticleDelegateAdapter {
    private final ArticleViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    private final WebViewScrollStateCallback scrollCallback;
    /**
     * A primitive, so it needs no null check; every holder this adapter creates gets the same
     * value.
     */
    private final boolean enabled;

    public FacebookDelegateAdapter(boolean enabled,
                                   ArticleViewModel viewModel,
                                   LifecycleOwner lifecycleOwner,
                                   WebViewScrollStateCallback scrollCallback) {
        Intrinsics.checkNotNullParameter(viewModel, "articleViewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
        this.enabled = enabled;
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public ElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view model is passed twice, filling two separate holder parameters; its position
        // after parent differs from the other delegates.
        return new FacebookViewHolder(enabled, parent, viewModel, viewModel, lifecycleOwner, scrollCallback);
    }

    @Override
    public void bindItem(ElementViewHolder holder, ArticleElement item) {
        // Throws ClassCastException if the item is not a FacebookElement; a null item passes the
        // cast and reaches the default bindItem as null.
        bindFacebookElement(holder, (FacebookElement) item);
    }

    public void bindFacebookElement(ElementViewHolder holder, FacebookElement item) {
        ArticleDelegateAdapter.super.bindItem(holder, item);
    }
}
