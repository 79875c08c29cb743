package unnamed

/**
 * A premium entry of the browse screen's menu as it was tapped: which entry, its title, and whether
 * the reader may open it (set by SectionsViewModel from the entitlements).
 */
data class SectionItem(
    val type: MenuItemType,
    val title: String?,
    var hasAccess: Boolean = false
)
