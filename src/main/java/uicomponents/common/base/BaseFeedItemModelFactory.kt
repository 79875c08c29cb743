package uicomponents.common.base

import uicomponents.core.network.Environment
import uicomponents.model.Asset
import uicomponents.model.Canonical
import uicomponents.model.Published
import uicomponents.model.feeditem.ArticleClick
import unnamed.AssetTypes
import io.reactivex.subjects.PublishSubject
import unnamed.StringHelper

interface BaseFeedItemModelFactory {
    /**
     * Returns the appropriate article click handler to use.
     */
    fun <T : Function1<*, *>> selectArticleClick(
        asset: Asset,
        regexForceExternal: List<String>?,
        internalArticleClick: T?,
        externalArticleClick: T?
    ): T? {
        // Content that is not internal, or matches a force-external pattern, goes to the external
        // handler.
        return if (!isInternalArticle(asset) || matchesForceExternal(asset, regexForceExternal)) {
            externalArticleClick
        } else internalArticleClick
    }

    /**
     * Returns the  appropriate article clickSubject to use.
     */
    fun selectArticleClickSubject(
        asset: Asset,
        regexForceExternal: List<String>?,
        internalArticleClickSubject: PublishSubject<ArticleClick>,
        externalArticleClickSubject: PublishSubject<ArticleClick>
    ): PublishSubject<ArticleClick> {
        return if (!isInternalArticle(asset) || matchesForceExternal(asset, regexForceExternal)) {
            externalArticleClickSubject
        } else internalArticleClickSubject

    }

    /**
     * Returns the url to use for the article. For external content
     * this will be an external link. Otherwise it will be our
     * web app url.
     */
    fun getArticleUrl(
        asset: Asset,
        environment: Environment,
        regexForceExternal: List<String>?
    ): String {
        // Url-type assets prefer their external link and otherwise use the web endpoint plus the
        // published path.
        if (asset.assetType.equals("url", true)) {
            asset.urls?.external?.let { url ->
                return url
            }
            // A missing published path leaves only the bare web endpoint.
            return "${environment.getWebEndpoint()}${getPublishedPath(
                asset.urls?.published,
                environment
            ) ?: ""}"
        }

        return if (!isInternalArticle(asset) || matchesForceExternal(asset, regexForceExternal)) {
            // A non-blank canonical path is joined to the endpoint for the canonical brand;
            // otherwise it falls back to the published path.
            asset.urls?.canonical?.let { canonical ->
                canonical.path
                    ?.takeIf { it.isNotBlank() }
                    ?.let { path ->
                        return "${environment.getWebEndpoint(asset.urls?.canonical?.brand)}$path"
                    }

            }
            "${environment.getWebEndpoint()}${getPublishedPath(
                asset.urls?.published,
                environment
            ) ?: ""}"
        } else {
            // Internal articles use the asset id instead of a URL.
            asset.id
        }
    }


    fun isUrlRewritten(
        asset: Asset,
        environment: Environment,
        regexForceExternal: List<String>?
    ): Boolean {
        // True whenever getArticleUrl returned something other than the id, meaning an external or
        // web URL was chosen.
        return asset.id != getArticleUrl(asset, environment, regexForceExternal)
    }

    /**
     * Checks if the item contains an article that is supported
     * by the app and is NOT immersive content
     */
    fun isInternalArticle(asset: Asset): Boolean {
        // The asset type must be in the supported set and its subType must not be "immersive".
        return AssetTypes.supportedAssetTypes().contains(asset.assetType) && asset.subType != "immersive"
    }

    /**
     *  Checks if the asset path matches to any of the regex filters provided.
     *
     *  A true response implies the article will be forced to open
     *  externally as it can't be supported in-app.
     */
    fun matchesForceExternal(asset: Asset, regexForceExternal: List<String>?): Boolean {
        // A null pattern list or missing canonical path gives false.
        return regexForceExternal?.let {
            asset.urls?.canonical?.path?.let {
                return StringHelper.matchesAnyRegex(it, regexForceExternal)
            }
        } == true
    }

    /**
    Returns the published path for the specified environment.
     */
    fun getPublishedPath(published: Published?, environment: Environment): String? {
        // The flavor picks which published variant to read; "afr" reads the smh entry, and unknown
        // flavors give null.
        val url: Canonical? = when (environment.endPointFlavor) {
            "smh" -> published?.smh
            "afr" -> published?.smh
            "theage" -> published?.theage
            "watoday" -> published?.watoday
            "canberratimes" -> published?.canberratimes
            else -> null
        }

        return url?.path
    }
}
