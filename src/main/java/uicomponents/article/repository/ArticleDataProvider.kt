package uicomponents.article.repository

import io.reactivex.Observable
import io.reactivex.Single
import uicomponents.core.network.Environment
import uicomponents.core.repository.dataprovider.DataProvider
import uicomponents.core.repository.local.ArticleDao
import uicomponents.core.repository.remote.Api
import uicomponents.model.article.Article

/**
 * An article by id: stored in Room, fetched from the article endpoint. A stored miss fails with
 * [ArticleNotFoundException], so the remote fetch can follow.
 */
class ArticleDataProvider(
    private val api: Api,
    private val articleDao: ArticleDao,
    private val environment: Environment
) : DataProvider<String, Article>() {

    override fun getCache(input: String?): Observable<Article> = Observable.fromCallable {
        articleDao.getArticle(input.orEmpty()) ?: throw ArticleNotFoundException(input.orEmpty())
    }

    override fun getRemote(input: String?): Single<Article> = api.getArticle(environment.articleEndpoint + input)

    override fun setCache(input: String?, data: Article) = articleDao.insertArticle(data)
}
