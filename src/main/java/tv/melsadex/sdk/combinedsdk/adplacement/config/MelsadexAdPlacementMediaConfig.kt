/*
 * Media placement settings, where only pid must be given.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri

data class MelsadexAdPlacementMediaConfig(
    val pid: Int,
    val articleUrl: Uri? = null,
    val enableValidationTool: Boolean = false
)
