package tv.melsadex.sdk.combinedsdk.adplacement.interfaces

/**
 * Inherits DarkModeTogglable, so any feed listener can take dark mode changes through that
 * interface alone.
 */
interface MelsadexAdPlacementFeedListener : DarkModeTogglable {
    /**
     * This method is called when the activity configuration changes.
     */
    fun onActivityConfigurationChanged()

    /**
     * Allows you to update dark mode property.
     * @param darkMode true if dark mode is enabled
     */
    override fun toggleDarkMode(darkMode: Boolean)
}
