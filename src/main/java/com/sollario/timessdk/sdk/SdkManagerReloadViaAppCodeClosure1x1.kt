/*
 * Cache-key listener that only produces diagnostics: an obtained CacheKeyModel is logged as a
 * warning through its string form, and a failure prints its stack trace when an exception is
 * present.
 */
package com.sollario.timessdk.sdk

import android.util.Log
import com.sollario.configlib.model.CacheKeyModel
import com.sollario.configlib.util.CacheKeyListener
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Listener for cache keys reloaded via app code
 */
class SdkManagerReloadViaAppCodeClosure1x1 internal constructor() : CacheKeyListener {

    override fun cacheKeyObtained(cacheKeyModel: CacheKeyModel?) {
        Log.w("Jordan", "Obtained cache key for appcode: $cacheKeyModel")
    }

    override fun failed(ex: ContentException?) {
        ex?.printStackTrace()
    }
}
