/*
 * Extension that fills a font map from pairs and returns the same map, so it can be built inline.
 */
package com.sollario.timessdk.util

import com.sollario.configlib.model.Font
import com.sollario.configlib.util.TemplateConsts.TemplateFonts

fun HashMap<TemplateFonts, Font>.insertValues(arrayList: List<Pair<TemplateFonts, Font>>?) : HashMap<TemplateFonts, Font> {
    // A null list leaves the map unchanged, and a repeated key keeps the font from its last pair.
    arrayList?.forEach { value ->
        this[value.first] = value.second
    }
    return this
}
