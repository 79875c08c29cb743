/*
 * Holds four string keys, one per fragment, as compile-time constants reachable without creating
 * an instance.
 */
package com.sollario.readerui.component

class AvailableFragments {
    companion object {
        const val FRAGMENT_CACHE_OPTIONS = "cacheOptions"
        const val FRAGMENT_AUTO_DELETE = "autoDelete"
        const val FRAGMENT_DOWNLOAD_OPTIONS = "downloadOptions"
        const val FRAGMENT_SETTINGS = "settings"
    }
}
