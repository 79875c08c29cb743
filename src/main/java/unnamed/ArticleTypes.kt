package unnamed

/**
 * The asset types that the app shows on its own article screen; any other type opens as a web
 * page.
 */
fun supportedArticleTypes(): List<String> = listOf("article", "featureArticle", "liveArticle", "video")
