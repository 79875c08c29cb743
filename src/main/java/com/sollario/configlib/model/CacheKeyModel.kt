package com.sollario.configlib.model

import java.io.Serializable

/** The config's cache keys: the application's and one for each template URL. */
data class CacheKeyModel(
    var cache: String? = null,
    var templates: HashMap<String, String>? = null
) : Serializable {
    /** The application's cache key, used to bust the config's cache. */
    val applicationCache: String?
        get() = cache
}
