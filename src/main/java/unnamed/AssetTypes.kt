package unnamed

/**
 * The asset types that the app opens in its own article screen; other assets open on the web.
 */
object AssetTypes {
    private val SUPPORTED = setOf("article", "featureArticle", "liveArticle", "LIVE_ARTICLE")

    fun supportedAssetTypes(): Set<String> = SUPPORTED
}
