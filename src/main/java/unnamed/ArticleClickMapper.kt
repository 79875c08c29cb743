package unnamed

import android.content.Context
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.SearchFeedItemModel

/** The tap on a search result, as the screens that open articles take it. */
object ArticleClickMapper {

    fun toArticleClick(item: SearchFeedItemModel, context: Context, position: Int): ArticleClick =
        ArticleClick(
            articleId = item.id,
            sectionName = item.sectionName,
            url = item.url,
            pageTitle = context.getString(R.string.search_field_hint),
            headline = item.headline,
            lastModified = item.lastModifiedDateTime,
            position = position,
        )
}
