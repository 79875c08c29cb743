/*
 * Implements the episode data-access contract against a Room database by preparing raw SQL on a
 * connection, binding arguments by 1-based position and mapping each result row by hand into an
 * EpisodeEntity. Every call runs inside performSuspending, whose two flags choose read-only versus
 * write and whether a transaction wraps the work. The row-reading queries attach each episode's
 * Playback in two passes over one statement: the first pass collects episode ids as keys of an
 * ArrayMap, the statement is reset, a helper fills that map from the playbacks table, and the
 * second pass builds the results and looks their Playback up by id. Single inserts and list
 * inserts both go through one shared insert adapter, and every prepared statement is closed in a
 * finally block, even when binding or stepping throws.
 */
package unnamed

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import au.com.obvelix.pubapps.podcasts.datasource.local.room.EpisodesDao
import kotlin.reflect.KClass

/**
 * Holds no state between calls apart from the database and the insert adapter, so each method
 * prepares, uses and closes its own statements.
 */
class EpisodesDaoImpl(
  private val database: RoomDatabase,
) : EpisodesDao {
  /**
   * Created once and reused by both insert overloads; how it maps EpisodeEntity fields to columns
   * is defined by EpisodeInsertAdapter, not here.
   */
  private val insertAdapter: EntityInsertAdapter<EpisodeEntity> = EpisodeInsertAdapter()

  /**
   * Deletes a podcast's episodes; with includeReferenced false it keeps every row whose
   * referenceBy holds a non-empty string, and with true it deletes them all.
   */
  override suspend fun deleteAll(podcastId: String, includeReferenced: Boolean) {
    // The second placeholder turns the filter off: binding 1 makes `1 = 1` true for every row,
    // while binding 0 leaves only rows whose referenceBy is NULL or the empty string.
    // setReferences writes NULL for a null argument, so such rows count as unreferenced here.
    val _sql: String =
        "\n" +
            "        DELETE FROM episodes\n" +
            "        WHERE podcastId = ?\n" +
            "        AND (\n" +
            "            ? = 1 OR (referenceBy IS NULL OR referenceBy = '')\n" +
            "        )\n" +
            "    "
    // Flags are read-only false and in-transaction true, so the delete runs as a write inside a
    // transaction.
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, podcastId)
        _argIndex = 2
        // SQLite has no boolean type, so the flag is bound as the integer 1 or 0 to match the `? =
        // 1` test.
        val _tmp: Int = if (includeReferenced) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        // One step executes the DELETE; the number of removed rows is not read or returned.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the episode with this id joined to its Playback, or null when no episodes row has that
   * id.
   */
  override suspend fun find(id: String): EpisodeWithPlayback? {
    val _sql: String = "SELECT * FROM episodes WHERE id = ? LIMIT 1"
    // Read-only but still in a transaction, so the playbacks lookup made between the two passes
    // sees the same data as the episode row.
    return performSuspending(database, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Column positions are resolved by name before any step; a missing column throws here
        // instead of returning a half-built entity.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfDescriptionHtml: Int = getColumnIndexOrThrow(_stmt, "descriptionHtml")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfPodcastId: Int = getColumnIndexOrThrow(_stmt, "podcastId")
        val _columnIndexOfPodcastName: Int = getColumnIndexOrThrow(_stmt, "podcastName")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisodeType: Int = getColumnIndexOrThrow(_stmt, "episodeType")
        val _columnIndexOfAudioSizeInBytes: Int = getColumnIndexOrThrow(_stmt, "audioSizeInBytes")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfPublishedDate: Int = getColumnIndexOrThrow(_stmt, "publishedDate")
        val _columnIndexOfMediaDurationMs: Int = getColumnIndexOrThrow(_stmt, "mediaDurationMs")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfReferenceBy: Int = getColumnIndexOrThrow(_stmt, "referenceBy")
        // Keys are episode ids and values start as null; the helper replaces a value only when a
        // playbacks row exists for that id.
        val _collectionPlayback: ArrayMap<String, Playback?> = ArrayMap()
        // First pass over the result only gathers ids; with LIMIT 1 the map holds at most one key.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          _collectionPlayback.put(_tmpKey, null)
        }
        // Rewinds the statement so the second pass below re-runs the same query with the same
        // bound id.
        _stmt.reset()
        // Must run after the map is filled and before the second pass reads from it, or every
        // Playback would come back null.
        __fetchRelationshipPlaybacks(_connection, _collectionPlayback)
        val _result: EpisodeWithPlayback?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAudioUrl: String?
          if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            _tmpAudioUrl = null
          } else {
            _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpDescriptionHtml: String?
          if (_stmt.isNull(_columnIndexOfDescriptionHtml)) {
            _tmpDescriptionHtml = null
          } else {
            _tmpDescriptionHtml = _stmt.getText(_columnIndexOfDescriptionHtml)
          }
          val _tmpDurationSeconds: Long
          // Read without an isNull check; SQLite returns 0 for a NULL read as an integer, so a
          // NULL here would become 0.
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpPodcastId: String?
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpPodcastId = null
          } else {
            _tmpPodcastId = _stmt.getText(_columnIndexOfPodcastId)
          }
          val _tmpPodcastName: String?
          if (_stmt.isNull(_columnIndexOfPodcastName)) {
            _tmpPodcastName = null
          } else {
            _tmpPodcastName = _stmt.getText(_columnIndexOfPodcastName)
          }
          val _tmpSeason: String?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getText(_columnIndexOfSeason)
          }
          val _tmpEpisodeType: String?
          if (_stmt.isNull(_columnIndexOfEpisodeType)) {
            _tmpEpisodeType = null
          } else {
            _tmpEpisodeType = _stmt.getText(_columnIndexOfEpisodeType)
          }
          val _tmpAudioSizeInBytes: Long?
          if (_stmt.isNull(_columnIndexOfAudioSizeInBytes)) {
            _tmpAudioSizeInBytes = null
          } else {
            _tmpAudioSizeInBytes = _stmt.getLong(_columnIndexOfAudioSizeInBytes)
          }
          val _tmpModifiedDate: String?
          if (_stmt.isNull(_columnIndexOfModifiedDate)) {
            _tmpModifiedDate = null
          } else {
            _tmpModifiedDate = _stmt.getText(_columnIndexOfModifiedDate)
          }
          val _tmpPublishedDate: String?
          if (_stmt.isNull(_columnIndexOfPublishedDate)) {
            _tmpPublishedDate = null
          } else {
            _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate)
          }
          val _tmpMediaDurationMs: Long?
          if (_stmt.isNull(_columnIndexOfMediaDurationMs)) {
            _tmpMediaDurationMs = null
          } else {
            _tmpMediaDurationMs = _stmt.getLong(_columnIndexOfMediaDurationMs)
          }
          val _tmpSlug: String?
          if (_stmt.isNull(_columnIndexOfSlug)) {
            _tmpSlug = null
          } else {
            _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          }
          val _tmpReferenceBy: String?
          if (_stmt.isNull(_columnIndexOfReferenceBy)) {
            _tmpReferenceBy = null
          } else {
            _tmpReferenceBy = _stmt.getText(_columnIndexOfReferenceBy)
          }
          val _tmpEpisode: EpisodeEntity
          _tmpEpisode = EpisodeEntity(_tmpId,_tmpTitle,_tmpAudioUrl,_tmpImageUrl,_tmpDescriptionHtml,_tmpDurationSeconds,_tmpPodcastId,_tmpPodcastName,_tmpSeason,_tmpEpisodeType,_tmpAudioSizeInBytes,_tmpModifiedDate,_tmpPublishedDate,_tmpMediaDurationMs,_tmpSlug,_tmpReferenceBy)
          val _tmpPlaybackRelation: Playback?
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          // Gives null when the playbacks table has no row for this episode.
          _tmpPlaybackRelation = _collectionPlayback.get(_tmpKey_1)
          _result = EpisodeWithPlayback(_tmpEpisode,_tmpPlaybackRelation)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one page of a podcast's episodes, newest modifiedDate first with ties broken by
   * descending id, starting after the row named by beforeModifiedDate and beforeId.
   */
  override suspend fun findAll(
    podcastId: String,
    limit: Int,
    beforeModifiedDate: String?,
    beforeId: String?,
  ): List<EpisodeWithPlayback> {
    // Keyset paging: with beforeModifiedDate null the cursor test passes for every row and the
    // first page is returned. Otherwise a row qualifies when its effective date is earlier than
    // the cursor, or equal to it and its id is smaller; a null beforeId accepts every id at that
    // date. A NULL modifiedDate is replaced by the fixed fallback string on both sides, so such
    // rows sort together by id alone. Dates are compared as text, so this ordering holds only if
    // the stored values sort correctly as strings.
    val _sql: String = "\n" +
            "        SELECT * FROM episodes\n" +
            "        WHERE podcastId = ?\n" +
            "        AND (\n" +
            "            ? IS NULL\n" +
            "            OR COALESCE(modifiedDate, '1970-01-01') < COALESCE(?, '1970-01-01')\n" +
            "            OR (\n" +
            "            COALESCE(modifiedDate, '1970-01-01') = COALESCE(?, '1970-01-01')\n" +
            "            AND (? IS NULL OR id < ?)\n" +
            "            )\n" +
            "        )\n" +
            "        ORDER BY COALESCE(modifiedDate, '1970-01-01') DESC, id DESC\n" +
            "        LIMIT ?\n" +
            "        "
    // Read-only in a transaction, so the page and the Playback rows fetched for it come from one
    // consistent snapshot.
    return performSuspending(database, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, podcastId)
        _argIndex = 2
        // Placeholders 2, 3 and 4 all receive beforeModifiedDate because the SQL uses it three
        // times: the null check, the less-than test and the equality test.
        if (beforeModifiedDate == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, beforeModifiedDate)
        }
        _argIndex = 3
        if (beforeModifiedDate == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, beforeModifiedDate)
        }
        _argIndex = 4
        if (beforeModifiedDate == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, beforeModifiedDate)
        }
        // Placeholders 5 and 6 both carry beforeId, for its null check and for the `id < ?`
        // comparison.
        _argIndex = 5
        if (beforeId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, beforeId)
        }
        _argIndex = 6
        if (beforeId == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, beforeId)
        }
        // Passing the last row's modifiedDate and id back as the cursor continues the list: for a
        // page ending at (M, "b"), the next call returns rows dated before M, then rows dated M
        // with ids below "b", such as "a".
        _argIndex = 7
        // Bound as a 64-bit integer; a limit of 0 returns an empty list, and SQLite treats a
        // negative LIMIT as no limit at all.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfDescriptionHtml: Int = getColumnIndexOrThrow(_stmt, "descriptionHtml")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfPodcastId: Int = getColumnIndexOrThrow(_stmt, "podcastId")
        val _columnIndexOfPodcastName: Int = getColumnIndexOrThrow(_stmt, "podcastName")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisodeType: Int = getColumnIndexOrThrow(_stmt, "episodeType")
        val _columnIndexOfAudioSizeInBytes: Int = getColumnIndexOrThrow(_stmt, "audioSizeInBytes")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfPublishedDate: Int = getColumnIndexOrThrow(_stmt, "publishedDate")
        val _columnIndexOfMediaDurationMs: Int = getColumnIndexOrThrow(_stmt, "mediaDurationMs")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfReferenceBy: Int = getColumnIndexOrThrow(_stmt, "referenceBy")
        // Can hold up to `limit` ids; the helper splits a map larger than 999 keys into several IN
        // queries.
        val _collectionPlayback: ArrayMap<String, Playback?> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          _collectionPlayback.put(_tmpKey, null)
        }
        // Rewinds the statement so the loop below sees the same page again, now with the Playback
        // map filled.
        _stmt.reset()
        __fetchRelationshipPlaybacks(_connection, _collectionPlayback)
        val _result: MutableList<EpisodeWithPlayback> = mutableListOf()
        // Rows are added in the ORDER BY order from the SQL, so the last element supplies the
        // cursor for the next page.
        while (_stmt.step()) {
          val _item_1: EpisodeWithPlayback
          val _tmpEpisode: EpisodeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAudioUrl: String?
          if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            _tmpAudioUrl = null
          } else {
            _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpDescriptionHtml: String?
          if (_stmt.isNull(_columnIndexOfDescriptionHtml)) {
            _tmpDescriptionHtml = null
          } else {
            _tmpDescriptionHtml = _stmt.getText(_columnIndexOfDescriptionHtml)
          }
          val _tmpDurationSeconds: Long
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpPodcastId: String?
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpPodcastId = null
          } else {
            _tmpPodcastId = _stmt.getText(_columnIndexOfPodcastId)
          }
          val _tmpPodcastName: String?
          if (_stmt.isNull(_columnIndexOfPodcastName)) {
            _tmpPodcastName = null
          } else {
            _tmpPodcastName = _stmt.getText(_columnIndexOfPodcastName)
          }
          val _tmpSeason: String?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getText(_columnIndexOfSeason)
          }
          val _tmpEpisodeType: String?
          if (_stmt.isNull(_columnIndexOfEpisodeType)) {
            _tmpEpisodeType = null
          } else {
            _tmpEpisodeType = _stmt.getText(_columnIndexOfEpisodeType)
          }
          val _tmpAudioSizeInBytes: Long?
          if (_stmt.isNull(_columnIndexOfAudioSizeInBytes)) {
            _tmpAudioSizeInBytes = null
          } else {
            _tmpAudioSizeInBytes = _stmt.getLong(_columnIndexOfAudioSizeInBytes)
          }
          val _tmpModifiedDate: String?
          if (_stmt.isNull(_columnIndexOfModifiedDate)) {
            _tmpModifiedDate = null
          } else {
            _tmpModifiedDate = _stmt.getText(_columnIndexOfModifiedDate)
          }
          val _tmpPublishedDate: String?
          if (_stmt.isNull(_columnIndexOfPublishedDate)) {
            _tmpPublishedDate = null
          } else {
            _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate)
          }
          val _tmpMediaDurationMs: Long?
          if (_stmt.isNull(_columnIndexOfMediaDurationMs)) {
            _tmpMediaDurationMs = null
          } else {
            _tmpMediaDurationMs = _stmt.getLong(_columnIndexOfMediaDurationMs)
          }
          val _tmpSlug: String?
          if (_stmt.isNull(_columnIndexOfSlug)) {
            _tmpSlug = null
          } else {
            _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          }
          val _tmpReferenceBy: String?
          if (_stmt.isNull(_columnIndexOfReferenceBy)) {
            _tmpReferenceBy = null
          } else {
            _tmpReferenceBy = _stmt.getText(_columnIndexOfReferenceBy)
          }
          _tmpEpisode = EpisodeEntity(_tmpId,_tmpTitle,_tmpAudioUrl,_tmpImageUrl,_tmpDescriptionHtml,_tmpDurationSeconds,_tmpPodcastId,_tmpPodcastName,_tmpSeason,_tmpEpisodeType,_tmpAudioSizeInBytes,_tmpModifiedDate,_tmpPublishedDate,_tmpMediaDurationMs,_tmpSlug,_tmpReferenceBy)
          val _tmpPlaybackRelation: Playback?
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          // A null entry means no playbacks row matched this episode id.
          _tmpPlaybackRelation = _collectionPlayback.get(_tmpKey_1)
          _item_1 = EpisodeWithPlayback(_tmpEpisode,_tmpPlaybackRelation)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as find but matches on slug; if several rows share a slug, LIMIT 1 with no ORDER
   * BY picks one of them without a defined choice.
   */
  override suspend fun findBySlug(slug: String): EpisodeWithPlayback? {
    val _sql: String = "SELECT * FROM episodes WHERE slug = ? LIMIT 1"
    // Read-only in a transaction, as in find, so the Playback fetch matches the episode row.
    return performSuspending(database, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, slug)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "imageUrl")
        val _columnIndexOfDescriptionHtml: Int = getColumnIndexOrThrow(_stmt, "descriptionHtml")
        val _columnIndexOfDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "durationSeconds")
        val _columnIndexOfPodcastId: Int = getColumnIndexOrThrow(_stmt, "podcastId")
        val _columnIndexOfPodcastName: Int = getColumnIndexOrThrow(_stmt, "podcastName")
        val _columnIndexOfSeason: Int = getColumnIndexOrThrow(_stmt, "season")
        val _columnIndexOfEpisodeType: Int = getColumnIndexOrThrow(_stmt, "episodeType")
        val _columnIndexOfAudioSizeInBytes: Int = getColumnIndexOrThrow(_stmt, "audioSizeInBytes")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfPublishedDate: Int = getColumnIndexOrThrow(_stmt, "publishedDate")
        val _columnIndexOfMediaDurationMs: Int = getColumnIndexOrThrow(_stmt, "mediaDurationMs")
        val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
        val _columnIndexOfReferenceBy: Int = getColumnIndexOrThrow(_stmt, "referenceBy")
        // Keyed by id, not slug, because the helper matches playbacks on episodeId.
        val _collectionPlayback: ArrayMap<String, Playback?> = ArrayMap()
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          _collectionPlayback.put(_tmpKey, null)
        }
        // Rewinds after the first pass so the single row can be read again.
        _stmt.reset()
        // Fills the map before the row is mapped below.
        __fetchRelationshipPlaybacks(_connection, _collectionPlayback)
        val _result: EpisodeWithPlayback?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpAudioUrl: String?
          if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            _tmpAudioUrl = null
          } else {
            _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpImageUrl: String?
          if (_stmt.isNull(_columnIndexOfImageUrl)) {
            _tmpImageUrl = null
          } else {
            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
          }
          val _tmpDescriptionHtml: String?
          if (_stmt.isNull(_columnIndexOfDescriptionHtml)) {
            _tmpDescriptionHtml = null
          } else {
            _tmpDescriptionHtml = _stmt.getText(_columnIndexOfDescriptionHtml)
          }
          val _tmpDurationSeconds: Long
          _tmpDurationSeconds = _stmt.getLong(_columnIndexOfDurationSeconds)
          val _tmpPodcastId: String?
          if (_stmt.isNull(_columnIndexOfPodcastId)) {
            _tmpPodcastId = null
          } else {
            _tmpPodcastId = _stmt.getText(_columnIndexOfPodcastId)
          }
          val _tmpPodcastName: String?
          if (_stmt.isNull(_columnIndexOfPodcastName)) {
            _tmpPodcastName = null
          } else {
            _tmpPodcastName = _stmt.getText(_columnIndexOfPodcastName)
          }
          val _tmpSeason: String?
          if (_stmt.isNull(_columnIndexOfSeason)) {
            _tmpSeason = null
          } else {
            _tmpSeason = _stmt.getText(_columnIndexOfSeason)
          }
          val _tmpEpisodeType: String?
          if (_stmt.isNull(_columnIndexOfEpisodeType)) {
            _tmpEpisodeType = null
          } else {
            _tmpEpisodeType = _stmt.getText(_columnIndexOfEpisodeType)
          }
          val _tmpAudioSizeInBytes: Long?
          if (_stmt.isNull(_columnIndexOfAudioSizeInBytes)) {
            _tmpAudioSizeInBytes = null
          } else {
            _tmpAudioSizeInBytes = _stmt.getLong(_columnIndexOfAudioSizeInBytes)
          }
          val _tmpModifiedDate: String?
          if (_stmt.isNull(_columnIndexOfModifiedDate)) {
            _tmpModifiedDate = null
          } else {
            _tmpModifiedDate = _stmt.getText(_columnIndexOfModifiedDate)
          }
          val _tmpPublishedDate: String?
          if (_stmt.isNull(_columnIndexOfPublishedDate)) {
            _tmpPublishedDate = null
          } else {
            _tmpPublishedDate = _stmt.getText(_columnIndexOfPublishedDate)
          }
          val _tmpMediaDurationMs: Long?
          if (_stmt.isNull(_columnIndexOfMediaDurationMs)) {
            _tmpMediaDurationMs = null
          } else {
            _tmpMediaDurationMs = _stmt.getLong(_columnIndexOfMediaDurationMs)
          }
          val _tmpSlug: String?
          if (_stmt.isNull(_columnIndexOfSlug)) {
            _tmpSlug = null
          } else {
            _tmpSlug = _stmt.getText(_columnIndexOfSlug)
          }
          val _tmpReferenceBy: String?
          if (_stmt.isNull(_columnIndexOfReferenceBy)) {
            _tmpReferenceBy = null
          } else {
            _tmpReferenceBy = _stmt.getText(_columnIndexOfReferenceBy)
          }
          val _tmpEpisode: EpisodeEntity
          _tmpEpisode = EpisodeEntity(_tmpId,_tmpTitle,_tmpAudioUrl,_tmpImageUrl,_tmpDescriptionHtml,_tmpDurationSeconds,_tmpPodcastId,_tmpPodcastName,_tmpSeason,_tmpEpisodeType,_tmpAudioSizeInBytes,_tmpModifiedDate,_tmpPublishedDate,_tmpMediaDurationMs,_tmpSlug,_tmpReferenceBy)
          val _tmpPlaybackRelation: Playback?
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          _tmpPlaybackRelation = _collectionPlayback.get(_tmpKey_1)
          _result = EpisodeWithPlayback(_tmpEpisode,_tmpPlaybackRelation)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the episode's referenceBy value, giving null both when the id is unknown and when the
   * column is NULL, so callers cannot tell those cases apart.
   */
  override suspend fun getReferences(id: String): String? {
    val _sql: String = "SELECT referenceBy FROM episodes WHERE id = ?"
    // In-transaction is false here: a single one-column read has no second query to keep
    // consistent with.
    return performSuspending(database, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs as a write inside a transaction; how a duplicate id is handled is decided by the insert
   * adapter.
   */
  override suspend fun insert(episode: EpisodeEntity) = performSuspending(database, false, true) { _connection ->
    insertAdapter.insert(_connection, episode)
  }

  /**
   * Stores a measured media duration; an id with no row updates nothing, and no error is raised.
   */
  override suspend fun setDuration(id: String, durationMs: Long) {
    // Changes only mediaDurationMs; durationSeconds, a separate column, keeps its old value.
    val _sql: String = "UPDATE episodes SET mediaDurationMs = ? WHERE id = ?"
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding order follows the SQL: the new value goes to placeholder 1 and the id to
        // placeholder 2.
        _stmt.bindLong(_argIndex, durationMs)
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets or clears referenceBy; deleteAll keeps the row only while this value is a non-empty
   * string.
   */
  override suspend fun setReferences(id: String, referenceBy: String?) {
    val _sql: String = "UPDATE episodes SET referenceBy = ? WHERE id = ?"
    performSuspending(database, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null argument is bound as SQL NULL, which getReferences then returns as null.
        if (referenceBy == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, referenceBy)
        }
        _argIndex = 2
        _stmt.bindText(_argIndex, id)
        // One step executes the UPDATE; an unknown id changes no rows and reports nothing.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Inserts the whole list inside one write transaction through the same adapter as the single
   * insert.
   */
  override suspend fun insert(episodes: List<EpisodeEntity>) = performSuspending(database, false, true) { _connection ->
    insertAdapter.insert(_connection, episodes)
  }

  // Fills each episode id key of the map with its row from `playbacks`, if one exists.
  private fun __fetchRelationshipPlaybacks(_connection: SQLiteConnection, _map: ArrayMap<String, Playback?>) {
    // An empty map needs no query, and an IN clause with no placeholders would not be valid SQL.
    if (_map.isEmpty()) return
    // 999 is the host-parameter limit this code keeps to: larger maps go through
    // recursiveFetchArrayMap, which runs this function on smaller batches and gathers their
    // results back into the map, so 2500 keys become batches of at most 999 keys each.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipPlaybacks(_connection, _tmpMap)
      }
      // Returns because the batches have already filled the map; falling through would bind more
      // than 999 parameters.
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `episodeId`,`lastPositionMs` FROM `playbacks` WHERE `episodeId` IN (")
    val _inputSize: Int = _map.size
    // Appends one comma-separated `?` per key, so a map of 3 keys yields `IN (?,?,?)`.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argIndex: Int = 1
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Keys are bound in the map's iteration order starting at 1; the order does not matter
      // because rows are matched by the episodeId they return.
      for (_item: String in _map.keys) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // getColumnIndex returns -1 instead of throwing; in that case the map keeps its null values
      // and every episode gets no Playback.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "episodeId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions 0 and 1 match the explicit column order in the SELECT built above.
      val _columnIndexOfEpisodeId: Int = 0
      val _columnIndexOfLastPositionMs: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // Only ids already in the map are filled; if two playbacks rows share an episodeId, the
        // one stepped later overwrites the earlier one.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: Playback
          val _tmpEpisodeId: String
          _tmpEpisodeId = _stmt.getText(_columnIndexOfEpisodeId)
          val _tmpLastPositionMs: Long
          _tmpLastPositionMs = _stmt.getLong(_columnIndexOfLastPositionMs)
          _item_1 = Playback(_tmpEpisodeId,_tmpLastPositionMs)
          // Replaces the null placeholder that the callers' first pass stored for this id.
          _map[_tmpKey] = _item_1
        }
      }
    } finally {
      _stmt.close()
    }
  }

  companion object {
    /**
     * Returns no type converter classes, since every column this code reads or binds is handled as
     * text or a 64-bit integer.
     */
    fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
