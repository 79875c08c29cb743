/*
 * Holds menu colors, header text and item groups; all four nullable fields must be passed, since
 * none has a default.
 */
package com.sollario.configlib.model

data class Menu(
    val backgroundColor: String?,
    val headerText: String?,
    val highlightColor: String?,
    val itemGroups: List<ItemGroup>?
)
