/*
 * Converts values that SQLite cannot hold directly into column values and back, for Room to call
 * when it reads or writes entity fields. Lists, maps and model objects become JSON text through
 * the shared gson instance. They are parsed back with a TypeToken that carries the full generic
 * type. DateTime becomes epoch milliseconds. Each from/to pair must be exact inverses for the same
 * Kotlin type, because Room picks a converter by its parameter and return types.
 */
package uicomponents.core.repository.local

import androidx.room.TypeConverter
import com.google.gson.reflect.TypeToken
import org.joda.time.DateTime
import uicomponents.model.Author
import uicomponents.model.HeadingOptions
import uicomponents.model.Link
import uicomponents.model.Tag
import uicomponents.model.article.ArticleTags
import uicomponents.model.article.ArticleUrls
import uicomponents.model.article.Participants
import uicomponents.model.article.Placeholder
import uicomponents.model.article.Sources
import uicomponents.model.utils.gson

internal class DataTypeConverter {
    @TypeConverter
    fun fromAssetAuthors(value: List<Author>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toAssetAuthors(json: String?): List<Author>? {
        // The anonymous TypeToken subclass keeps List<Author> past type erasure; with a raw List
        // type Gson would fill the list with generic maps instead of Author objects.
        return json?.let { gson.fromJson(it, object : TypeToken<List<Author>>() {}.type) }
    }

    @TypeConverter
    fun fromAssetTags(value: List<Tag>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toAssetTags(json: String?): List<Tag>? {
        return json?.let { gson.fromJson(it, object : TypeToken<List<Tag>>() {}.type) }
    }

    @TypeConverter
    fun fromAssetLinks(value: List<Link>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toAssetLinks(json: String?): List<Link>? {
        return json?.let { gson.fromJson(it, object : TypeToken<List<Link>>() {}.type) }
    }

    @TypeConverter
    fun fromStringList(value: List<String>?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toStringList(json: String?): List<String>? {
        return json?.let { gson.fromJson(it, object : TypeToken<List<String>>() {}.type) }
    }

    @TypeConverter
    fun fromDateTime(date: DateTime?): Long? {
        // Only the instant is stored: DateTime(Long) in toDateTime rebuilds it in the default time
        // zone, so a value made in another zone comes back with the same millis but a different
        // zone.
        return date?.millis
    }

    @TypeConverter
    fun toDateTime(value: Long?): DateTime? {
        return value?.let { DateTime(it) }
    }

    @TypeConverter
    fun fromPlaceholderMap(map: Map<String, Placeholder>?): String? {
        return map?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toPlaceholderMap(json: String?): Map<String, Placeholder>? {
        return json?.let { gson.fromJson(it, object : TypeToken<Map<String, Placeholder>>() {}.type) }
    }

    /**
     * Unlike the nullable pairs above, a null list is written as an empty string rather than SQL
     * NULL, and the return type is non-null.
     */
    @TypeConverter
    fun fromPlaceholderList(list: List<Placeholder>?): String {
        return list?.let { gson.toJson(it) } ?: ""
    }

    @TypeConverter
    fun toPlaceholderList(json: String?): List<Placeholder> {
        // A null column reads back as an empty list, so callers of this pair never receive null.
        return json?.let { gson.fromJson(it, object : TypeToken<List<Placeholder>>() {}.type) }
            ?: emptyList()
    }

    @TypeConverter
    fun fromArticleUrls(value: ArticleUrls?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toArticleUrls(json: String?): ArticleUrls? {
        // ArticleUrls is not generic, so this TypeToken yields the same Type as the class itself;
        // the form only keeps the readers uniform.
        return json?.let { gson.fromJson(it, object : TypeToken<ArticleUrls>() {}.type) }
    }

    @TypeConverter
    fun fromArticleTags(value: ArticleTags?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toArticleTags(json: String?): ArticleTags? {
        return json?.let { gson.fromJson(it, object : TypeToken<ArticleTags>() {}.type) }
    }

    @TypeConverter
    fun fromHeadingOptions(value: HeadingOptions?): String? {
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toHeadingOptions(json: String?): HeadingOptions? {
        return json?.let { gson.fromJson(it, object : TypeToken<HeadingOptions>() {}.type) }
    }

    /**
     * Converts one Participants value to and from JSON; Room chooses this pair by the Participants
     * type.
     */
    @TypeConverter
    fun fromAuthorList(list: Participants?): String? {
        return list?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun toAuthorList(json: String?): Participants? {
        return json?.let { gson.fromJson(it, object : TypeToken<Participants>() {}.type) }
    }

    /**
     * Same null handling as the Placeholder list pair: null goes out as an empty string, and a
     * null column comes back as an empty list.
     */
    @TypeConverter
    fun fromWireStorySources(list: List<Sources>?): String {
        return list?.let { gson.toJson(it) } ?: ""
    }

    @TypeConverter
    fun toWireStorySources(json: String?): List<Sources> {
        return json?.let { gson.fromJson(it, object : TypeToken<List<Sources>>() {}.type) }
            ?: emptyList()
    }
}
