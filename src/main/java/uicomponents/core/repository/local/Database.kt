package uicomponents.core.repository.local

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import uicomponents.model.Asset
import uicomponents.model.SectionAsset
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus

/**
 * Every entity field whose type has a converter pair above is stored through DataTypeConverter.
 */
@TypeConverters(DataTypeConverter::class)
@androidx.room.Database(entities = [SectionAsset::class, Asset::class, Article::class, ArticleStatus::class], version = 28, exportSchema = true)
internal abstract class Database : RoomDatabase() {
    abstract val newsFeedDao: NewsFeedDao
    abstract val articleDao: ArticleDao
    abstract val articleStatusDao: ArticleStatusDao
    abstract val articleActivityDao: ArticleActivityDao

}
