/*
 * Holds one published edition as Gson parses it from JSON, with each annotated field bound to the
 * key in its SerializedName, and presents it through IBrowsable so it can be browsed like other
 * items. Most interface methods return a field directly. A few fall back when data is missing: the
 * display name and date fall back to the name, and the last-modified time falls back to 0.
 * contentModel and applicationGuid are mutable, have no SerializedName annotation and default to
 * null in the constructor.
 */
package com.sollario.timessdk.data.model

import com.google.gson.annotations.SerializedName
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.timessdk.SdkManagerInstance
import java.io.Serializable

/**
 * Java serialization of an instance also needs every non-null nested value, such as the pullouts
 * and contentModel, to be serializable.
 */
data class PublishedEdition(
    @SerializedName("accountGUID") val accountGUID: String?,
    @SerializedName("dateFinished") val dateFinished: String?,
    @SerializedName("datePublished") val datePublished: String?,
    @SerializedName("dateStarted") val dateStarted: String?,
    @SerializedName("editionGUID") val editionGUID: String?,
    @SerializedName("editionLink") val editionLink: String?,
    @SerializedName("editionPath") val editionPath: String?,
    @SerializedName("hashmapsLink") val hashmapsLink: String?,
    @SerializedName("hashmapsLowResLink") val hashmapsLowResLink: String?,
    @SerializedName("image") var imageStr: String?,
    @SerializedName("isLive") val isLive: Boolean?,
    @SerializedName("isSupplement") val isSupplement: Boolean?,
    @SerializedName("lastUpdatedTimestamp") val lastUpdatedTimestamp: Long?,
    @SerializedName("name") val nameStr: String?,
    @SerializedName("order") val order: Int?,
    @SerializedName("publicationGUID") val publicationGUID: String?,
    @SerializedName("publishedGUID") val publishedGUID: String?,
    @SerializedName("pullouts") val pullouts: List<TemplatePullout>?,
    @SerializedName("releaseTimestamp") val releaseTimestamp: Double?,
    @SerializedName("sizes") val sizes: List<Int>?,
    @SerializedName("templatesLink") val templatesLink: String?,
    @SerializedName("templatesPath") val templatesPath: String?,
    @SerializedName("totalSize") val totalSize: Int?,
    var contentModel: PublishedEditionContentModel? = null,
    var applicationGuid: String? = null,
    @SerializedName("editionDate") val editionDate: String?
): IBrowsable, Serializable {

    override fun getId(): String? {
            return editionGUID
        }

    // The page id is always empty and the page number always 1, so an edition is treated as a
    // single page.
    override fun getPageId(): String {
            return ""
        }

    override fun getPageNum(): Int {
            return 1
        }

    // A null or empty editionDate skips formatting. A non-empty one goes to formatTimeStampToDate,
    // and the name is used if the SDK instance or the formatted result is null.
    override fun getDisplayName(): String {
            if (!editionDate.isNullOrEmpty()){
                return SdkManagerInstance.getInstance()?.formatTimeStampToDate(editionDate) ?: getName()
            }
            return getName()
        }

    override fun getName(): String {
            return nameStr ?: ""
        }

    override fun getEditionGuid(): String? {
            return getId()
        }

    override fun getPubGuid(): String? {
            return publicationGUID
        }

    override fun getIosPid(): String {
            return ""
        }

    override fun getDate(): String? {
            // Unlike getDisplayName, an empty editionDate is returned as is, and only null falls
            // back to the name.
            return editionDate ?: getName();
        }

    override fun getImage(): String? {
            return imageStr
        }

    override fun getLastModified(): Long {
            // A missing lastUpdatedTimestamp reports 0.
            return lastUpdatedTimestamp ?: 0
        }

    override fun isEncrypted(): Boolean {
        return false
    }
}
