package uicomponents.common.dependencies

import uicomponents.core.network.Environment
import uicomponents.model.ImageAssetData
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Image URLs on the environment's image service: the image id followed by the wanted size in pixels,
 * the height taken from the crop's aspect (width / height) when the data has one.
 */
class ImageUrlFormatterImpl @Inject constructor(private val environment: Environment) : ImageUrlFormatter {

    override fun buildUrlForId(id: String, width: Double, height: Double): String? =
        "${environment.imageServiceEndpoint}$id/${width.roundToInt()}x${height.roundToInt()}"

    override fun toUrl(data: ImageAssetData?, width: Double, useFallback: Boolean): String? {
        val id = data?.id ?: return null
        val aspect = data.aspect?.takeIf { it > 0 } ?: DEFAULT_ASPECT
        return buildUrlForId(id, width, width / aspect)
    }
}

private const val DEFAULT_ASPECT = 1.5
