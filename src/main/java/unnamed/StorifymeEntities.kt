package unnamed

import androidx.room.Entity

/*
 * The stories SDK's Room entities (StorifymeDatabase, version 34), one a table as StorifymeDatabase_Impl's
 * delegate creates them; each holds its key columns and the columns the SDK reads.
 */

/** A story of a widget (table stories). */
@Entity(tableName = "stories", primaryKeys = ["id", "widgetId", "internalTags", "contentType"])
data class StoryDescriptor(
    val id: Long,
    val widgetId: Long,
    val internalTags: String = "",
    val tags: String = "",
    val contentType: String = "",
    val handle: String? = null,
    val name: String? = null,
    val url: String? = null,
    val thumbnail: String? = null,
    val position: Long? = null
)

/** When a story was seen (table seen). */
@Entity(tableName = "seen", primaryKeys = ["storyId"])
data class SeenEntity(val storyId: Long, val seenAt: Long? = null)

/** When a story was presented (table presentation). */
@Entity(tableName = "presentation", primaryKeys = ["storyId"])
data class PresentationEntity(val storyId: Long, val presentationDate: Long? = null)

/** A widget (table widgets): its type, its grid's column count and its CDN's alternative hosts. */
@Entity(tableName = "widgets", primaryKeys = ["id", "tags", "contentType"])
data class ArticleEntity(
    val id: Long,
    val tags: String = "",
    val contentType: String = "",
    val type: WidgetMode? = null,
    val gridColumnsCount: Int? = null,
    val altCdnUrls: Map<String, String>? = null
)

/** A widget's ads settings (table adConfigs). */
@Entity(tableName = "adConfigs", primaryKeys = ["widgetId"])
data class BlockEntity(val widgetId: Long)

/** A font of a widget's configuration (table fonts). */
@Entity(tableName = "fonts", primaryKeys = ["widgetId", "configProperty"])
data class RecordEntity(val widgetId: Long, val configProperty: String, val family: String = "")

/** A base HTML template (table base_templates). */
@Entity(tableName = "base_templates", primaryKeys = ["id"])
data class ItemEntity(val id: Long, val html: String)
