package unnamed

import android.content.Context
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.SearchFeedItemModel

/** The article click of a search result, for the screens that open it. */
object ArticleClickMapper {
    fun toArticleClick(item: SearchFeedItemModel, context: Context, position: Int): ArticleClick = ArticleClick(
        articleId = item.id,
        sectionName = item.sectionName,
        url = item.url,
        pageTitle = context.getString(R.string.search_page_title),
        headline = item.headline,
        lastModified = item.lastModifiedDateTime,
        position = position,
    )
}
