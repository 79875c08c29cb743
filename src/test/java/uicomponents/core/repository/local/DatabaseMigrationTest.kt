/*
 * Checks Room migrations on SQLite databases. The first test builds a current database file and
 * strips the columns that the 25→26, 26→27 and 27→28 migrations add. It sets the version back to
 * 25 and reopens the file through Room with those three migrations, so Room's schema check on open
 * and the surviving row both test the path. The second test creates a bare version-18 schema in an
 * in-memory database through the framework open helper. It then runs MIGRATION_18_22 directly and
 * checks that a null sources column comes out as "[]".
 */
package uicomponents.core.repository.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uicomponents.model.Asset
import uicomponents.model.AssetSummary
import uicomponents.model.Headline
import uicomponents.model.SectionAsset
import uicomponents.model.SectionAssetAndAssets

@RunWith(RobolectricTestRunner::class)
class DatabaseMigrationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun aVersion25DatabaseMigratesTo28AndKeepsItsRows() {
        // A current database, taken back to version 25: without the columns that 25->26, 26->27
        // and 27->28 add.
        val current = Room.databaseBuilder(context, Database::class.java, DB_NAME).allowMainThreadQueries().build()
        val asset = Asset("a1", "article", null, null, AssetSummary("About", Headline("Kept"), null), null, null, null, null, null, null, "/news")
        current.newsFeedDao.insertAllWithAssets(listOf(SectionAssetAndAssets(SectionAsset().apply { key = "/news" }, listOf(asset))))
        current.close()
        // The file is opened with the platform SQLiteDatabase, outside Room, so the schema can be
        // altered and its version lowered directly. ALTER TABLE DROP COLUMN needs SQLite 3.35 or
        // later.
        SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).path, null, SQLiteDatabase.OPEN_READWRITE).use { db ->
            listOf("asset" to "lastPostPublished", "asset" to "primaryTag_publicId", "asset" to "subType", "article" to "subType")
                .forEach { (table, column) -> db.execSQL("ALTER TABLE $table DROP COLUMN $column") }
            // Setting the user version to 25 makes Room run the migration chain from 25 when it
            // next opens the file.
            db.version = 25
        }

        // Room checks the migrated schema against the entities when it opens.
        val migrated = Room.databaseBuilder(context, Database::class.java, DB_NAME)
            .addMigrations(MIGRATION_25_26, MIGRATION_26_27, MIGRATION_27_28)
            .allowMainThreadQueries()
            .build()

        // single() also asserts that exactly one asset is stored under "/news" after migration.
        val stored = migrated.newsFeedDao.findAssetsBySectionKey("/news").single()
        assertEquals("Kept", stored.asset.headline?.headline)
        // The subType column is added back by migration with no value for the old row, so it reads
        // as null.
        assertNull(stored.subType)
        // The final version must be 28, so every one of the three migrations ran.
        assertEquals(28, migrated.openHelper.readableDatabase.version)
        migrated.close()
    }

    @Test
    fun a18To22MigrationKeepsAnArticleWhoseSourcesIsNull() {
        // A null name gives an in-memory database. The version-18 callback with empty onCreate and
        // onUpgrade makes the helper create no tables, so the test writes the schema itself.
        val db = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name(null)
                .callback(object : SupportSQLiteOpenHelper.Callback(18) {
                    override fun onCreate(db: SupportSQLiteDatabase) {}
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
                }).build()
        ).writableDatabase
        // The version-18 article table, with sources nullable as 17->18 added it.
        db.execSQL("CREATE TABLE asset (`assetId` TEXT)")
        db.execSQL("CREATE TABLE section_asset (`key` TEXT)")
        db.execSQL("CREATE TABLE article (`articleId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT, `tags` TEXT, `urls` TEXT, `resources` TEXT NOT NULL, `participants` TEXT, `sources` TEXT DEFAULT NULL, `body` TEXT NOT NULL, `byline` TEXT, `bodyPlaceholders` TEXT, `intro` TEXT NOT NULL, `about` TEXT DEFAULT NULL, `headline` TEXT NOT NULL, `created` INTEGER NOT NULL, `firstPublished` INTEGER NOT NULL, `imported` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `published` INTEGER NOT NULL, `saved` INTEGER NOT NULL, `name` TEXT, `type` TEXT, PRIMARY KEY(`articleId`))")
        // sources is left out of the insert, so the row stores NULL through its column default.
        db.execSQL("INSERT INTO article (articleId, assetType, categories, resources, body, intro, headline, created, firstPublished, imported, modified, published, saved) VALUES ('a1', 'article', '[]', '[]', '', '', 'Kept', 1, 1, 1, 1, 1, 0)")

        MIGRATION_18_22.migrate(db)

        db.query("SELECT headline, sources FROM article").use { cursor ->
            assertEquals(1, cursor.count)
            cursor.moveToFirst()
            assertEquals("Kept", cursor.getString(0))
            // The migration turns the null sources value into "[]".
            assertEquals("[]", cursor.getString(1))
        }
        db.close()
    }
}
