package tv.melsadex.sdk.combinedsdk.adplacement.interfaces

/**
 * Implemented by ad placement views that support dark mode.
 */
interface DarkModeTogglable {
    /**
     * Takes the desired state directly instead of flipping the current one, whatever the name
     * suggests.
     */
    fun toggleDarkMode(darkMode: Boolean)
}
