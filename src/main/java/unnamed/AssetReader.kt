package unnamed

import android.content.Context

/**
 * Reads a text file of the app's assets, such as a GraphQL query under graphql/.
 */
object AssetReader {
    /**
     * Null when the asset is missing or cannot be read.
     */
    fun readAsset(context: Context, path: String): String? =
        runCatching { context.assets.open(path).bufferedReader().use { it.readText() } }.getOrNull()
}
