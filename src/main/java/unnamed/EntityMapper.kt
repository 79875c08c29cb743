package unnamed

import au.com.obvelix.pubapps.podcasts.models.Dates
import au.com.obvelix.pubapps.podcasts.models.Episode
import au.com.obvelix.pubapps.podcasts.models.Options
import au.com.obvelix.pubapps.podcasts.models.Program
import au.com.obvelix.pubapps.podcasts.models.Sponsor
import au.com.obvelix.pubapps.podcasts.models.Urls
import com.google.gson.Gson

/**
 * Maps the podcast models to the rows of the podcasts database and back. Options are stored as
 * their JSON text; an empty column reads back as no options.
 */
internal object EntityMapper {
    private val gson by lazy { Gson() }

    private fun Options?.toJson(): String = this?.let { gson.toJson(it) }.orEmpty()

    private fun String.toOptions(): Options? =
        takeIf { it.isNotBlank() }?.let { runCatching { gson.fromJson(it, Options::class.java) }.getOrNull() }

    fun toPodcast(program: Program) = PodcastEntity(
        id = program.id,
        name = program.name,
        order = program.order,
        author = program.author,
        imageUrl = program.imageUrl,
        descriptionHtml = program.descriptionHtml,
        modified = program.dates?.modified,
        sponsorName = program.sponsor?.name,
        sponsorUrl = program.sponsor?.url,
        category = program.category.orEmpty(),
        position = program.position ?: 0,
        options = program.options.toJson(),
        slug = program.slug,
    )

    fun toProgram(entity: PodcastEntity) = Program(
        podcastId = entity.id,
        named = entity.name,
        _order = entity.order,
        author = entity.author,
        descriptionHtml = entity.descriptionHtml,
        dates = Dates(entity.modified),
        sponsor = Sponsor(entity.sponsorName, entity.sponsorUrl),
        slug = entity.slug,
        imageUrls = Urls(image = entity.imageUrl),
        _category = entity.category,
        _position = entity.position,
        _options = entity.options.toOptions(),
    )

    fun toPlaylistEntity(program: Program, userId: String?) = PlaylistEntity(
        id = program.id,
        name = program.name,
        modified = program.dates?.modified,
        created = program.dates?.published,
        userId = userId ?: program.userId,
        curated = program.curated,
        category = program.category.orEmpty(),
        position = program.position ?: 0,
        options = program.options.toJson(),
    )

    fun toPlaylistProgram(entity: PlaylistEntity) = Program(
        playlistId = entity.id,
        named = entity.name,
        dates = Dates(entity.modified, entity.created),
        _category = entity.category,
        _position = entity.position,
        _options = entity.options.toOptions(),
    ).apply {
        curated = entity.curated
        userId = entity.userId
    }

    fun toEpisodeEntity(episode: Episode) = EpisodeEntity(
        id = episode.id,
        title = episode.title,
        audioUrl = episode.audioUrl,
        imageUrl = episode.imageUrl,
        descriptionHtml = episode.descriptionHtml,
        durationSeconds = episode.durationSeconds,
        podcastId = episode.podcastId,
        podcastName = episode.podcastName,
        season = episode.season,
        episodeType = episode.type,
        audioSizeInBytes = episode.audioSize,
        modifiedDate = episode.dates?.modified,
        publishedDate = episode.dates?.published,
        mediaDurationMs = episode.mediaDurationMs,
        slug = episode.slug,
        referenceBy = null,
    )

    /**
     * The parent is the given program when there is one, else a podcast holding the stored id
     * and name.
     */
    fun toEpisode(row: EpisodeWithPlayback, program: Program? = null): Episode {
        val entity = row.episode
        return Episode(
            id = entity.id,
            title = entity.title,
            dates = Dates(entity.modifiedDate, entity.publishedDate),
            descriptionHtml = entity.descriptionHtml,
            durationSeconds = entity.durationSeconds,
            parent = program ?: entity.podcastId?.let { Program(it, entity.podcastName.orEmpty()) },
            type = entity.episodeType,
            urls = Urls(image = entity.imageUrl, audio = entity.audioUrl),
            audioSize = entity.audioSizeInBytes,
            season = entity.season,
            slug = entity.slug,
        ).apply {
            lastPosition = row.playback?.position ?: 0L
            mediaDurationMs = entity.mediaDurationMs
        }
    }

    fun toPlayback(episode: Episode, position: Long) = Playback(episode.id, position)

    fun toPlayItemEntity(episode: Episode, playlistId: String) =
        PlayItemEntity(episodeId = episode.id, playlistId = playlistId, modified = System.currentTimeMillis(), order = 0)

    fun toPlaylistItemEntity(program: Program, episodeId: String, index: Int) =
        PlayItemEntity(episodeId = episodeId, playlistId = program.id, modified = System.currentTimeMillis(), order = index)
}
