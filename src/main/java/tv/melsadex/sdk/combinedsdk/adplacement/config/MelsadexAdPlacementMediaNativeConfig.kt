/*
 * Native media placement settings: pid is required, while articleUrl and mediaScale default to
 * null.
 */
package tv.melsadex.sdk.combinedsdk.adplacement.config

import android.net.Uri
import tv.melsadex.sdk.renderer.MediaScale

data class MelsadexAdPlacementMediaNativeConfig(
    val pid: Int,
    val articleUrl: Uri? = null,
    val mediaScale: MediaScale? = null
)
