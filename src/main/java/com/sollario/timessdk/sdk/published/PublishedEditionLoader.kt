package com.sollario.timessdk.sdk.published

import android.content.Context
import android.text.TextUtils
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.parser.IParserManager
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.parser.published.PublishedEditionContentParser
import com.sollario.timessdk.util.PublishedEditionsContentListener
import com.sollario.utilities.NetworkUtils

/**
 * Holds the wifi-only preference used to pick a cache strategy for each download.
 */
open class PublishedEditionLoader : IPublishedEditionLoader {

    var mDownloadOnWifiOnly: Boolean = false

    /**
     * Download Published Edition's Content
     * Parse Published Edition's Content
     *
     * @param context : context of current application or activity
     * @param url     : url of the content
     * @param publishedEdition : edition whose links are used when no url is given
     * @param listener     : download listener
     * @param contentManager  : the content manager we want to use for the
     *                        download
     * @param parserManager   : the reader parser manager we want to use for parsing
     */
    override fun downloadPublishedEditionContentFile(context: Context?, url: String?, publishedEdition: PublishedEdition?,
                                                     listener: PublishedEditionsContentListener?,
                                                     contentManager: IContentManager?,
                                                     parserManager: IParserManager?): Boolean {
        try {
            var downloadUrl = url

            // An explicit url always wins; the edition's links are only consulted when url is null
            // or empty and an edition is given.
            if (TextUtils.isEmpty(downloadUrl) && publishedEdition != null) {
                // Find correct URL
                if (SdkManagerInstance.getInstance()?.shouldUseLowResImages(publishedEdition.editionGUID) == true) {
                    // Low-res is preferred when the SDK asks for it, falling back to the full
                    // hashmaps link; the edition is only recorded as low-res when that link is
                    // actually used.
                    if (!TextUtils.isEmpty(publishedEdition.hashmapsLowResLink)) {
                        downloadUrl = publishedEdition.hashmapsLowResLink
                        // Keep note of our low res edition
                        SdkManagerInstance.getInstance()?.saveLowResEdition(publishedEdition.editionGUID)

                    } else if (!TextUtils.isEmpty(publishedEdition.hashmapsLink)) {
                        downloadUrl = publishedEdition.hashmapsLink
                    }

                } else {
                    if (!TextUtils.isEmpty(publishedEdition.hashmapsLink)) {
                        downloadUrl = publishedEdition.hashmapsLink
                    }
                }
            }

            // If no url could be found, nothing is requested, the listener is not called and false
            // is returned.
            if (!TextUtils.isEmpty(downloadUrl)) {
                //Configure ContentOptions
                val contentOptions = ContentOptions()
                //Check if we are only downloading on wifi
                contentOptions.cacheStrategy = if (mDownloadOnWifiOnly && NetworkUtils.isConnected(context) && !NetworkUtils.isConnectedWifi(context)) {
                    "cache_only"
                } else {
                    "prefer_network"
                }
                // With a null contentManager no request is made, yet true is still returned and
                // the listener never hears back.
                contentManager?.getFeed(downloadUrl, contentOptions, object : IContentManager.IContentListener<Feed> {

                    override fun failed(exception: ContentException?) {
                        listener?.failed(exception)
                    }

                    override fun deliverContent(content: Feed?) {
                        parsePublishedEditionContent(content, listener, parserManager)
                    }

                })
                // True means the request was started, not that content arrived; results come later
                // through the listener.
                return true
            }

        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            // Any failure while setting up the request is both reported and passed to the
            // listener, then false is returned.
            listener?.failed(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }

        return false
    }

    /**
     * Returns Content Parser for Published Edition objects
     *
     * @return content parser instance for Published Editions
     */
    override fun getPublishedEditionContentParser(): PublishedEditionContentParser? {
        return PublishedEditionContentParser()
    }

    /**
     * When Feed downloaded from the server we can parse the data with this method
     *
     * @param feed         : feed from which to parse Published Edition's Content
     * @param listener          : used to return data, can be null
     * @param parserManager     : the reader parser manager used for parsing
     * @return whether feed was parsed or not
     */
    override fun parsePublishedEditionContent(feed: Feed?,
                                              listener: PublishedEditionsContentListener?,
                                              parserManager: IParserManager?): Boolean {
        // A null feed, a null parserManager or a null parse result returns false without notifying
        // the listener; only a thrown error reaches listener.failed.
        if (feed != null) {
            try {
                // A fresh parser is created on every call through
                // getPublishedEditionContentParser.
                val publishedEditionContent = parserManager?.parse(getPublishedEditionContentParser(), feed.content, null) as PublishedEditionContentModel?

                if (publishedEditionContent != null) {
                    listener?.publishedEditionContentObtained(publishedEditionContent)
                    return true
                }

            } catch (t: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
                listener?.failed(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
            }

        }

        return false
    }

    override fun setDownloadOnWifiOnly(downloadOnWifiOnly: Boolean) {
        mDownloadOnWifiOnly = downloadOnWifiOnly
    }

}
