/*
 * Adapter delegate for Iframe article items. It holds more collaborators than the other delegates,
 * a TikTokManager and a NetworkMonitor, and passes them to each IframeViewHolder along with the
 * view model, lifecycle owner and scroll callback. bindItem narrows the element to Iframe and
 * forwards it to the ArticleDelegateAdapter default bindItem.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import uicomponents.core.network.NetworkMonitor;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.Iframe;

import unnamed.ElementViewHolder;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TikTokManager;

public final class IframeDelegateAdapter implements ArticleDelegateAdapter {
    private final LifecycleOwner lifecycleOwner;
    private final ArticleViewModel viewModel;
    private final TikTokManager tikTokManager;
    private final NetworkMonitor networkMonitor;
    private final WebViewScrollStateCallback scrollCallback;

    public IframeDelegateAdapter(LifecycleOwner lifecycleOwner,
                                 ArticleViewModel viewModel,
                                 TikTokManager tikTokManager,
                                 NetworkMonitor networkMonitor,
                                 WebViewScrollStateCallback scrollCallback) {
        // All five dependencies are checked before any field is set, so a null argument fails
        // construction and leaves no half-built adapter.
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(viewModel, "articleViewModel");
        Intrinsics.checkNotNullParameter(tikTokManager, "tikTokManager");
        Intrinsics.checkNotNullParameter(networkMonitor, "networkMonitor");
        Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.tikTokManager = tikTokManager;
        this.networkMonitor = networkMonitor;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public ElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view model fills three consecutive holder parameters; the argument order here is not
        // the constructor's order, with lifecycleOwner placed near the end.
        return new IframeViewHolder(parent, viewModel, viewModel, viewModel, tikTokManager, networkMonitor, lifecycleOwner, scrollCallback);
    }

    @Override
    public void bindItem(ElementViewHolder holder, ArticleElement item) {
        // Any element that is not an Iframe throws ClassCastException here, so routing by element
        // type must happen before this call.
        bindIframe(holder, (Iframe) item);
    }

    public void bindIframe(ElementViewHolder holder, Iframe item) {
        // Explicit super call to the interface's default method, the same path the other delegates
        // use except the Twitter one.
        ArticleDelegateAdapter.super.bindItem(holder, item);
    }
}
