/*
 * Declares the contract for fetching an edition's content file, either by URL or from a
 * PublishedEdition, and for parsing a Feed with a parser manager. Results go to an optional
 * PublishedEditionsContentListener, and the parser in use can be read back afterwards.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.parser.IParserManager
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.parser.published.PublishedEditionContentParser
import com.sollario.timessdk.util.PublishedEditionsContentListener

/**
 * Interface for loading a Content File from a given Edition Object
 */

interface IPublishedEditionLoader {

    /**
     * url, publishedEdition and listener default to null, but contentManager and parserManager
     * have no defaults, so callers that skip the defaulted arguments must pass the managers by
     * name.
     */
    fun downloadPublishedEditionContentFile(context: Context?, url: String? = null,
                                            publishedEdition: PublishedEdition? = null, listener: PublishedEditionsContentListener? = null,
                                            contentManager: IContentManager?, parserManager: IParserManager?): Boolean
    /**
     * Only listener has a default here; feed and parserManager must always be supplied, even if
     * null.
     */
    fun parsePublishedEditionContent(feed: Feed?, listener: PublishedEditionsContentListener? = null, parserManager: IParserManager?): Boolean
    fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean)

    /**
     * Returns a nullable parser, so callers must handle the case where no parser is available.
     */
    fun getPublishedEditionContentParser(): PublishedEditionContentParser?

}
