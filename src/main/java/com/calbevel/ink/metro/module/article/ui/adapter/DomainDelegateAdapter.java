/*
 * Adapter delegate for WebViewElement article items. createViewHolder builds a DomainViewHolder
 * from the view model, lifecycle owner and scroll callback fixed at construction. bindItem narrows
 * the generic element to WebViewElement and hands it to the ArticleDelegateAdapter default
 * bindItem.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.WebViewElement;

import unnamed.ElementViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class DomainDelegateAdapter implements ArticleDelegateAdapter {
    private final ArticleViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    private final WebViewScrollStateCallback scrollCallback;

    public DomainDelegateAdapter(ArticleViewModel viewModel,
                                 LifecycleOwner lifecycleOwner,
                                 WebViewScrollStateCallback scrollCallback) {
        // Each check throws if its argument is null; the view model is reported under the name
        // "articleViewModel", not "viewModel".
        Intrinsics.checkNotNullParameter(viewModel, "articleViewModel");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public ElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The same view model fills three separate constructor parameters of DomainViewHolder, so
        // one instance serves every role the holder asks for.
        return new DomainViewHolder(
                parent,
                lifecycleOwner,
                scrollCallback,
                viewModel,
                viewModel,
                viewModel
        );
    }

    @Override
    public void bindItem(ElementViewHolder holder, ArticleElement item) {
        // The cast throws ClassCastException for any other element type, so the caller must route
        // only WebViewElement items to this delegate.
        bindWebViewElement(holder, (WebViewElement) item);
    }

    public void bindWebViewElement(ElementViewHolder holder, WebViewElement item) {
        ArticleDelegateAdapter.super.bindItem(holder, item);
    }
}
