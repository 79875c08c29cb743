/*
 * Holds the list of AssetElement entries read from the JSON key assets, declared non-null.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class UnitContent(

        @SerializedName("assets")
        val assets: List<AssetElement>
)
