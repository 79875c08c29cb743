package uicomponents.model.article

/**
 * Table names shared by the article storage code; changing them points it at different tables.
 */
const val ARTICLE_STATUS_TABLE = "article_status"
const val ARTICLE_TABLE = "article"
