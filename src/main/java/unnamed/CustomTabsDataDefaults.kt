package unnamed

/**
 * The empty page: nothing to open or share yet.
 */
object CustomTabsDataDefaults {
    private val EMPTY = CustomTabsData("", "")

    fun empty(): CustomTabsData = EMPTY
}
