/*
 * Adapter delegate for Infogram article items. Each InfogramViewHolder it creates gets the view
 * model, lifecycle owner and scroll callback fixed at construction. Binding narrows the generic
 * element to Infogram and defers to the ArticleDelegateAdapter default bindItem.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.Infogram;

import unnamed.ElementViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class InfogramDelegateAdapter implements ArticleDelegateAdapter {
    private final ArticleViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    private final WebViewScrollStateCallback scrollCallback;

    public InfogramDelegateAdapter(ArticleViewModel viewModel,
                                   LifecycleOwner lifecycleOwner,
                                   WebViewScrollStateCallback scrollCallback) {
        // Each argument is checked for null before it is stored, and the view model is reported as
        // "articleViewModel".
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
        // The view model fills two holder parameters here, one fewer than in the Domain and Iframe
        // delegates.
        return new InfogramViewHolder(parent, lifecycleOwner, viewModel, viewModel, scrollCallback);
    }

    @Override
    public void bindItem(ElementViewHolder holder, ArticleElement item) {
        // Throws ClassCastException if the element is not an Infogram; the caller must choose this
        // delegate by element type.
        bindInfogram(holder, (Infogram) item);
    }

    public void bindInfogram(ElementViewHolder holder, Infogram item) {
        ArticleDelegateAdapter.super.bindItem(holder, item);
    }
}
