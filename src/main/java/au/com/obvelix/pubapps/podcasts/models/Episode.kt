/*
 * Models a podcast episode deserialised by Gson, exposing its parent program and URLs through
 * nullable pass-through properties. Playback state in lastPosition and mediaDurationMs sits beside
 * the serialised fields and is set only within the module. durationMs chooses between the declared
 * durationSeconds and a media-reported length, and duration derives whole seconds from it. mock
 * builds an episode from plain values.
 */
package au.com.obvelix.pubapps.podcasts.models

import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.math.max

data class Episode(
    @SerializedName("externalId")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("dates")
    val dates: Dates?,
    @SerializedName("descriptionHtml")
    val descriptionHtml: String? = null,
    @SerializedName("durationSeconds")
    internal val durationSeconds: Long = 0L,
    @SerializedName("podcast")
    internal var parent: Program?,
    @SerializedName("episodeType")
    val type: String? = null,
    @SerializedName("urls")
    internal val urls: Urls?,
    @SerializedName("publishedAudioSizeInBytes")
    val audioSize: Long? = 0L,
    @SerializedName("season")
    val season: String? = null,
    @SerializedName("slug")
    val slug: String? = null
) {

    companion object {
        fun mock(
            id: String = UUID.randomUUID().toString(),
            title: String,
            date: Date,
            imageUrl: String,
            duration: Long,
            podcastName: String? = null,
            descriptionHtml: String = ""
        ): Episode {
            // Only the modified date is filled, so getLastPublished on a mock returns null.
            val dates = Dates(Dates.formatUtc(date))
            // Each call makes a new random program id, so two mocks never share a podcastId.
            val parent = Program(UUID.randomUUID().toString(), name = podcastName ?: "")
            val urls = Urls(image = imageUrl)
            return Episode(
                id,
                title,
                dates,
                descriptionHtml,
                duration,
                parent,
                urls = urls
            )
        }
    }

    val podcastId: String?
        get() = parent?.id

    val podcastName: String?
        get() = parent?.name

    val podcastImageUrl: String?
        get() = parent?.imageUrl

    val imageUrl: String?
        get() = urls?.image

    val audioUrl: String?
        get() = urls?.audio

    var lastPosition: Long = 0L
        internal set

    /**
     * This stays null until playback reports a length, and durationMs ignores zero or negative
     * values.
     */
    internal var mediaDurationMs: Long? = null

    /** In seconds **/
    val duration: Long
        get() = TimeUnit.MILLISECONDS.toSeconds(durationMs)

    /**
     * Uses the media-reported duration when it is positive, but never less than the declared
     * duration in seconds.
     */
    val durationMs: Long
        get() {
            // With durationSeconds 120, a media value of 125000 gives max(125000, 120000) =
            // 125000. A media value of 90000 gives 120000, and a null or 0 media value also falls
            // back to 120000.
            return mediaDurationMs?.takeIf { it > 0L }
                ?.let { max(it, TimeUnit.SECONDS.toMillis(durationSeconds)) }
                ?: TimeUnit.SECONDS.toMillis(durationSeconds)
        }
}
