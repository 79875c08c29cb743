/*
 * Filters freshly obtained editions against an already known published-editions model before
 * storing and delivering them. Every published edition is first indexed by id. A network edition
 * is kept only when it is unknown or its cache timestamp differs from the published
 * lastUpdatedTimestamp. The filtered list is saved through SdkManager.setEditions under the
 * publication guid and passed to the wrapped listener, while failures are forwarded unchanged.
 */
package com.sollario.timessdk.sdk

import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.data.model.PublishedEditionsModelItem
import com.sollario.timessdk.util.ListEditionsListener

class SdkManagerDownloadPreviewEditionsPublishedEditionsObtainedClosure2x1  : ListEditionsListener {

    private val publishedEditionsModel : PublishedEditionsModel?
    private val manager : SdkManager
    private val publicationGuid : String?
    private val editionsListener : ListEditionsListener?

    internal constructor(publishedEditionsModel: PublishedEditionsModel?, manager: SdkManager, publicationGuid: String?, editionsListener: ListEditionsListener?) : super() {
        this.publishedEditionsModel = publishedEditionsModel
        this.manager = manager
        this.publicationGuid = publicationGuid
        this.editionsListener = editionsListener
    }

    /**
     * Obtained list editions, sync with published model and then deliver via listener
     */
    override fun editionsObtained(editions: List<TemplateEdition>?) {

        //Loop and retrieve all published editions / parse into hashmap
        val maxTimeStamps : MutableMap<String, PublishedEditionsModelItem> = LinkedHashMap()
        // Keyed by edition id, so when an id appears more than once the last occurrence wins;
        // editions with a null id are left out and can never match.
        val editionLookup : MutableMap<String, PublishedEdition> = LinkedHashMap()
        if (publishedEditionsModel != null) {
            for (item in publishedEditionsModel) {
                if (item.editions != null) {
                    for (edition in item.editions!!) {
                        if (edition != null) {
                            if (edition.id != null) {
                                editionLookup[edition.id!!] = edition
                                maxTimeStamps[edition.id!!] = item
                            }
                        }
                    }
                }
            }
        }

        //Sync Editions:
        //Editions guid exist? -- Check timestamp has changed?
        var parsed : ArrayList<TemplateEdition>? = null
        // A null editions list leaves parsed null, and that null is both stored and delivered.
        if (editions != null) {
            parsed = ArrayList()
            for (edition in editions) {

                var load = true
                val published = editionLookup[edition.id]
                if (published != null) {
                    // cache is compared to lastUpdatedTimestamp both as-is and multiplied by 1000,
                    // so a seconds value matches a milliseconds value. For example, cache 1700
                    // matches either 1700 or 1700000, and the edition is skipped as unchanged. A
                    // known edition with cache 0 is also skipped, while unknown editions are
                    // always kept.
                    val timeStamp = edition.cache.toLong()
                    if (timeStamp == 0L) {
                        //No timestamp, skip
                        load = false
                    } else if (timeStamp == published.lastUpdatedTimestamp) {
                        load = false
                    } else if (timeStamp * 1000 == published.lastUpdatedTimestamp) {
                        //Same, dont re-download
                        load = false
                    }
                }

                //Save editions from network to keep downloading
                if (load) {
                    parsed.add(edition)
                }
            }
        }

        //Store results
        manager.setEditions(publicationGuid, parsed)

        //Deliver results
        editionsListener?.editionsObtained(parsed)
    }

    override fun failed(ex: ContentException?) { editionsListener?.failed(ex) }
}
