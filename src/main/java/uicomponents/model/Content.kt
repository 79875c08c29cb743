/*
 * Shared string constants: labels and keys for the recently read and saved article sections, plus
 * asset table names.
 */
package uicomponents.model

const val RECENTLY_READ_ARTICLE_SECTION_GROUP = "Recently Read"
const val RECENTLY_READ_ARTICLE_SECTION_KEY = "/recentlyRead"

const val SAVED_ARTICLE_SECTION_GROUP = "Saved Articles"
const val SAVED_ARTICLE_SECTION_KEY = "/savedArticles"

const val ASSET_TABLE = "asset"
const val SECTION_ASSET_TABLE = "section_asset"
