package uicomponents.common.dependencies

import uicomponents.model.ImageAssetData

/**
 * Turns image ids or asset data into sized URLs for loading.
 */
interface ImageUrlFormatter {
    /**
     * Builds an image URL given an image's id and its dimensions (width, height).
     *
     * @param id the image id to use in the URL.
     * @param width for the desired resolution preset.
     * @param height for the desired resolution preset.
     */
    fun buildUrlForId(id: String, width: Double, height: Double): String?

    /**
     * Returns a formatted url that matches the required size.
     */
    fun toUrl(
        data: ImageAssetData?,
        width: Double = 375.0,
        useFallback: Boolean = false
    ): String?
}
