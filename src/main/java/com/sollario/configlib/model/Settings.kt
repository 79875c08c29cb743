package com.sollario.configlib.model

import java.io.Serializable

/** The settings screen: its footer and header toolbars and its item groups. */
data class Settings(
    var footer: ToolbarConfig? = null,
    var header: ToolbarConfig? = null,
    var itemGroups: MutableList<ItemGroup>? = null
) : Serializable
