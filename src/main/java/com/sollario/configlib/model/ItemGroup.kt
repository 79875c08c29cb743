package com.sollario.configlib.model

import java.io.Serializable

/** A group of menu or settings items. */
data class ItemGroup(
    var circleImage: Boolean = false,
    var items: List<ToolbarItem>? = null,
    var name: String? = null,
    var type: String? = null,
    var value: String? = null
) : Serializable
