/*
 * Adapter delegate for Instagram article items. It takes an InstagramManager next to the view
 * model, lifecycle owner and scroll callback, and passes all of them to each InstagramViewHolder
 * it creates. bindItem narrows the generic element to Instagram and forwards it to the
 * ArticleDelegateAdapter default bindItem.
 */
package com.calbevel.ink.metro.module.article.ui.adapter;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.calbevel.ink.metro.module.article.ui.WebViewScrollStateCallback;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;

import uicomponents.article.instagram.InstagramManager;
import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.Instagram;

import unnamed.ElementViewHolder;
import kotlin.jvm.internal.Intrinsics;

public final class InstagramDelegateAdapter implements ArticleDelegateAdapter {
    private final ArticleViewModel viewModel;
    private final LifecycleOwner lifecycleOwner;
    private final WebViewScrollStateCallback scrollCallback;
    private final InstagramManager instagramManager;

    public InstagramDelegateAdapter(ArticleViewModel viewModel,
                                    InstagramManager instagramManager,
                                    LifecycleOwner lifecycleOwner,
                                    WebViewScrollStateCallback scrollCallback) {
        // The checks follow constructor order; any null argument throws before any field is
        // assigned.
        Intrinsics.checkNotNullParameter(viewModel, "articleViewModel");
        Intrinsics.checkNotNullParameter(instagramManager, "instagramManager");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        Intrinsics.checkNotNullParameter(scrollCallback, "scrollCallback");
        this.viewModel = viewModel;
        this.instagramManager = instagramManager;
        this.lifecycleOwner = lifecycleOwner;
        this.scrollCallback = scrollCallback;
    }

    @Override
    public ElementViewHolder createViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The holder's argument order is parent, lifecycle owner, view model twice, manager,
        // callback, which differs from this constructor's parameter order.
        return new InstagramViewHolder(parent, lifecycleOwner, viewModel, viewModel, instagramManager, scrollCallback);
    }

    @Override
    public void bindItem(ElementViewHolder holder, ArticleElement item) {
        // Throws ClassCastException for any element other than Instagram; a null item passes the
        // cast unchanged.
        bindInstagram(holder, (Instagram) item);
    }

    public void bindInstagram(ElementViewHolder holder, Instagram item) {
        ArticleDelegateAdapter.super.bindItem(holder, item);
    }
}
