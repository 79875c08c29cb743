/*
 * Supplies the concrete Room database for the podcasts data: it creates five tables on first use,
 * checks an existing file's tables against the expected columns and indices, and hands out one DAO
 * implementation per table. Room asks for the open delegate, whose createAllTables,
 * onValidateSchema and onOpen hooks run as the file is created or opened; onOpen starts the
 * invalidation tracker that watches the same five table names clearAllTables empties. Each DAO is
 * built lazily on first access of its property, bound to this database, and then reused. No
 * auto-migrations or auto-migration specs are declared here.
 */
package au.com.obvelix.pubapps.podcasts.datasource.local

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import au.com.obvelix.pubapps.podcasts.datasource.local.room.EpisodesDao
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PlayItemsDao
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PlaybacksDao
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PlaylistsDao
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PodcastsDao

import unnamed.EpisodesDaoImpl
import unnamed.PlayItemsDaoImpl
import unnamed.PlaybacksDaoImpl
import unnamed.PlaylistsDaoImpl
import unnamed.PodcastsDaoImpl

import kotlin.Lazy
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class PodcastsDatabase_Impl : PodcastsDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first reads of episodes still construct
   * only one EpisodesDaoImpl, and every later read returns that same instance.
   */
  private val _episodesDao: Lazy<EpisodesDaoImpl> = lazy {
    EpisodesDaoImpl(this@PodcastsDatabase_Impl)
  }

  /**
   * Same pattern as _episodesDao: one PlaybacksDaoImpl, created when playbacks is first read.
   */
  private val _playbacksDao: Lazy<PlaybacksDaoImpl> = lazy {
    PlaybacksDaoImpl(this@PodcastsDatabase_Impl)
  }

  /**
   * Same pattern: one PlayItemsDaoImpl, created when playItems is first read.
   */
  private val _playItemsDao: Lazy<PlayItemsDaoImpl> = lazy {
    PlayItemsDaoImpl(this@PodcastsDatabase_Impl)
  }

  /**
   * Same pattern: one PlaylistsDaoImpl, created when playlists is first read.
   */
  private val _playlistsDao: Lazy<PlaylistsDaoImpl> = lazy {
    PlaylistsDaoImpl(this@PodcastsDatabase_Impl)
  }

  /**
   * Same pattern: one PodcastsDaoImpl, created when podcasts is first read.
   */
  private val _podcastsDao: Lazy<PodcastsDaoImpl> = lazy {
    PodcastsDaoImpl(this@PodcastsDatabase_Impl)
  }

  /**
   * Returns the object Room uses to create, migrate and validate the file; its DDL and its
   * validation descriptors describe the same schema and must be changed together.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first argument is the schema version, and the first hash is the same string written into
    // room_master_table by createAllTables, so the two literals must stay identical.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(9,
        "1b1c11ca2e4de3b11367690b62f4433c", "2c5f923d48001c2de155b4b2c3219fee") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Only id, title and durationSeconds are NOT NULL; the nullability of each column here
        // must match the notNull flags in onValidateSchema or validation fails.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `episodes` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `audioUrl` TEXT, `imageUrl` TEXT, `descriptionHtml` TEXT, `durationSeconds` INTEGER NOT NULL, `podcastId` TEXT, `podcastName` TEXT, `season` TEXT, `episodeType` TEXT, `audioSizeInBytes` INTEGER, `modifiedDate` TEXT, `publishedDate` TEXT, `mediaDurationMs` INTEGER, `slug` TEXT, `referenceBy` TEXT, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playbacks` (`episodeId` TEXT NOT NULL, `lastPositionMs` INTEGER NOT NULL, PRIMARY KEY(`episodeId`))")
        // The id column is AUTOINCREMENT, so inserted rows get increasing keys that are not reused
        // after deletes.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playitems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `episodeId` TEXT NOT NULL, `playlistId` TEXT NOT NULL, `modified` INTEGER NOT NULL, `itemOrder` INTEGER NOT NULL)")
        // The unique pair index lets an episode appear in a given playlist at most once; a second
        // row with the same episodeId and playlistId violates the constraint.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_playitems_episodeId_playlistId` ON `playitems` (`episodeId`, `playlistId`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `modified` TEXT, `created` TEXT, `userId` TEXT, `curated` INTEGER NOT NULL, `category` TEXT NOT NULL, `position` INTEGER NOT NULL, `options` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // order is quoted with backticks because ORDER is an SQL keyword and would not parse as a
        // bare column name.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `podcasts` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `order` INTEGER NOT NULL, `author` TEXT, `imageUrl` TEXT, `descriptionHtml` TEXT, `modified` TEXT, `sponsorName` TEXT, `sponsorUrl` TEXT, `category` TEXT NOT NULL, `position` INTEGER NOT NULL, `options` TEXT NOT NULL, `slug` TEXT, PRIMARY KEY(`id`))")
        // The master table is not dropped by dropAllTables, and INSERT OR REPLACE on the fixed id
        // keeps it at a single row even when this method runs more than once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b1c11ca2e4de3b11367690b62f4433c')")
      }

      // Drops the five entity tables but leaves room_master_table in place; IF EXISTS lets it run
      // on a partly created file without failing.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `episodes`")
        connection.execSQL("DROP TABLE IF EXISTS `playbacks`")
        connection.execSQL("DROP TABLE IF EXISTS `playitems`")
        connection.execSQL("DROP TABLE IF EXISTS `playlists`")
        connection.execSQL("DROP TABLE IF EXISTS `podcasts`")
      }

      // No seed rows are inserted when the file is first created.
      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      // Starts change tracking on this connection so observers of the five tables hear about
      // writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // No FTS tables are declared in this schema, so this call only clears any FTS sync triggers
      // that may already exist in the file before migrating.
      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        dropFtsSyncTriggers(connection)
      }

      // Nothing needs repairing after a migration.
      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // Builds the expected TableInfo for each table, reads the actual one from the file and
      // compares them in the order episodes, playbacks, playitems, playlists, podcasts; the first
      // mismatch returns a failed result, so later tables go unchecked, and only a full match
      // returns true with no message.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsEpisodes: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, notNull, primary-key position and default value;
        // position 1 marks the single-column key and 0 marks every other column.
        _columnsEpisodes.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("audioUrl", TableInfo.Column("audioUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("descriptionHtml", TableInfo.Column("descriptionHtml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("durationSeconds", TableInfo.Column("durationSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("podcastId", TableInfo.Column("podcastId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("podcastName", TableInfo.Column("podcastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("season", TableInfo.Column("season", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("episodeType", TableInfo.Column("episodeType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("audioSizeInBytes", TableInfo.Column("audioSizeInBytes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("modifiedDate", TableInfo.Column("modifiedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("publishedDate", TableInfo.Column("publishedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("mediaDurationMs", TableInfo.Column("mediaDurationMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("slug", TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEpisodes.put("referenceBy", TableInfo.Column("referenceBy", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty, so the episodes table is expected to have no foreign keys and no
        // indices; an index added outside these definitions would make the comparison fail.
        val _foreignKeysEpisodes: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesEpisodes: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEpisodes: TableInfo = TableInfo("episodes", _columnsEpisodes, _foreignKeysEpisodes,
            _indicesEpisodes)
        // Reads the table's live columns, foreign keys and indices from the file for comparison.
        val _existingEpisodes: TableInfo = read(connection, "episodes")
        if (!_infoEpisodes.equals(_existingEpisodes)) {
          // The message names the table and its entity class and then prints both descriptions,
          // for example a title column read back as nullable shows up under Found but not under
          // Expected.
          return RoomOpenDelegate.ValidationResult(false, """
              |episodes(au.com.obvelix.pubapps.podcasts.datasource.local.room.EpisodeEntity).
              | Expected:
              |""".trimMargin() + _infoEpisodes + """
              |
              | Found:
              |""".trimMargin() + _existingEpisodes)
        }
        // playbacks holds at most one row per episode, because episodeId is the whole primary key.
        val _columnsPlaybacks: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlaybacks.put("episodeId", TableInfo.Column("episodeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaybacks.put("lastPositionMs", TableInfo.Column("lastPositionMs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaybacks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaybacks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaybacks: TableInfo = TableInfo("playbacks", _columnsPlaybacks,
            _foreignKeysPlaybacks, _indicesPlaybacks)
        val _existingPlaybacks: TableInfo = read(connection, "playbacks")
        if (!_infoPlaybacks.equals(_existingPlaybacks)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |playbacks(au.com.obvelix.pubapps.podcasts.datasource.local.room.PlaybackEntity).
              | Expected:
              |""".trimMargin() + _infoPlaybacks + """
              |
              | Found:
              |""".trimMargin() + _existingPlaybacks)
        }
        val _columnsPlayitems: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The autoincrement key is expected as INTEGER at primary-key position 1.
        _columnsPlayitems.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayitems.put("episodeId", TableInfo.Column("episodeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayitems.put("playlistId", TableInfo.Column("playlistId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayitems.put("modified", TableInfo.Column("modified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlayitems.put("itemOrder", TableInfo.Column("itemOrder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlayitems: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlayitems: MutableSet<TableInfo.Index> = mutableSetOf()
        // Must match the DDL index exactly: same name, unique set to true, columns episodeId then
        // playlistId, both ASC.
        _indicesPlayitems.add(TableInfo.Index("index_playitems_episodeId_playlistId", true,
            listOf("episodeId", "playlistId"), listOf("ASC", "ASC")))
        val _infoPlayitems: TableInfo = TableInfo("playitems", _columnsPlayitems,
            _foreignKeysPlayitems, _indicesPlayitems)
        val _existingPlayitems: TableInfo = read(connection, "playitems")
        if (!_infoPlayitems.equals(_existingPlayitems)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |playitems(au.com.obvelix.pubapps.podcasts.datasource.local.room.PlayItemEntity).
              | Expected:
              |""".trimMargin() + _infoPlayitems + """
              |
              | Found:
              |""".trimMargin() + _existingPlayitems)
        }
        // playlists has no indices or foreign keys; category, position and options are required,
        // while modified, created and userId may be null.
        val _columnsPlaylists: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPlaylists.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("modified", TableInfo.Column("modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("created", TableInfo.Column("created", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // curated is stored as INTEGER and is NOT NULL.
        _columnsPlaylists.put("curated", TableInfo.Column("curated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPlaylists.put("options", TableInfo.Column("options", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPlaylists: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPlaylists: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPlaylists: TableInfo = TableInfo("playlists", _columnsPlaylists,
            _foreignKeysPlaylists, _indicesPlaylists)
        val _existingPlaylists: TableInfo = read(connection, "playlists")
        if (!_infoPlaylists.equals(_existingPlaylists)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |playlists(au.com.obvelix.pubapps.podcasts.datasource.local.room.PlaylistEntity).
              | Expected:
              |""".trimMargin() + _infoPlaylists + """
              |
              | Found:
              |""".trimMargin() + _existingPlaylists)
        }
        // podcasts is keyed by id and expects thirteen columns, four of them required besides the
        // key.
        val _columnsPodcasts: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsPodcasts.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // The key here is the bare column name; the quoting in the DDL is not part of it.
        _columnsPodcasts.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("author", TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("imageUrl", TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("descriptionHtml", TableInfo.Column("descriptionHtml", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("modified", TableInfo.Column("modified", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("sponsorName", TableInfo.Column("sponsorName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("sponsorUrl", TableInfo.Column("sponsorUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("category", TableInfo.Column("category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("position", TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("options", TableInfo.Column("options", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsPodcasts.put("slug", TableInfo.Column("slug", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysPodcasts: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesPodcasts: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoPodcasts: TableInfo = TableInfo("podcasts", _columnsPodcasts,
            _foreignKeysPodcasts, _indicesPodcasts)
        val _existingPodcasts: TableInfo = read(connection, "podcasts")
        if (!_infoPodcasts.equals(_existingPodcasts)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |podcasts(au.com.obvelix.pubapps.podcasts.datasource.local.room.PodcastEntity).
              | Expected:
              |""".trimMargin() + _infoPodcasts + """
              |
              | Found:
              |""".trimMargin() + _existingPodcasts)
        }
        // Reached only when all five tables matched their expected descriptions.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * No shadow tables and no views are registered, so the tracker watches only the five listed
   * tables directly; a new table must be added to this list and to clearAllTables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "episodes", "playbacks", "playitems", "playlists", "podcasts")
  }

  /**
   * Deletes the rows of all five tables but keeps the tables themselves; the false flag fits this
   * schema, where no table declares foreign keys.
   */
  public override fun clearAllTables() {
    super.performClear(false, "episodes", "playbacks", "playitems", "playlists", "podcasts")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports as required, so
   * Room can check that they were supplied when the database was built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(EpisodesDao::class, EpisodesDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PlaybacksDao::class, PlaybacksDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PlayItemsDao::class, PlayItemsDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PlaylistsDao::class, PlaylistsDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(PodcastsDao::class, PodcastsDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set because no auto-migration specs are declared.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so no auto-migration steps come from this class for any version change.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each DAO property reads its lazy field, so repeated reads return the same instance and the
   * first read builds it.
   */
  override val episodes: EpisodesDao
    get() = _episodesDao.value

  override val playbacks: PlaybacksDao
    get() = _playbacksDao.value

  override val playItems: PlayItemsDao
    get() = _playItemsDao.value

  override val playlists: PlaylistsDao
    get() = _playlistsDao.value

  override val podcasts: PodcastsDao
    get() = _podcastsDao.value
}
