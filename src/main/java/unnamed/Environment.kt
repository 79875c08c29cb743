package unnamed

/**
 * Where the stories SDK's service lives: its base URL (HTTPS, ending in '/'), which the app's setting gives.
 */
class Environment(private val baseUrl: String) {
    fun baseUrl(): String = baseUrl
}
