/*
 * Reads and writes playlist items in the `playitems` table through Room's suspending connection
 * helpers. Writes go through the insert adapter or the private execute helper on a writable
 * connection inside a transaction. Reads go through the private query helper, which prepares the
 * SQL, lets the caller bind its arguments and maps each row to a PlayItemEntity by column name.
 * The two paged finders take the last value already seen as a cursor; null asks for the first
 * page.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PlayItemsDao
import kotlin.reflect.KClass

/**
 * Room's implementation of PlayItemsDao, in the form of the other generated DAOs of this database.
 */
internal class PlayItemsDaoImpl(
    private val __db: RoomDatabase,
) : PlayItemsDao {
    private val __insertAdapterOfPlayItemEntity: EntityInsertAdapter<PlayItemEntity> =
        object : EntityInsertAdapter<PlayItemEntity>() {
            // nullif(?, 0) binds the default id of 0 as NULL, so SQLite assigns a new rowid. Any
            // other id replaces the row with that key, because of OR REPLACE.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `playitems` (`id`,`episodeId`,`playlistId`,`modified`,`itemOrder`) VALUES (nullif(?, 0),?,?,?,?)"

            override fun bind(statement: SQLiteStatement, entity: PlayItemEntity) {
                // Binding indexes start at 1 and follow the column list of the query above; the
                // Int order is widened to a long for SQLite.
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.episodeId)
                statement.bindText(3, entity.playlistId)
                statement.bindLong(4, entity.modified)
                statement.bindLong(5, entity.order.toLong())
            }
        }

    /**
     * Runs the interface's own upsert inside one suspending transaction, so its steps commit
     * together or roll back together if one throws.
     */
    override suspend fun upsert(entity: PlayItemEntity, timestamp: Long): Unit =
        performInTransactionSuspending(__db) { super.upsert(entity, timestamp) }

    /**
     * A row whose id already exists is overwritten rather than rejected, because the adapter's
     * statement is INSERT OR REPLACE.
     */
    override suspend fun insert(entity: PlayItemEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfPlayItemEntity.insert(_connection, entity)
    }

    /**
     * Removes every item of the playlist; a playlist with no rows deletes nothing and does not
     * fail.
     */
    override suspend fun deleteAll(playlistId: String): Unit = execute("DELETE FROM playitems WHERE playlistId = ?", playlistId)

    /**
     * Matches on episodeId, not on the row id, and in every playlist, so the episode leaves each
     * playlist that holds it.
     */
    override suspend fun delete(id: String): Unit = execute("DELETE FROM playitems WHERE episodeId = ?", id)

    /**
     * The query helper always returns a list, which is empty when the playlist has no items.
     */
    override suspend fun findAll(playlistId: String): List<PlayItemEntity>? =
        query("SELECT * FROM playitems WHERE playlistId = ?") { bindText(1, playlistId) }

    /**
     * LIMIT 1 with firstOrNull gives null when the playlist does not hold the episode.
     */
    override suspend fun findEntity(playlistId: String, episodeId: String): PlayItemEntity? =
        query("SELECT * FROM playitems WHERE playlistId = ? AND episodeId = ? LIMIT 1") {
            bindText(1, playlistId)
            bindText(2, episodeId)
        }.firstOrNull()

    /**
     * Keyset paging by ascending itemOrder. Null makes `? IS NULL` true, so the first page starts
     * at the lowest order; otherwise only orders strictly above the cursor match. For orders 1 to
     * 5, limit 2 and lastItemOrder 2, the page is 3 and 4.
     */
    override suspend fun findAllByOrder(playlistId: String, limit: Int, lastItemOrder: Int?): List<PlayItemEntity> =
        query("SELECT * FROM playitems WHERE playlistId = ? AND (? IS NULL OR itemOrder > ?) ORDER BY itemOrder ASC LIMIT ?") {
            bindText(1, playlistId)
            // The cursor is bound twice because each ? in the SQL is its own parameter, one for
            // the null test and one for the comparison.
            if (lastItemOrder == null) bindNull(2) else bindLong(2, lastItemOrder.toLong())
            if (lastItemOrder == null) bindNull(3) else bindLong(3, lastItemOrder.toLong())
            bindLong(4, limit.toLong())
        }

    /**
     * Pages newest first by modified. The cursor is inclusive (<=), so for modified 50, 40, 30 and
     * limit 2, the first page is 50 and 40, and passing 40 returns 40 and 30.
     */
    override suspend fun findAllByModified(playlistId: String, lastModified: Long?, limit: Int): List<PlayItemEntity> =
        query("SELECT * FROM playitems WHERE playlistId = ? AND (? IS NULL OR modified <= ?) ORDER BY modified DESC LIMIT ?") {
            bindText(1, playlistId)
            if (lastModified == null) bindNull(2) else bindLong(2, lastModified)
            if (lastModified == null) bindNull(3) else bindLong(3, lastModified)
            bindLong(4, limit.toLong())
        }

    /**
     * Binds a single text argument at index 1 and steps once. The finally closes the statement
     * even when step throws.
     */
    private suspend fun execute(sql: String, arg: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
            _stmt.bindText(1, arg)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Runs on a read-only connection without a transaction; each caller binds its own parameters
     * through the bind lambda before any row is read.
     */
    private suspend fun query(sql: String, bind: SQLiteStatement.() -> Unit): List<PlayItemEntity> =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(sql)
            try {
                _stmt.bind()
                // Indexes are looked up by name, so the column order of SELECT * does not matter;
                // a missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episodeId")
                val _columnIndexOfPlaylistId: Int = getColumnIndexOrThrow(_stmt, "playlistId")
                val _columnIndexOfModified: Int = getColumnIndexOrThrow(_stmt, "modified")
                val _columnIndexOfItemOrder: Int = getColumnIndexOrThrow(_stmt, "itemOrder")
                val _result: MutableList<PlayItemEntity> = mutableListOf()
                // step returns true once per row and false after the last, so no match leaves an
                // empty list.
                while (_stmt.step()) {
                    // itemOrder is read as a long and narrowed back to Int, mirroring how the
                    // adapter widened it.
                    _result.add(
                        PlayItemEntity(
                            _stmt.getLong(_columnIndexOfId),
                            _stmt.getText(_columnIndexOfEpisodeId),
                            _stmt.getText(_columnIndexOfPlaylistId),
                            _stmt.getLong(_columnIndexOfModified),
                            _stmt.getLong(_columnIndexOfItemOrder).toInt(),
                        )
                    )
                }
                _result
            } finally {
                _stmt.close()
            }
        }

    companion object {
        /**
         * Every column is text or integer, so no type converters are needed.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
