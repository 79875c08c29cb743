/*
 * Declares the Room database over four entity tables at schema version 28, plus the SQL steps that
 * bring an older installed file up to that schema. Once given to Room, each Migration runs when
 * the stored version equals its start, and consecutive steps chain until 28 is reached. Most steps
 * append nullable or defaulted columns with ALTER TABLE. Where constraints or column order must
 * change, a step builds a temporary table, copies the rows, drops the old table and renames the
 * copy. Room then checks every table against its entity, so the SQL must end up matching those
 * definitions.
 */
package uicomponents.core.repository.local

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import uicomponents.model.Asset
import uicomponents.model.SectionAsset
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Registering DataTypeConverter here lets every entity and DAO of this database store the list,
 * map, model and DateTime fields it converts. exportSchema writes each version's schema to JSON at
 * build time, which gives a reference to compare the migrations below against.
 */
@TypeConverters(DataTypeConverter::class)
@androidx.room.Database(entities = [SectionAsset::class, Asset::class, Article::class, ArticleStatus::class], version = 28, exportSchema = true)
abstract class Database : RoomDatabase() {
    /**
     * Room generates the implementations behind these abstract DAO properties; callers reach the
     * DAOs only through a built instance of this class.
     */
    abstract val newsFeedDao: NewsFeedDao
    abstract val articleDao: ArticleDao
    abstract val articleStatusDao: ArticleStatusDao
    abstract val articleActivityDao: ArticleActivityDao

}

const val DB_NAME = "metroDatabase.db"
/**
 * SQLite requires a non-null default when adding a NOT NULL column, so every existing article row
 * receives that default as its assetType. SQLite reads the double-quoted default as a string
 * literal because no column has that name.
 */
val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE article ADD COLUMN assetType TEXT DEFAULT \"article\" NOT NULL")
    }
}
/**
 * Existing rows get an empty intro, which satisfies the NOT NULL constraint on the new column.
 */
val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE article ADD COLUMN intro TEXT DEFAULT \"\" NOT NULL")
    }
}
/**
 * Same pattern as intro: existing rows get an empty resources value, so the NOT NULL constraint
 * holds for old data.
 */
val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE article ADD COLUMN resources TEXT DEFAULT \"\" NOT NULL")
    }
}
val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // No default and no NOT NULL, so every existing row holds NULL in participants, and the
        // Participants converter reads that back as null.
        database.execSQL("ALTER TABLE article ADD COLUMN participants TEXT")
    }
}
val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // live is a nullable INTEGER, so existing asset rows hold NULL until they are rewritten.
        database.execSQL("ALTER TABLE asset ADD COLUMN live INTEGER")
    }
}
val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows start with the stored form of an empty list in categories, so reading them
        // through a list converter yields an empty list rather than null. tags has no default and
        // stays NULL.
        database.execSQL("ALTER TABLE article ADD COLUMN categories TEXT DEFAULT \"[]\" NOT NULL")
        database.execSQL("ALTER TABLE article ADD COLUMN tags TEXT")
    }
}
val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All five config_ columns are nullable, so existing section_asset rows load with NULL in
        // each without any default.
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_label TEXT")
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_maxCount INTEGER")
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_name TEXT")
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_heading TEXT")
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_headingLink TEXT")
    }
}
val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adds asset authors and one url column for each of the four image crops, and
        // section_asset gains config_sponsor. All are nullable, so no defaults are needed.
        database.execSQL("ALTER TABLE asset ADD COLUMN authors TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN landscape16x9_url TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN landscape3x2_url TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN portrait2x3_url TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN square1x1_url TEXT")
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_sponsor TEXT")
    }
}
val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Adds config_links to section_asset. asset gains category columns: an external value, a
        // canonical path and brand, and a published path and brand pair per publication. All are
        // nullable.
        database.execSQL("ALTER TABLE section_asset ADD COLUMN config_links TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_external TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_canonical_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_canonical_brand TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_smh_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_smh_brand TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_theage_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_theage_brand TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_canberratimes_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_canberratimes_brand TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_watoday_path TEXT")
        database.execSQL("ALTER TABLE asset ADD COLUMN category_published_watoday_brand TEXT")

    }
}
val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // DEFAULT NULL leaves existing articles with NULL sources and about. MIGRATION_18_22 later
        // replaces NULL sources with an empty list before sources becomes NOT NULL.
        database.execSQL("ALTER TABLE article ADD COLUMN sources TEXT DEFAULT NULL")
        database.execSQL("ALTER TABLE article ADD COLUMN about TEXT DEFAULT NULL")
    }
}
/**
 * Jumps straight from 18 to 22. It is the only migration starting at 18, so a database at 18 takes
 * this single step, while one already at 21 uses MIGRATION_21_22 instead. Both steps add
 * section_asset.contentUnitGroupName, so either route reaches 22 with that column exactly once.
 */
