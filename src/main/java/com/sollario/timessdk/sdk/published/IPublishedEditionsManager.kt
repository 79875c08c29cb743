/*
 * Declares the application-facing manager for published editions. It exposes the download
 * coordinator and the map of downloaded PageCollections keyed by string. It also covers refreshing
 * and downloading the editions list, downloading an edition with both a progress listener and a
 * template completion, persisting editions by key, and deleting one edition or everything. Most
 * parameters are nullable or defaulted, so callers can supply only what they need.
 */
package com.sollario.timessdk.sdk.published

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.util.IPublishedEditionListener
import com.sollario.timessdk.util.ITemplateEditionListener
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.utilities.Listeners
import java.util.HashMap
import kotlin.Unit as Unit2

/**
 * Interface for managing anything to do with editions
 */

interface IPublishedEditionsManager {

    /**
     * Returns the coordinator declared in IPublishedEditionsDownloadManager, or null.
     */
    fun getDownloadsManager(): IPublishedEditionsDownloadManager?

    fun getDownloadedEditions(): HashMap<String, PageCollection>?

    fun createPublishedEdition(publishedEdition: PublishedEdition?, publishedEditionContentModel: PublishedEditionContentModel?, completion: ITemplateEditionListener?): Boolean
    /**
     * Two separate callbacks are taken: IPublishedEditionListener for download events and
     * ITemplateEditionListener for the resulting template edition. Both default to null.
     */
    fun downloadPublishedEdition(publishedEdition: PublishedEdition, publishedEditionListener: IPublishedEditionListener? = null, completion: ITemplateEditionListener? = null): Boolean

    /**
     * applicationGuid defaults to null and forceRefresh to false. publishedEditionsListener and
     * editionGuid have no defaults, so they must be passed, possibly as null.
     */
    fun refreshEditionList(applicationGuid: String? = null,publishedEditionsListener: PublishedEditionsListener?, editionGuid: String?, forceRefresh: Boolean = false)

    /**
     * Loading is by string key and returns null when no edition is found for it.
     */
    fun loadPublishedEdition(editionKey: String): PublishedEdition?
    fun loadDownloadedPublishedEdition(publishedEdition: PublishedEdition?, completion: ITemplateEditionListener?): Boolean

    /**
     * The key is passed separately from the edition, so the caller chooses the storage key used
     * later by loadPublishedEdition and deletePublishedEdition.
     */
    fun savePublishedEdition(publishedEdition: PublishedEdition, editionKey: String)
    fun deletePublishedEdition(editionKey: String)

    /**
     * The next method's completion lambda uses Unit2, an import alias for kotlin.Unit, and
     * receives a nullable content model.
     */
    fun getPublishedEditionsContentModel(editionGuid: String): PublishedEditionContentModel?
    fun loadPublishedEditionContents(publishedEdition: PublishedEdition?, completion: ((PublishedEditionContentModel?) -> Unit2)?)

    /**
     * options defaults to ContentOptions(), a Kotlin default expression evaluated anew on each
     * call that omits it, so such calls get a fresh instance.
     */
    fun downloadPublishedEditions(url: String? = null, accountGuid: String? = null,
                                  applicationGuid: String? = null, options: ContentOptions? = ContentOptions(),
                                  listener: PublishedEditionsListener?): Boolean
    fun getPublishedEditions(applicationGuid: String? = null, editionGuid: String? = null): PublishedEditionsModel?


    fun setDownloadOnWifiOnly(downloadOnWifiOnly:Boolean)
    /**
     * Returns a nullable TemplateEdition rather than a Boolean, despite the "is" prefix.
     */
    fun isEditionDownloaded(editionGuid: String?): TemplateEdition?
    fun stopListeningForEditionDownload(publishedEdition: PublishedEdition?, listener: IPublishedEditionListener?, firstStageCompletion: ITemplateEditionListener?)
    /**
     * Takes a nullable edition.
     */
    fun bumpExistingDownload(edition: PublishedEdition?)

    /**
     * Deleting one edition accepts a nullable Context and guid, while deleteEverything requires a
     * non-null AppCompatActivity.
     */
    fun deleteEdition(context: Context?, editionGuid: String?, listener: Listeners.CompleteFailedListener?)
    fun deleteEverything(context: AppCompatActivity, listener: Listeners.CompleteFailedListener?)

}
