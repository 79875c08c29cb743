/*
 * Implements playlist storage on a RoomDatabase. Insert delegates to PlaylistInsertAdapter, while
 * delete, find and findAll prepare their own SQL. Each of the four operations runs through
 * performSuspending with read-only and transaction flags: writes pass (false, true) and reads pass
 * (true, false). Every prepared statement is closed in a finally block. find and findAll decode
 * rows the same way, mapping SQL NULL in modified, created and userId to null.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PlaylistsDao
import kotlin.reflect.KClass

@Suppress(
    "UNCHECKED_CAST",
    "LocalVariableName",
)
class PlaylistsDaoImpl(
    private val __db: RoomDatabase,
) : PlaylistsDao {
    /**
     * One adapter is created per DAO and reused for every insert; it holds the INSERT OR REPLACE
     * text and the field binding.
     */
    private val __insertAdapterOfPlaylistEntity: EntityInsertAdapter<PlaylistEntity> =
        PlaylistInsertAdapter()

    /**
     * Runs writable and inside a transaction; a row that conflicts on a key is replaced rather
     * than rejected.
     */
    public override suspend fun insert(entity: PlaylistEntity): Unit = performSuspending(__db,
            false, true) { _connection ->
        __insertAdapterOfPlaylistEntity.insert(_connection, entity)
    }

    /**
     * Writable, transactional delete by id; an id with no row affects nothing and raises no error.
     */
    public override suspend fun delete(id: String): Unit = performSuspending(__db, false, true) { _connection
        ->
        val _sql: String = "DELETE FROM playlists WHERE id = ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // SQLite parameter indices start at 1, not 0.
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            // One step runs the DELETE, and its result is ignored because a DELETE returns no
            // rows.
            _stmt.step()
        } finally {
            // Runs even when binding or stepping throws, so the statement is always released.
            _stmt.close()
        }
    }

    /**
     * Read-only lookup without a transaction; LIMIT 1 stops at the first matching row, and no
     * match returns null.
     */
    public override suspend fun find(id: String): PlaylistEntity? = performSuspending(__db, true,
            false) { _connection ->
        val _sql: String = "SELECT * FROM playlists WHERE id = ? LIMIT 1"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, id)
            // Columns are found by name because SELECT * fixes no order in this code; a missing
            // column throws here instead of letting the wrong field be read.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfModified: Int = getColumnIndexOrThrow(_stmt, "modified")
            val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
            val _columnIndexOfCurated: Int = getColumnIndexOrThrow(_stmt, "curated")
            val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
            val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
            val _columnIndexOfOptions: Int = getColumnIndexOrThrow(_stmt, "options")
            val _result: PlaylistEntity?
            if (_stmt.step()) {
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpModified: String?
                if (_stmt.isNull(_columnIndexOfModified)) {
                    _tmpModified = null
                } else {
                    _tmpModified = _stmt.getText(_columnIndexOfModified)
                }
                val _tmpCreated: String?
                if (_stmt.isNull(_columnIndexOfCreated)) {
                    _tmpCreated = null
                } else {
                    _tmpCreated = _stmt.getText(_columnIndexOfCreated)
                }
                val _tmpUserId: String?
                if (_stmt.isNull(_columnIndexOfUserId)) {
                    _tmpUserId = null
                } else {
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                }
                val _tmpCurated: Boolean
                val _tmp: Int
                // curated is stored as an integer, and any non-zero value means true, e.g. 1 ->
                // true and 0 -> false.
                _tmp = _stmt.getLong(_columnIndexOfCurated).toInt()
                _tmpCurated = _tmp != 0
                val _tmpCategory: String
                _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                val _tmpPosition: Int
                // The adapter writes position from an Int, so narrowing with toInt restores the
                // written value.
                _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                val _tmpOptions: String
                _tmpOptions = _stmt.getText(_columnIndexOfOptions)
                // Arguments are passed in the same order as the nine insert columns.
                _result =
                        PlaylistEntity(_tmpId,_tmpName,_tmpModified,_tmpCreated,_tmpUserId,_tmpCurated,_tmpCategory,_tmpPosition,_tmpOptions)
            } else {
                _result = null
            }
            // The labelled return leaves the lambda with the row, and the finally block still
            // closes the statement.
            return@performSuspending _result
        } finally {
            _stmt.close()
        }
    }

    /**
     * Read-only scan of every row; with no ORDER BY the list follows SQLite's return order, and an
     * empty table gives an empty list.
     */
    public override suspend fun findAll(): List<PlaylistEntity> = performSuspending(__db, true,
            false) { _connection ->
        val _sql: String = "SELECT * FROM playlists"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            // Indices are resolved once before the loop and reused for every row.
            val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
            val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
            val _columnIndexOfModified: Int = getColumnIndexOrThrow(_stmt, "modified")
            val _columnIndexOfCreated: Int = getColumnIndexOrThrow(_stmt, "created")
            val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
            val _columnIndexOfCurated: Int = getColumnIndexOrThrow(_stmt, "curated")
            val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
            val _columnIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
            val _columnIndexOfOptions: Int = getColumnIndexOrThrow(_stmt, "options")
            val _result: MutableList<PlaylistEntity> = mutableListOf()
            // Each step moves to the next row, and a false result after the last row ends the
            // loop.
            while (_stmt.step()) {
                val _item: PlaylistEntity
                val _tmpId: String
                _tmpId = _stmt.getText(_columnIndexOfId)
                val _tmpName: String
                _tmpName = _stmt.getText(_columnIndexOfName)
                val _tmpModified: String?
                if (_stmt.isNull(_columnIndexOfModified)) {
                    _tmpModified = null
                } else {
                    _tmpModified = _stmt.getText(_columnIndexOfModified)
                }
                val _tmpCreated: String?
                if (_stmt.isNull(_columnIndexOfCreated)) {
                    _tmpCreated = null
                } else {
                    _tmpCreated = _stmt.getText(_columnIndexOfCreated)
                }
                val _tmpUserId: String?
                if (_stmt.isNull(_columnIndexOfUserId)) {
                    _tmpUserId = null
                } else {
                    _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                }
                val _tmpCurated: Boolean
                val _tmp: Int
                // Same decoding as in find: 0 -> false, any other value -> true.
                _tmp = _stmt.getLong(_columnIndexOfCurated).toInt()
                _tmpCurated = _tmp != 0
                val _tmpCategory: String
                _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                val _tmpPosition: Int
                _tmpPosition = _stmt.getLong(_columnIndexOfPosition).toInt()
                val _tmpOptions: String
                _tmpOptions = _stmt.getText(_columnIndexOfOptions)
                _item =
                        PlaylistEntity(_tmpId,_tmpName,_tmpModified,_tmpCreated,_tmpUserId,_tmpCurated,_tmpCategory,_tmpPosition,_tmpOptions)
                _result.add(_item)
            }
            return@performSuspending _result
        } finally {
            // Closes the statement even if decoding a row throws.
            _stmt.close()
        }
    }

    public companion object {
        /**
         * The list is empty because every field is read and written directly as text or as an
         * integer.
         */
        public fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