val MIGRATION_18_22 = object : Migration(18, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            execSQL("ALTER TABLE asset ADD COLUMN sectionAbout TEXT")
            execSQL("ALTER TABLE asset ADD COLUMN firstPublished INTEGER")
            execSQL("ALTER TABLE asset ADD COLUMN secondaryTag TEXT")
            // articleTmp holds the version 22 article shape: articleId as primary key, and NOT
            // NULL on sources, the timestamps and the other required fields. ALTER TABLE cannot
            // add constraints to existing columns, so the rows are moved into a new table rather
            // than altered in place.
            execSQL("CREATE TABLE IF NOT EXISTS `articleTmp` (`articleId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `categories` TEXT NOT NULL, `label` TEXT, `tags` TEXT, `urls` TEXT, `resources` TEXT NOT NULL, `participants` TEXT, `sources` TEXT NOT NULL, `body` TEXT NOT NULL, `byline` TEXT, `bodyPlaceholders` TEXT, `intro` TEXT NOT NULL, `about` TEXT, `headline` TEXT NOT NULL, `created` INTEGER NOT NULL, `firstPublished` INTEGER NOT NULL, `imported` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `published` INTEGER NOT NULL, `saved` INTEGER NOT NULL, `name` TEXT, `type` TEXT, PRIMARY KEY(`articleId`))")
            // SELECT * copies by position, so the column order of article must match articleTmp
            // one for one. With OR IGNORE, rows whose firstPublished is null are
            // skipped rather than failing the migration. Null sources are first set to the stored
            // form of an empty list, so those rows are kept.
            execSQL("UPDATE article SET sources = ? WHERE sources IS NULL", arrayOf("[]"))
            execSQL("INSERT OR IGNORE INTO `articleTmp`  SELECT * FROM article ")
            // The drop comes only after the copy, and the rename gives the rebuilt table the name
            // Room queries. Any rows skipped by OR IGNORE are gone for good at this point.
            execSQL("DROP TABLE article")
            execSQL("ALTER TABLE `articleTmp` RENAME TO article")
            // contentUnitGroupName is nullable, so existing section rows hold NULL.
            execSQL("ALTER TABLE section_asset ADD COLUMN contentUnitGroupName TEXT")
        }
    }
}
/**
 * Runs for a database at 21. Besides adding article.about, it rebuilds asset with published and
 * modified as NOT NULL and a composite primary key of assetId and sectionKey.
 */
