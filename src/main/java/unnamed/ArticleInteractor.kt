package unnamed

import io.reactivex.Single
import javax.inject.Inject
import uicomponents.article.interactor.BaseArticleInteractor
import uicomponents.core.UiComponents
import uicomponents.core.network.Environment
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.article.Article

/**
 * Article links: the web address of an article (its canonical path on its brand's site, an
 * external link for url assets), and the type check that decides whether an article id opens
 * in the app or as a web page.
 */
class ArticleInteractor @Inject constructor(
    private val articleRepository: ArticleRepository,
    private val environment: Environment
) : BaseArticleInteractor {

    override fun generateUrl(article: Article, postId: String?, isShareInfo: Boolean): String {
        val urls = article.urls
        val external = urls?.external
        val canonical = urls?.canonical
        val url = when {
            article.assetType.equals("url", true) && !external.isNullOrBlank() -> external
            canonical != null && canonical.path.isNotBlank() -> environment.getWebEndpoint(canonical.brand) + canonical.path
            else -> environment.getWebEndpoint() + urls?.published?.get(environment.endPointFlavor)?.path.orEmpty()
        }
        // A live post is addressed by its anchor; a shared link carries the app's tracking code.
        val withPost = if (postId.isNullOrBlank()) url else "$url#$postId"
        return if (isShareInfo) "$withPost?${UiComponents.uicConfig.trackingCode}" else withPost
    }

    /**
     * (true, "") when the article opens in the app, (false, its web address) when its type is one
     * the app does not show.
     */
    fun getType(articleId: String, postId: String?): Single<Pair<Boolean, String>> =
        articleRepository.getArticleData(articleId, BaseDataProvider.DataProviderType.REMOTE_OR_CACHE)
            .filter { it !is DataResult.Loading }
            .firstOrError()
            .map { result ->
                if (result is DataResult.Error) throw result.throwable
                val article = (result as DataResult.Success).data
                if (article.assetType in supportedArticleTypes()) true to "" else false to generateUrl(article, postId)
            }
}
