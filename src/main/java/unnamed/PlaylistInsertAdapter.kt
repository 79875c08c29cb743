/*
 * Binds one PlaylistEntity into a parameterized insert for the playlists table, filling the nine
 * placeholders in column order.
 */
package unnamed

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * Insert adapter for [PlaylistEntity] rows in the `playlists` table.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class PlaylistInsertAdapter internal constructor() : EntityInsertAdapter<PlaylistEntity>() {
  /**
   * OR REPLACE means a row that conflicts on a primary or unique key is replaced instead of
   * causing a constraint error.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `playlists` (`id`,`name`,`modified`,`created`,`userId`,`curated`,`category`,`position`,`options`) VALUES (?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: PlaylistEntity) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.name)
    // Nullable text fields bind SQL NULL explicitly, because bindText takes only a non-null
    // string.
    val _tmpModified: String? = entity.modified
    if (_tmpModified == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpModified)
    }
    val _tmpCreated: String? = entity.created
    if (_tmpCreated == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpCreated)
    }
    val _tmpUserId: String? = entity.userId
    if (_tmpUserId == null) {
      statement.bindNull(5)
    } else {
      statement.bindText(5, _tmpUserId)
    }
    // The Boolean is stored as an integer, true as 1 and false as 0, and the DAO reads any
    // non-zero value back as true.
    statement.bindLong(6, if (entity.curated) 1L else 0L)
    statement.bindText(7, entity.category)
    // Widening the Int position to Long loses nothing.
    statement.bindLong(8, entity.position.toLong())
    statement.bindText(9, entity.options)
  }
}
