/*
 * Pairs an item name with a selected flag that stays mutable after construction.
 */
package uicomponents.model

data class SelectorItemModel(
        val name: String,
        var selected: Boolean
)
