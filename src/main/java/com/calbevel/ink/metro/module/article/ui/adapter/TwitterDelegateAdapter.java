/*
 * Adapter delegate for TweetElement article items. It holds a TwitterManager next to the view
 * model, lifecycle owner and scroll callback, and hands them to each TwitterViewHolder. Unlike the
 * sibling delegates, binding skips the ArticleDelegateAdapter default bindItem: it rejects a null
 * holder or item and then calls holder.bind directly.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.TweetElement;

import unnamed.ElementViewHolder;
import kotlin.jvm.internal.Intrinsics;
import unnamed.TwitterManager;

public final class TwitterDelegateAdapter implements ArticleDelegateAdapter {
    private final ArticleViewModel viewModel;
    private final TwitterManager twitterManager;
    private final LifecycleOwner lifecycleOwner;
    private final WebViewScrollStateCallback scrollCallback;

    public TwitterDelegateAdapter(ArticleViewModel viewModel,
                                  TwitterManager twitterManager,
                                  LifecycleOwner lifecycleOwner,
                                  WebViewScrollStateCallback scrollCallback) {
        // Each check throws at construction if its argument is null, which keeps all four fields
        // non-null.
        Intrinsics.checkNotNullParameter(viewModel, "articleViewModel");
        Intrinsics.checkNotNullParameter(twitterManager, "twitterManager");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
        this.viewModel = viewModel;
        this.twitterManager = twitterManager;
        this.lifecycleOwner = lifecycleOwner;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public ElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view model fills two holder parameters, and the manager is passed just before the
        // scroll callback.
        return new TwitterViewHolder(parent, lifecycleOwner, viewModel, viewModel, twitterManager, scrollCallback);
    }

    @Override
    public void bindItem(ElementViewHolder holder, ArticleElement item) {
        // A non-TweetElement item throws ClassCastException; a null item passes the cast and is
        // rejected by the checks in bindTweetElement.
        bindTweetElement(holder, (TweetElement) item);
    }

    public void bindTweetElement(ElementViewHolder holder, TweetElement item) {
        // Both checks throw, naming "holder" or "item", before any binding happens, so a null
        // never reaches holder.bind.
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        holder.bind(item);
    }
}
