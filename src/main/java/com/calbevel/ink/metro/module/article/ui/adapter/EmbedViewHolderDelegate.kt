package com.calbevel.ink.metro.module.article.ui.adapter

import com.calbevel.ink.metro.modules.recommendations.RecommendationsWidget

/**
 *  Combines the delegates needed by the article's embed view holders
 */
interface EmbedViewHolderDelegate :
    IframeViewHolder.Delegate,
    TwitterViewHolder.Delegate,
    InfogramViewHolder.Delegate,
    InstagramViewHolder.Delegate,
    FacebookViewHolder.Delegate,
    RecommendationsWidget.Delegate,
    DomainViewHolder.Delegate,
    EmbedExpandDelegate
