package com.sollario.configlib.model

/**
 * The app's styling block: the reader's screens (edition browser, page browser, bookmarks, loading
 * and helper screens). Built from resource defaults by DefaultStyleBuilder when the config gives none.
 */
data class AppStyle(
    var reader: ReaderSettings? = null
)