val MIGRATION_21_22 = object : Migration(21, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            execSQL("ALTER TABLE article ADD COLUMN about TEXT DEFAULT NULL")
            execSQL("CREATE TABLE IF NOT EXISTS `assetTmp` (`assetId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `label` TEXT, `sectionKey` TEXT NOT NULL, `sectionAbout` TEXT, `category_id` INTEGER, `category_name` TEXT, `category_external` TEXT, `category_canonical_path` TEXT, `category_canonical_brand` TEXT, `category_published_smh_path` TEXT, `category_published_smh_brand` TEXT, `category_published_theage_path` TEXT, `category_published_theage_brand` TEXT, `category_published_canberratimes_path` TEXT, `category_published_canberratimes_brand` TEXT, `category_published_watoday_path` TEXT, `category_published_watoday_brand` TEXT, `published` INTEGER NOT NULL, `modified` INTEGER NOT NULL, `firstPublished` INTEGER, `about` TEXT, `byline` TEXT, `live` INTEGER, `headline` TEXT, `secondaryTag` TEXT, `primaryTag_context` TEXT, `primaryTag_description` TEXT, `primaryTag_displayName` TEXT, `primaryTag_name` TEXT, `landscape16x9_url` TEXT, `landscape16x9_id` TEXT, `landscape16x9_fileName` TEXT, `landscape16x9_aspect` REAL, `landscape16x9_cropWidth` INTEGER, `landscape16x9_offsetX` INTEGER, `landscape16x9_offsetY` INTEGER, `landscape16x9_zoom` REAL, `landscape16x9_autoCrop` INTEGER, `landscape3x2_url` TEXT, `landscape3x2_id` TEXT, `landscape3x2_fileName` TEXT, `landscape3x2_aspect` REAL, `landscape3x2_cropWidth` INTEGER, `landscape3x2_offsetX` INTEGER, `landscape3x2_offsetY` INTEGER, `landscape3x2_zoom` REAL, `landscape3x2_autoCrop` INTEGER, `portrait2x3_url` TEXT, `portrait2x3_id` TEXT, `portrait2x3_fileName` TEXT, `portrait2x3_aspect` REAL, `portrait2x3_cropWidth` INTEGER, `portrait2x3_offsetX` INTEGER, `portrait2x3_offsetY` INTEGER, `portrait2x3_zoom` REAL, `portrait2x3_autoCrop` INTEGER, `square1x1_url` TEXT, `square1x1_id` TEXT, `square1x1_fileName` TEXT, `square1x1_aspect` REAL, `square1x1_cropWidth` INTEGER, `square1x1_offsetX` INTEGER, `square1x1_offsetY` INTEGER, `square1x1_zoom` REAL, `square1x1_autoCrop` INTEGER, `name` TEXT, `external` TEXT, `canonical_path` TEXT, `canonical_brand` TEXT, `published_smh_path` TEXT, `published_smh_brand` TEXT, `published_theage_path` TEXT, `published_theage_brand` TEXT, `published_canberratimes_path` TEXT, `published_canberratimes_brand` TEXT, `published_watoday_path` TEXT, `published_watoday_brand` TEXT, `authors` TEXT, PRIMARY KEY(`assetId`, `sectionKey`))")
            // SELECT * copies by position, so the columns of the current asset table must line up
            // with assetTmp one for one. OR IGNORE skips rows that would put NULL into a NOT NULL
            // column such as published or modified. It keeps only one row for each (assetId,
            // sectionKey) pair and skips later duplicates.
            execSQL("INSERT OR IGNORE INTO `assetTmp`  SELECT * FROM asset ")
            // The old table is dropped only after the copy. The rename then lets the rebuilt table
            // take the asset name that Room queries.
            execSQL("DROP TABLE asset")
            execSQL("ALTER TABLE `assetTmp` RENAME TO asset")
            // Matches the last step of MIGRATION_18_22, so both routes to 22 end with this column.
            execSQL("ALTER TABLE section_asset ADD COLUMN contentUnitGroupName TEXT")
        }
    }
}
val MIGRATION_22_23 = object : Migration(22, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            // Both time columns are nullable; existing article_status rows start with NULL in
            // each.
            execSQL("ALTER TABLE article_status ADD COLUMN savedTime INTEGER DEFAULT NULL")
            execSQL("ALTER TABLE article_status ADD COLUMN recentlyReadTime INTEGER DEFAULT NULL")
        }
    }
}

val MIGRATION_23_24 = object : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            // ALTER TABLE appends, so these four mimeType columns sit at the end of asset.
            // MIGRATION_24_25 later moves each one next to its crop's other columns.
            execSQL("ALTER TABLE asset ADD COLUMN landscape16x9_mimeType TEXT DEFAULT NULL")
            execSQL("ALTER TABLE asset ADD COLUMN landscape3x2_mimeType TEXT DEFAULT NULL")
            execSQL("ALTER TABLE asset ADD COLUMN portrait2x3_mimeType TEXT DEFAULT NULL")
            execSQL("ALTER TABLE asset ADD COLUMN square1x1_mimeType TEXT DEFAULT NULL")
        }
    }
}
/**
 * Rebuilds asset so that published and modified are no longer NOT NULL, a change SQLite cannot
 * make to an existing column through ALTER TABLE.
 */
