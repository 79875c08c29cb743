/*
 * Data access for the `podcasts` table, built on Room's runtime helpers. Both insert adapters and
 * the update adapter bind an entity through bindPodcast, so all three writes share one order of
 * thirteen placeholders. Writes run on a connection opened for writing inside a transaction. Reads
 * go through query, which maps each row to a PodcastEntity by looking up its columns by name.
 */
package unnamed

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import au.com.obvelix.pubapps.podcasts.datasource.local.room.PodcastsDao
import kotlin.reflect.KClass

/**
 * Room's implementation of PodcastsDao, in the form of the other generated DAOs of this database.
 */
internal class PodcastsDaoImpl(
    private val __db: RoomDatabase,
) : PodcastsDao {
    /**
     * On a uniqueness conflict, SQLite deletes the existing row and inserts this one in its place.
     */
    private val __insertAdapterOfPodcastEntity = InsertAdapter("INSERT OR REPLACE")
    /**
     * On a conflict the existing row is kept, and insertAndReturnId returns -1 instead of a new
     * row id.
     */
    private val __insertIgnoreAdapterOfPodcastEntity = InsertAdapter("INSERT OR IGNORE")

    /**
     * Updating with OR ABORT makes a conflict fail the statement with an exception rather than
     * skip the row.
     */
    private val __updateAdapterOfPodcastEntity: EntityDeleteOrUpdateAdapter<PodcastEntity> =
        object : EntityDeleteOrUpdateAdapter<PodcastEntity>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `podcasts` SET `id` = ?,`name` = ?,`order` = ?,`author` = ?,`imageUrl` = ?,`descriptionHtml` = ?,`modified` = ?,`sponsorName` = ?,`sponsorUrl` = ?,`category` = ?,`position` = ?,`options` = ?,`slug` = ? WHERE `id` = ?"

            override fun bind(statement: SQLiteStatement, entity: PodcastEntity) {
                bindPodcast(statement, entity)
                // The fourteenth placeholder is the WHERE id, bound to the same id as placeholder
                // 1. The row is matched by its id and its id is rewritten to the same value.
                statement.bindText(14, entity.id)
            }
        }

    /**
     * This is an inner class so that bind can reach bindPodcast, and one class serves both
     * conflict verbs.
     */
    private inner class InsertAdapter(private val verb: String) : EntityInsertAdapter<PodcastEntity>() {
        override fun createQuery(): String =
            "$verb INTO `podcasts` (`id`,`name`,`order`,`author`,`imageUrl`,`descriptionHtml`,`modified`,`sponsorName`,`sponsorUrl`,`category`,`position`,`options`,`slug`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: PodcastEntity) = bindPodcast(statement, entity)
    }

    /**
     * Placeholders 1 to 13 follow the column list of the INSERT and of the UPDATE. Adding or
     * moving a column means changing both queries and this order together.
     */
    private fun bindPodcast(statement: SQLiteStatement, entity: PodcastEntity) {
        // Nullable columns are bound as SQL NULL, because bindText takes only a non-null string.
        fun bindOptional(index: Int, value: String?) =
            if (value == null) statement.bindNull(index) else statement.bindText(index, value)
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        // The Int is widened to the Long that SQLite stores. query narrows it back with toInt.
        statement.bindLong(3, entity.order.toLong())
        bindOptional(4, entity.author)
        bindOptional(5, entity.imageUrl)
        bindOptional(6, entity.descriptionHtml)
        bindOptional(7, entity.modified)
        bindOptional(8, entity.sponsorName)
        bindOptional(9, entity.sponsorUrl)
        statement.bindText(10, entity.category)
        statement.bindLong(11, entity.position.toLong())
        statement.bindText(12, entity.options)
        bindOptional(13, entity.slug)
    }

    /**
     * Runs the interface's own upsert inside one transaction, so its steps commit together or not
     * at all.
     */
    override suspend fun upsert(entity: PodcastEntity, applyOrder: Boolean): Unit =
        performInTransactionSuspending(__db) { super.upsert(entity, applyOrder) }

    override suspend fun insert(entity: PodcastEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __insertAdapterOfPodcastEntity.insert(_connection, entity)
    }

    /**
     * The arguments false and true ask for a writable connection inside a transaction. insert and
     * update do the same.
     */
    override suspend fun insertIgnore(entity: PodcastEntity): Long = performSuspending(__db, false, true) { _connection ->
        __insertIgnoreAdapterOfPodcastEntity.insertAndReturnId(_connection, entity)
    }

    override suspend fun update(entity: PodcastEntity): Unit = performSuspending(__db, false, true) { _connection ->
        __updateAdapterOfPodcastEntity.handle(_connection, entity)
    }

    /**
     * No match gives an empty list, so firstOrNull returns null.
     */
    override suspend fun find(id: String): PodcastEntity? =
        query("SELECT * FROM podcasts WHERE id = ? LIMIT 1") { bindText(1, id) }.firstOrNull()

    override suspend fun findBySlug(slug: String): PodcastEntity? =
        query("SELECT * FROM podcasts WHERE slug = ? LIMIT 1") { bindText(1, slug) }.firstOrNull()

    /**
     * Deleting an id that has no row changes nothing and raises no error.
     */
    override suspend fun delete(podcastId: String): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM podcasts WHERE id = ?")
        try {
            _stmt.bindText(1, podcastId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    override suspend fun findAll(): List<PodcastEntity> = query("SELECT * FROM podcasts") {}

    /**
     * Runs on a read-only connection without a transaction. The bind lambda sets the placeholders
     * before the first step.
     */
    private suspend fun query(sql: String, bind: SQLiteStatement.() -> Unit): List<PodcastEntity> =
        performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(sql)
            try {
                _stmt.bind()
                // Indexes are looked up by name, so the order of columns from SELECT * does not
                // matter. A missing column throws.
                val columns = listOf("id", "name", "order", "author", "imageUrl", "descriptionHtml", "modified",
                    "sponsorName", "sponsorUrl", "category", "position", "options", "slug")
                    .map { getColumnIndexOrThrow(_stmt, it) }
                // The argument i is a position in the columns list, not a cursor index. For
                // example, text(3) reads `author`.
                fun text(i: Int): String? = if (_stmt.isNull(columns[i])) null else _stmt.getText(columns[i])
                val _result: MutableList<PodcastEntity> = mutableListOf()
                // step returns false after the last row, so an empty result gives an empty list.
                while (_stmt.step()) {
                    _result.add(
                        PodcastEntity(
                            _stmt.getText(columns[0]),
                            _stmt.getText(columns[1]),
                            _stmt.getLong(columns[2]).toInt(),
                            text(3),
                            text(4),
                            text(5),
                            text(6),
                            text(7),
                            text(8),
                            _stmt.getText(columns[9]),
                            _stmt.getLong(columns[10]).toInt(),
                            _stmt.getText(columns[11]),
                            text(12),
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
         * No type converters are needed, because every column is bound and read as text or
         * integer.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
