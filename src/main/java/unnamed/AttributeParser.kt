/*
 * Builds one EventProperties from up to three JSON object strings holding arbitrary values,
 * locations and plain strings. parse feeds them in a fixed order (objects, locations, strings)
 * into the same instance, then optionally calls finish. Each helper skips input that is null,
 * blank or rejected by InAppUtils, and skips blank keys. JSON errors from org.json are not caught
 * here and reach the caller.
 */
package unnamed

import org.json.JSONObject

class AttributeParser {
    private fun putStrings(stringData:String?, yo: EventProperties) {
        if (stringData!=null && stringData.isNotBlank() && InAppUtils.isValidString(stringData)) {
            val jsonObject = JSONObject(stringData)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()

                if (key != null && key.isNotBlank()) {
                    // getString returns a string form of non-string values, so a JSON 5 is stored
                    // as "5".
                    val value = jsonObject.getString(key)

                    yo.addStringAttribute(key, value)
                }

            }
        }
    }

    private fun putObjects(objects: String?, yo: EventProperties) {
        if (objects != null && objects.isNotBlank() && InAppUtils.isValidString(objects)) {
            val jsonObject = JSONObject(objects)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (key != null && key.isNotBlank()) {
                    // The raw JSON value is passed as is, so nested objects and arrays arrive as
                    // JSONObject or JSONArray.
                    val obj =jsonObject.get(key)
                    yo.addAttribute(key,obj)
                }
            }
        }

    }
    private fun putLocations(
        objectStrings:String?,
        yo: EventProperties) {

        if (objectStrings!=null && objectStrings.isNotBlank() && InAppUtils.isValidString(objectStrings)) {
            val jsonObject = JSONObject(objectStrings)

            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Each value must be an object with numeric latitude and longitude, e.g.
                // {"latitude":12.5,"longitude":77.6}; any other value throws.
                val obj = jsonObject.get(key) as JSONObject
                if (key != null && key.isNotBlank()) {
                    yo.addAttribute(key,LatLng(obj.getDouble("latitude"), obj.getDouble("longitude")))
                }
            }
        }

    }
    fun parse(objects: String?, locations: String?, strings: String?,finish: Boolean): EventProperties {
        val x = EventProperties()
        putObjects(objects, x)
        putLocations(locations, x)
        putStrings(strings, x)
        // finish runs only after all three inputs have been added.
        if (finish) {
            x.finish()
        }
        return x
    }
}
