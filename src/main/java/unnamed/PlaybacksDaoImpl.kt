/*
 * Keeps one saved position per episode in the `playbacks` table, keyed by episodeId. insert writes
 * through the adapter with OR REPLACE, so saving again for the same episode overwrites the earlier
 * position. find reads on a read-only connection, and delete writes in a transaction; each
 * prepares its statement and closes it in finally.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PlaybacksDao
import kotlin.reflect.KClass

/**
 * Room's implementation of PlaybacksDao, in the form of the other generated DAOs of this database.
 */
internal class PlaybacksDaoImpl(
    private val __db: RoomDatabase,
) : PlaybacksDao {
    private val __insertAdapterOfPlayback: EntityInsertAdapter<Playback> =
        object : EntityInsertAdapter<Playback>() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `playbacks` (`episodeId`,`lastPositionMs`) VALUES (?,?)"

            override fun bind(statement: SQLiteStatement, entity: Playback) {
                statement.bindText(1, entity.episodeId)
                statement.bindLong(2, entity.position)
            }
        }

    /**
     * Returns SQLite's rowid of the written row, not the episode id, since the key column is text.
     */
    override suspend fun insert(entity: Playback): Long = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfPlayback.insertAndReturnId(_connection, entity)
    }

    override suspend fun find(episodeId: String): Playback? = performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM playbacks WHERE episodeId = ? LIMIT 1")
        try {
            _stmt.bindText(1, episodeId)
            // Columns are found by name, so the order of SELECT * does not matter; a missing
            // column throws.
            val _columnIndexOfEpisodeId: Int = getColumnIndexOrThrow(_stmt, "episodeId")
            val _columnIndexOfLastPositionMs: Int = getColumnIndexOrThrow(_stmt, "lastPositionMs")
            // An episode with no saved position gives null.
            if (_stmt.step()) {
                Playback(_stmt.getText(_columnIndexOfEpisodeId), _stmt.getLong(_columnIndexOfLastPositionMs))
            } else {
                null
            }
        } finally {
            _stmt.close()
        }
    }

    override suspend fun delete(episodeId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM playbacks WHERE episodeId = ?")
        try {
            _stmt.bindText(1, episodeId)
            // Deleting an episode that has no row changes nothing and does not fail.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    companion object {
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
