/*
 * Predicate matching toolbar items whose action is Bookmark or Share, ignoring case; a null item
 * or action gives false.
 */
package com.sollario.timessdk.sdk

import com.sollario.configlib.model.ToolbarItem

internal object SdkManagerUpdateConfigModelWithDefaultsClosure1x2x1 : (ToolbarItem?) -> Boolean {
    override fun invoke(item: ToolbarItem?): Boolean {
        return item?.action.equals("Bookmark", true) || item?.action.equals("Share", true)
    }
}
