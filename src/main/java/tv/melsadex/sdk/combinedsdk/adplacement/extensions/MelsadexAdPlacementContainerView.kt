package tv.melsadex.sdk.combinedsdk.adplacement.extensions

import android.view.View
import tv.melsadex.sdk.combinedsdk.MelsadexAdPlacementContainerView
import tv.melsadex.sdk.combinedsdk.adplacement.interfaces.DarkModeTogglable

/**
 * Extension function to toggle dark mode on the container's placement view.
 */
fun <T : View> MelsadexAdPlacementContainerView<T>.toggleDarkMode(darkMode: Boolean) where T : DarkModeTogglable {
    // The T : DarkModeTogglable bound lets this forward to placementView without a cast.
    placementView.toggleDarkMode(darkMode)
}
