/*
 * Parses a ContentFeed with the plain gson instance, then rewrites the ids of external URL assets
 * inside sponsored content units. Only assets of type "url" with a non-blank external link and an
 * id that parses as an Int are changed. Each such id becomes the decimal hash code of that link.
 */
package uicomponents.model.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import uicomponents.model.ContentFeed
import java.lang.reflect.Type

class SponsoredExternalAssetDeserializer : JsonDeserializer<ContentFeed> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): ContentFeed {

        val contentFeed = gson.fromJson(json, ContentFeed::class.java)
        contentFeed.contentUnitGroups.forEach { contentUnitGroup ->

            contentUnitGroup.contentUnits.filter {
                // Units without a config or sponsor keep their assets untouched.
                it.config?.sponsor != null
            }.forEach { sponsoredContentUnit ->

                sponsoredContentUnit.assets.filter {
                    it.assetType == "url" && !it.urls?.external.isNullOrBlank()
                }.forEach { sponsoredExternalAsset ->
                    // Numeric ids are replaced by the hash of the external URL
                    if( sponsoredExternalAsset.id.toIntOrNull() != null )
                        // The id "42" becomes the link's String hashCode in decimal, which may be
                        // negative.
                        sponsoredExternalAsset.id = sponsoredExternalAsset.urls?.external?.hashCode().toString()
                }
            }
        }
        return contentFeed
    }
}