val MIGRATION_24_25 = object : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The copy names every source column in the target's order instead of using SELECT *. The
        // mimeType columns were appended at the end by MIGRATION_23_24, but in assetTmp each one
        // follows its crop's autoCrop column. A new column must go into the same slot in both the
        // CREATE list and the SELECT list. With published and modified now nullable, OR IGNORE
        // drops rows only for a repeated key or for a NULL in assetId, assetType or sectionKey.
        database.run {
            // As we need to modify 2 columns, 1st create a temp table with the new schema,
            execSQL("CREATE TABLE IF NOT EXISTS `assetTmp` (`assetId` TEXT NOT NULL, `assetType` TEXT NOT NULL, `label` TEXT, `sectionKey` TEXT NOT NULL, `sectionAbout` TEXT , `category_id` INTEGER, `category_name` TEXT, `category_external` TEXT, `category_canonical_path` TEXT, `category_canonical_brand` TEXT, `category_published_smh_path` TEXT, `category_published_smh_brand` TEXT, `category_published_theage_path` TEXT, `category_published_theage_brand` TEXT, `category_published_canberratimes_path` TEXT, `category_published_canberratimes_brand` TEXT, `category_published_watoday_path` TEXT, `category_published_watoday_brand` TEXT, `published` INTEGER, `modified` INTEGER, `firstPublished` INTEGER, `about` TEXT, `byline` TEXT, `live` INTEGER, `headline` TEXT, `secondaryTag` TEXT, `primaryTag_context` TEXT, `primaryTag_description` TEXT, `primaryTag_displayName` TEXT, `primaryTag_name` TEXT, `landscape16x9_url` TEXT, `landscape16x9_id` TEXT, `landscape16x9_fileName` TEXT, `landscape16x9_aspect` REAL, `landscape16x9_cropWidth` INTEGER, `landscape16x9_offsetX` INTEGER, `landscape16x9_offsetY` INTEGER, `landscape16x9_zoom` REAL, `landscape16x9_autoCrop` INTEGER, `landscape16x9_mimeType` TEXT, `landscape3x2_url` TEXT, `landscape3x2_id` TEXT, `landscape3x2_fileName` TEXT, `landscape3x2_aspect` REAL, `landscape3x2_cropWidth` INTEGER, `landscape3x2_offsetX` INTEGER, `landscape3x2_offsetY` INTEGER, `landscape3x2_zoom` REAL, `landscape3x2_autoCrop` INTEGER, `landscape3x2_mimeType` TEXT, `portrait2x3_url` TEXT, `portrait2x3_id` TEXT, `portrait2x3_fileName` TEXT, `portrait2x3_aspect` REAL, `portrait2x3_cropWidth` INTEGER, `portrait2x3_offsetX` INTEGER, `portrait2x3_offsetY` INTEGER, `portrait2x3_zoom` REAL, `portrait2x3_autoCrop` INTEGER, `portrait2x3_mimeType` TEXT, `square1x1_url` TEXT, `square1x1_id` TEXT, `square1x1_fileName` TEXT, `square1x1_aspect` REAL, `square1x1_cropWidth` INTEGER, `square1x1_offsetX` INTEGER, `square1x1_offsetY` INTEGER, `square1x1_zoom` REAL, `square1x1_autoCrop` INTEGER, `square1x1_mimeType` TEXT, `name` TEXT, `external` TEXT, `canonical_path` TEXT, `canonical_brand` TEXT, `published_smh_path` TEXT, `published_smh_brand` TEXT, `published_theage_path` TEXT, `published_theage_brand` TEXT, `published_canberratimes_path` TEXT, `published_canberratimes_brand` TEXT, `published_watoday_path` TEXT, `published_watoday_brand` TEXT, `authors` TEXT, PRIMARY KEY(`assetId`, `sectionKey`))")

            // 2nd copy all data from old to temp table
            execSQL(
                ("INSERT OR IGNORE INTO `assetTmp`  SELECT " +
                        "`assetId`, `assetType`," +
                        "`label`, `sectionKey` " +
                        ", `sectionAbout`  " +
                        ", `category_id` " +
                        ", `category_name` " +
                        ", `category_external` " +
                        ", `category_canonical_path` " +
                        ", `category_canonical_brand` " +
                        ", `category_published_smh_path` " +
                        ", `category_published_smh_brand`, " +
                        "`category_published_theage_path` " +
                        ", `category_published_theage_brand` " +
                        ", `category_published_canberratimes_path` " +
                        ", `category_published_canberratimes_brand` " +
                        ", `category_published_watoday_path` " +
                        ", `category_published_watoday_brand` " +
                        ", `published` " +
                        ", `modified` " +
                        ", `firstPublished` " +
                        ", `about` TEXT" +
                        ", `byline` " +
                        ", `live` " +
                        ", `headline` " +
                        ", `secondaryTag` " +
                        ", `primaryTag_context` " +
                        ", `primaryTag_description` " +
                        ", `primaryTag_displayName` " +
                        ", `primaryTag_name` " +
                        ", `landscape16x9_url` " +
                        ", `landscape16x9_id` " +
                        ", `landscape16x9_fileName` " +
                        ", `landscape16x9_aspect` " +
                        ", `landscape16x9_cropWidth` " +
                        ", `landscape16x9_offsetX` " +
                        ", `landscape16x9_offsetY` " +
                        ", `landscape16x9_zoom` " +
                        ", `landscape16x9_autoCrop` " +
                        ", `landscape16x9_mimeType` " +

                        ", `landscape3x2_url` " +
                        ", `landscape3x2_id` " +
                        ", `landscape3x2_fileName` " +
                        ", `landscape3x2_aspect` " +
                        ", `landscape3x2_cropWidth` " +
                        ", `landscape3x2_offsetX` " +
                        ", `landscape3x2_offsetY` " +
                        ", `landscape3x2_zoom` " +
                        ", `landscape3x2_autoCrop` " +
                        ", `landscape3x2_mimeType` " +

                        ", `portrait2x3_url` " +

                        ", `portrait2x3_id` " +
                        ", `portrait2x3_fileName` " +
                        ", `portrait2x3_aspect` " +
                        ", `portrait2x3_cropWidth` " +
                        ", `portrait2x3_offsetX` " +
                        ", `portrait2x3_offsetY` " +
                        ", `portrait2x3_zoom` " +
                        ", `portrait2x3_autoCrop` " +
                        ", `portrait2x3_mimeType` " +

                        ", `square1x1_url` " +

                        ", `square1x1_id` " +
                        ", `square1x1_fileName` " +
                        ", `square1x1_aspect` " +
                        ", `square1x1_cropWidth` " +
                        ", `square1x1_offsetX` " +
                        ", `square1x1_offsetY` " +
                        ", `square1x1_zoom` " +
                        ", `square1x1_autoCrop` " +
                        ", `square1x1_mimeType` " +

                        ", `name` " +
                        ", `external` " +
                        ", `canonical_path` " +
                        ", `canonical_brand` " +
                        ", `published_smh_path` " +
                        ", `published_smh_brand` " +
                        ", `published_theage_path` " +
                        ", `published_theage_brand` " +
                        ", `published_canberratimes_path` " +
                        ", `published_canberratimes_brand` " +
                        ", `published_watoday_path` " +
                        ", `published_watoday_brand` " +
                        ", `authors` TEXT FROM asset ").trimIndent()
            )

            // 3rd Remove the original table,
            execSQL("DROP TABLE asset")

            // 4th Rename the new table to match the original table name.
            execSQL("ALTER TABLE `assetTmp` RENAME TO asset")
        }
    }
}
val MIGRATION_25_26 = object : Migration(25, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            // lastPostPublished is nullable, so existing assets hold NULL; DEFAULT NULL only makes
            // that explicit.
            execSQL("ALTER TABLE asset ADD COLUMN lastPostPublished INTEGER DEFAULT NULL")
        }
    }
}
val MIGRATION_26_27 = object : Migration(26, 27) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            // asset gains publicId beside the other primaryTag_ columns, and article gains
            // subType; both start as NULL for existing rows.
            execSQL("ALTER TABLE asset ADD COLUMN primaryTag_publicId TEXT DEFAULT NULL")
            execSQL("ALTER TABLE article ADD COLUMN subType TEXT DEFAULT NULL")

        }
    }
}
/**
 * Ends at 28, the version declared on Database, so a database already at 27 needs only this step
 * before Room validates and opens it.
 */
val MIGRATION_27_28 = object : Migration(27, 28) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.run {
            execSQL("ALTER TABLE asset ADD COLUMN subType TEXT DEFAULT NULL")
        }
    }
}
