package com.sollario.configlib.model

import com.sollario.reader_sdk.component.`object`.config.PSConfigMenu

/**
 * The settings screen: the menu that the reader's menu drawer shows, with its header and footer
 * toolbars and its items in groups (a tab each).
 */
class Settings(
    footer: ToolbarConfig? = null,
    header: ToolbarConfig? = null,
    var itemGroups: MutableList<ItemGroup>? = null
) : PSConfigMenu() {
    init {
        setFooter(footer)
        setHeader(header)
    }
}
