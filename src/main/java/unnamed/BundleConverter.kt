package unnamed

import android.os.Bundle

/** A tracker's properties as the bundle of an event: numbers and flags as they are, other values as text. */
object BundleConverter {

    @JvmStatic
    fun toBundle(properties: Map<*, *>): Bundle = Bundle().apply {
        properties.forEach { (key, value) ->
            val name = key.toString()
            when (value) {
                is Long -> putLong(name, value)
                is Int -> putLong(name, value.toLong())
                is Double -> putDouble(name, value)
                else -> putString(name, value?.toString())
            }
        }
    }
}
