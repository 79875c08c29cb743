package unnamed

/**
 * The HTTP methods of the stories SDK's ApiClient.
 */
enum class HttpMethod(val value: String) {
    GET("GET"),
    POST("POST")
}
