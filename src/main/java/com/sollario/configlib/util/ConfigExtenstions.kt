/*
 * Copies a JSONObject's entries into a new HashMap; the casts are unchecked, so mismatched S or T
 * types fail only when entries are later read.
 */
package com.sollario.configlib.util

import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
fun <S, T> JSONObject.convertToMap() : HashMap<S, T?> {
    return HashMap<S, T?>().apply {
        this@convertToMap.keys().forEach { k ->
            this@convertToMap[k]?.also { v ->
                this[k as S] = v as T
            }
        }
    }
}
