/*
 * Extracts cache keys from a config JSON: the application object's cache string, plus a map from
 * each template URL to its cache value. Parse errors are reported to ReaderManager and yield null.
 */
package com.sollario.configlib.parser

import android.text.TextUtils

import com.sollario.configlib.model.CacheKeyModel
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.parser.BasicParser

import java.util.HashMap

open class CacheKeyParser : BasicParser<CacheKeyModel>() {

    override fun parse(input: Any?, position: Int): CacheKeyModel? {
        try {
            super.parse(input, position)
            // cache is null when there is no application object; templates is null when the array
            // is absent or empty, so callers get null rather than an empty map.
            mRootJson?.let { rootJson ->
                return CacheKeyModel(
                        cache = rootJson.optJSONObject("application")?.optString("cache"),
                        templates = rootJson.optJSONArray("templates")?.let { templates ->
                            templates.length().takeIf { it > 0 }?.let { size ->
                                HashMap<String, String>().also { hash ->
                                    for (pos in 0 until size) {
                                        templates.optJSONObject(pos)?.let { template ->
                                            val templateUrl = template.optString("templateurl")
                                            val templateCache = template.optString("cache")
                                            // Entries that are not objects, or that lack either
                                            // value, are skipped; a repeated templateurl keeps the
                                            // last cache, e.g. caches x then y for the same URL
                                            // leave y.
                                            if (!TextUtils.isEmpty(templateUrl) && !TextUtils.isEmpty(templateCache)) {
                                                hash[templateUrl] = templateCache
                                            }
                                        }
                                    }
                                }
                            }
                        }
                )
            }
        }
        catch (t: Throwable) {
            ReaderManager.reportError(
                    ContentException(
                            ContentException.Reason.EXCEPTION, javaClass.simpleName, t
                    )
            )
        }
        // Returned after a reported failure or when mRootJson is null.
        return null
    }
}
