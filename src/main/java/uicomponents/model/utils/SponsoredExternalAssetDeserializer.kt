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

        // Parsing with plain gson prevents this deserializer from calling itself.
        val contentFeed = gson.fromJson(json, ContentFeed::class.java)
        contentFeed.getContentUnitGroups().forEach { contentUnitGroup ->

            contentUnitGroup.getContentUnits().filter {
                // Only content units whose config has a sponsor are touched.
                it.getConfig()?.sponsor != null
            }.forEach { sponsoredContentUnit ->

                sponsoredContentUnit.assets.filter {
                    // The asset must be of type url and have a non-blank external URL.
                    it.getAssetType() == "url" && !it.getUrls()?.external.isNullOrBlank()
                }.forEach { sponsoredExternalAsset ->
                    // Numeric ids are replaced by the hash of the external URL
                    if( sponsoredExternalAsset.getId().toIntOrNull() != null )
                        // Equal URLs produce equal ids; different URLs may still collide.
                        sponsoredExternalAsset.setId(sponsoredExternalAsset.getUrls()?.external?.hashCode().toString())
                }
            }
        }
        return contentFeed
    }
}
