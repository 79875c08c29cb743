/*
 * Gson payload wrapping a single assetsConnectionByCriteria result from the matching JSON key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class LatestNewsPayload(
    @SerializedName("assetsConnectionByCriteria") val assetsConnectionByCriteria: AssetsConnectionByCriteria,
)
