/*
 * Turns a JSON string into a PublishedEditionContentModel with Gson. Any other input type yields
 * null, and any exception during parsing is reported through ReaderManager.reportError and also
 * yields null instead of propagating.
 */
package com.sollario.timessdk.data.parser.published

import com.google.gson.Gson
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.parser.BasicParser
import com.sollario.timessdk.data.model.PublishedEditionContentModel

class PublishedEditionContentParser : BasicParser<PublishedEditionContentModel>() {

    /**
     * position is not used; the result depends only on input.
     */
    override fun parse(input: Any?, position: Int): PublishedEditionContentModel? {
        //Convert feed to model
        try {
            if (input is String) {
                return Gson().fromJson(input, PublishedEditionContentModel::class.java)
            }
        } catch (t: Throwable) { ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, PublishedEditionContentParser::class.java.simpleName, t)) }
        return null
    }
}
