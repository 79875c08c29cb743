package uicomponents.common.dependencies

/**
 * Resource lookup that may return null when no string is available.
 */
interface MetroResProvider {
    /**
     * Return the translated Resource for the String id
     *
     */
    fun getString(resId: Int): String?
}
