/*
 * Parses a published edition with the template edition parser, then links its pages and swaps
 * hashed urls for real ones. preparePages works on the parsed page list. It links the full
 * articles on section pages, both ways, with the article pages whose first full article has the
 * same guid. It also gives each PDF page a link media object built from its hyperlinks. parse runs
 * the base parse, sets the display name from extras, and then resolves the urls of pages,
 * thumbnails, images, video images and their crops. It uses a content model passed in through
 * setContentModel, or one looked up by edition id, which the instance then keeps for later parses.
 */
package com.sollario.timessdk.data.parser.published

import android.util.Log
import com.sollario.reader_sdk.component.`object`.config.PSConfigEditionRules
import com.sollario.reader_sdk.component.`object`.content.MediaObject
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticleStub
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.reader_sdk.component.parser.BasicParser
import com.sollario.reader_sdk.component.parser.content.template.TemplateEditionParser
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionContentsModelItem

/**
 * Open so that subclasses can replace the content model field, the page parser, the page linking
 * or the preview flag.
 */
open class PublishedEditionParser : TemplateEditionParser {

    /**
     * Table of hash-to-url items used by parse; while null, parse tries to fetch one by edition id
     * and stores the result here.
     */
    protected open var publishedEditionContentModel: PublishedEditionContentModel? = null

    /**
     * Builds a parser from edition rules, which the base parser receives unchanged.
     */
    constructor(rules: PSConfigEditionRules?) : super(rules)

    /**
     * Builds a parser around an existing edition, handed straight to the base parser.
     */
    constructor(existingEdition: TemplateEdition) : super(existingEdition)

    override fun getPageParser(
        editionGuid: String?,
        sectionsMap: HashMap<String, TemplateSection>?,
        editionRules: PSConfigEditionRules?
    ): BasicParser<TemplatePage> {
        // Each page is parsed by PublishedEditionPageParser, which is given the edition guid, the
        // sections map, the rules and the inherited publication guid.
        return PublishedEditionPageParser(
            editionGuid,
            sectionsMap,
            editionRules,
            mPublicationGuid
        )
    }

    //Override to establish any remaining links
    override fun preparePages(
        pages: List<TemplatePage>?,
        articles: HashMap<String, TemplateArticle>
    ) {
        // With no pages there is nothing to link, so no page is changed.
        if (pages == null) return

        // Every map is keyed by the page's index in the input list, and LinkedHashMap keeps that
        // order, so later loops visit pages in their original order.
        val sectionsMap: MutableMap<Int, TemplatePage> = LinkedHashMap<Int, TemplatePage>()
        val articlesMap: MutableMap<Int, TemplatePage> = LinkedHashMap<Int, TemplatePage>()
        val otherMap: MutableMap<Int, TemplatePage> = LinkedHashMap<Int, TemplatePage>()
        val pdfMap: MutableMap<Int, TemplatePage> = LinkedHashMap<Int, TemplatePage>()

        for ((index, page) in pages.withIndex()) {
            // Pages are sorted by template name alone: "templateSection" pages go to sections,
            // "templateArticle" pages to articles, "page_pdf" pages to PDFs and any other name to
            // otherMap.
            when (page.templateName) {
                "templateSection" -> {
                    sectionsMap.put(index, page)
                }

                "templateArticle" -> {
                    articlesMap.put(index, page)
                }

                "page_pdf" -> {
                    pdfMap.put(index, page)
                }

                else -> {
                    otherMap.put(index, page)
                }
            }
        }

        //Loop through section and add in any articles
        for ((key, templatePage) in sectionsMap) {
            val sectionTemplate = templatePage
            // Section pages with no full articles add no links.
            if (sectionTemplate.fullArticles != null) {
                for (articleTemplate in sectionTemplate.fullArticles!!) {
                    val refs: MutableMap<Int, TemplatePage> =
                        LinkedHashMap<Int, TemplatePage>()
                    // An article page matches only if its first full article has the same guid;
                    // later full articles on that page are not compared.
                    for ((key1, articleTemplatePageTemplate) in articlesMap) {
                        val art = articleTemplatePageTemplate
                        // Example: if a section holds article guid "A" and the article pages at
                        // index 3 and 7 both start with "A", refs becomes {3, 7} in that order.
                        if (art.fullArticles != null && art.fullArticles!!.isNotEmpty() && art.fullArticles!![0]?.articleGuid == articleTemplate.articleGuid) {
                            refs.put(key1, articleTemplatePageTemplate)
                        }
                    }
                    for ((_, value) in refs) {
                        // refs holds only pages whose full article list is non-empty, so get(0)
                        // here returns the matched article, which is added as content of the
                        // section's article.
                        articleTemplate.addContent(value.fullArticles?.get(0))
                    }
                    //Also add section ref to articles
                    for ((_, value) in refs) {
                        // The back link runs the other way, so each matched article also gets the
                        // section's article as content.
                        val articleTemplate1 = value.fullArticles?.get(0)
                        articleTemplate1?.addContent(articleTemplate)
                    }
                    // Logs the matched index-to-page map for each section article, even when it is
                    // empty.
                    Log.d("preparePages", refs.toString())
                }
            }
        }

        // Loop through pdf hyper links, add this to the relevant page
        // Each link covers the whole page; the page keeps only the last hyperlink's object
        for ((key, templatePage) in pdfMap) {
            val pdfTemplate = templatePage
            // PDF pages with no hyperlinks get no media object.
            if (pdfTemplate.getHyperlinks() != null) {
                for (hyperLink in pdfTemplate.getHyperlinks()) {
                    val mediaObject = MediaObject()
                    mediaObject.pageNumber = pdfTemplate.pageNum
                    mediaObject.editionGuid = pdfTemplate.editionGuid
                    mediaObject.x = 1.0
                    mediaObject.y = 1.0
                    mediaObject.width = 99.0
                    mediaObject.height = 99.0
                    // The hyperlink becomes the target of a media object of type "LINK", placed on
                    // this page's number and edition guid.
                    mediaObject.target = hyperLink
                    mediaObject.mediaType = "LINK"
                    pdfTemplate.setMediaObjects(listOf<MediaObject>(mediaObject))
                }
            }
        }
    }

    /**
     * Method to set the Edition Content Model Response details. This item (if set)
     * will be used during the parse to resolve hashed urls; if not set it is
     * looked up from the published editions manager.
     *
     * @param contentModel the content model, or null
     */
    fun setContentModel(contentModel: PublishedEditionContentModel?) {
        // Replaces any model already held; passing null makes the next parse look the model up
        // again.
        this.publishedEditionContentModel = contentModel
    }

    public override fun parse(input: Any?, position: Int): TemplateEdition {
        // The base parse has to build the edition first, because every step below changes that
        // edition in place.
        val edition = super.parse(input, position)

        //Swap out links for those found in the content model
        try {
            // When extras are set, their "name" entry becomes the edition's display name before
            // any url work starts.
            if (this.extras != null) {
                edition.setDisplayName(this.extras!!.getString("name"))
            }
            // A model set through setContentModel, or kept from an earlier parse, skips the
            // lookup.
            if (this.publishedEditionContentModel == null) {
                //Retrieve from the published editions manager using the edition id
                val dataItemEditionContentsModel =
                    SdkManagerInstance.getInstance()?.publishedEditionsManager
                        ?.getPublishedEditionsContentModel(edition.getId())
                // The result is stored even if it is null, so a missing model is looked up again
                // on the next parse.
                this.publishedEditionContentModel = dataItemEditionContentsModel
            }


            // With no model from either source, the edition is returned with the urls the base
            // parse gave it.
            if (this.publishedEditionContentModel != null) {
                //Start with the pages
                var url: String? = ""
                for (page in edition.pages) {
                    // Example: "../../../templates/p1.html" becomes "p1.html", and that string is
                    // compared with each item's hash.
                    url = page.url.replace("../../../templates/", "")
                    // find scans the model in order and returns the first item whose non-null hash
                    // equals the key, so with duplicate hashes the earlier item wins.
                    val pageItem = this.publishedEditionContentModel?.find { item: PublishedEditionContentsModelItem -> item.hash != null && item.hash == url }
                    // If no item matches, or the match has a null url, the page keeps the stripped
                    // url rather than its original relative one.
                    if (pageItem != null && pageItem.url != null) {
                        url = pageItem.url
                    }
                    page.url = url
                    // Every page is marked downloaded once the model exists, whether or not its
                    // url was matched.
                    page.setIsDownloaded(true)

                    //Also override thumbnail url
                    if (page is TemplatePage) {
                        // The thumbnail is matched exactly as stored, without the prefix strip
                        // used for the page url.
                        url = page.getThumbnailUrl()
                        val pageItemThumb =
                            this.publishedEditionContentModel?.find { item: PublishedEditionContentsModelItem -> item.hash != null && item.hash == page.getThumbnailUrl() }
                        if (pageItemThumb != null && pageItemThumb.url != null) {
                            url = pageItemThumb.url
                        }
                        page.setThumbnailUrl(url)

                        //Rebuild the article stubs from the full articles
                        page.setArticles(ArrayList())
                        // The stub list was just replaced with an empty list, so any stubs from
                        // the base parse are dropped and one stub per full article is built below,
                        // in fullArticles order.
                        if (page.getArticles() != null && page.fullArticles != null) {
                            for (fullArticle in page.fullArticles!!) {
                                val articleStub = TemplateArticleStub()
                                // A stub carries only the article's section name and guid.
                                articleStub.setSectionName(fullArticle.sectionName)
                                articleStub.setArticleGuid(fullArticle.articleGuid)

                                //Resolve all images
                                if (fullArticle.images != null) {
                                    // The full and small image urls are looked up one at a time,
                                    // each by its own current value, and each keeps its value when
                                    // nothing matches.
                                    for (image in fullArticle.images) {
                                        //Set full urls, if in contents list
                                        url = image.image
                                        val imageItem =
                                            this.publishedEditionContentModel?.find { item: PublishedEditionContentsModelItem -> item.hash != null && item.hash == image.image }
                                        if (imageItem != null && imageItem.url != null) {
                                            url = imageItem.url
                                        }
                                        image.image = url
                                        //Small image
                                        url = image.imageSmall
                                        val imageSmallItem =
                                            this.publishedEditionContentModel?.find { item: PublishedEditionContentsModelItem -> item.hash != null && item.hash == image.imageSmall }
                                        if (imageSmallItem != null && imageSmallItem.url != null) {
                                            url = imageSmallItem.url
                                        }
                                        image.imageSmall = url


                                        //Get crops if required
                                        if (image.getCrops() != null) {
                                            if (image.getCrops().getCrop11() != null) {
                                                // For each crop, the full url is resolved and
                                                // written back before the small url is read and
                                                // resolved.
                                                url = image.getCrops().getCrop11()!!.getUrl()
                                                val crop11Url =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == image.getCrops().getCrop11()!!.getUrl() }
                                                if (crop11Url != null && crop11Url.url != null) {
                                                    url = crop11Url.url
                                                }
                                                image.getCrops().getCrop11()!!.setUrl(url)
                                                //Small
                                                url = image.getCrops().getCrop11()!!.getUrlSmall()
                                                val crop11Url2 =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == image.getCrops().getCrop11()!!.getUrlSmall() }
                                                if (crop11Url2 != null && crop11Url2.url != null) {
                                                    url = crop11Url2.url
                                                }
                                                image.getCrops().getCrop11()!!.setUrlSmall(url)
                                            }
                                            if (image.getCrops().getCrop23() != null) {
                                                url = image.getCrops().getCrop23()!!.getUrl()
                                                val crop11Url =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == image.getCrops().getCrop23()!!.getUrl() }
                                                if (crop11Url != null && crop11Url.url != null) {
                                                    url = crop11Url.url
                                                }
                                                image.getCrops().getCrop23()!!.setUrl(url)
                                                //Small
                                                url = image.getCrops().getCrop23()!!.getUrlSmall()
                                                val crop11Url2 =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == image.getCrops().getCrop23()!!.getUrlSmall() }
                                                if (crop11Url2 != null && crop11Url2.url != null) {
                                                    url = crop11Url2.url
                                                }
                                                image.getCrops().getCrop23()!!.setUrlSmall(url)
                                            }
                                            if (image.getCrops().getCrop32() != null) {
                                                url = image.getCrops().getCrop32()!!.getUrl()
                                                val crop11Url =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == image.getCrops().getCrop32()!!.getUrl() }
                                                if (crop11Url != null && crop11Url.url != null) {
                                                    url = crop11Url.url
                                                }
                                                image.getCrops().getCrop32()!!.setUrl(url)
                                                //Small
                                                url = image.getCrops().getCrop32()!!.getUrlSmall()
                                                val crop11Url2 =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == image.getCrops().getCrop32()!!.getUrlSmall() }
                                                if (crop11Url2 != null && crop11Url2.url != null) {
                                                    url = crop11Url2.url
                                                }
                                                image.getCrops().getCrop32()!!.setUrlSmall(url)
                                            }
                                        }
                                    }
                                }
                                //Resolve all videos
                                if (fullArticle.videos != null) {
                                    // Videos go through the same lookups as images: the preview
                                    // image, then the small preview image, then each crop that is
                                    // present.
                                    for (video in fullArticle.videos) {
                                        //Resolve links
                                        //Set full urls, if in contents list
                                        url = video.videoImageUrl
                                        val videoImageItem =
                                            this.publishedEditionContentModel?.find { item: PublishedEditionContentsModelItem -> item.hash != null && item.hash == video.videoImageUrl }
                                        if (videoImageItem != null && videoImageItem.url != null) {
                                            url = videoImageItem.url
                                        }
                                        video.videoImageUrl = url
                                        //Small image
                                        url = video.videoImageUrlSmall
                                        val videoImageSmallItem =
                                            this.publishedEditionContentModel?.find { item: PublishedEditionContentsModelItem -> item.hash != null && item.hash == video.videoImageUrlSmall }
                                        if (videoImageSmallItem != null && videoImageSmallItem.url != null) {
                                            url = videoImageSmallItem.url
                                        }
                                        video.videoImageUrlSmall = url


                                        //Get crops if required
                                        if (video.getCrops() != null) {
                                            if (video.getCrops().getCrop11() != null) {
                                                // Video crops use the same order as image crops: the
                                                // full url is set before the small url is looked up.
                                                url = video.getCrops().getCrop11()!!.getUrl()
                                                val crop11Url =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == video.getCrops().getCrop11()!!.getUrl() }
                                                if (crop11Url != null && crop11Url.url != null) {
                                                    url = crop11Url.url
                                                }
                                                video.getCrops().getCrop11()!!.setUrl(url)
                                                //Small
                                                url = video.getCrops().getCrop11()!!.getUrlSmall()
                                                val crop11Url2 =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == video.getCrops().getCrop11()!!.getUrlSmall() }
                                                if (crop11Url2 != null && crop11Url2.url != null) {
                                                    url = crop11Url2.url
                                                }
                                                video.getCrops().getCrop11()!!.setUrlSmall(url)
                                            }
                                            if (video.getCrops().getCrop23() != null) {
                                                url = video.getCrops().getCrop23()!!.getUrl()
                                                val crop11Url =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == video.getCrops().getCrop23()!!.getUrl() }
                                                if (crop11Url != null && crop11Url.url != null) {
                                                    url = crop11Url.url
                                                }
                                                video.getCrops().getCrop23()!!.setUrl(url)
                                                //Small
                                                url = video.getCrops().getCrop23()!!.getUrlSmall()
                                                val crop11Url2 =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == video.getCrops().getCrop23()!!.getUrlSmall() }
                                                if (crop11Url2 != null && crop11Url2.url != null) {
                                                    url = crop11Url2.url
                                                }
                                                video.getCrops().getCrop23()!!.setUrlSmall(url)
                                            }
                                            if (video.getCrops().getCrop32() != null) {
                                                url = video.getCrops().getCrop32()!!.getUrl()
                                                val crop11Url =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == video.getCrops().getCrop32()!!.getUrl() }
                                                if (crop11Url != null && crop11Url.url != null) {
                                                    url = crop11Url.url
                                                }
                                                video.getCrops().getCrop32()!!.setUrl(url)
                                                //Small
                                                url = video.getCrops().getCrop32()!!.getUrlSmall()
                                                val crop11Url2 =
                                                    this.publishedEditionContentModel?.find { cropItem: PublishedEditionContentsModelItem -> cropItem.hash != null && cropItem.hash == video.getCrops().getCrop32()!!.getUrlSmall() }
                                                if (crop11Url2 != null && crop11Url2.url != null) {
                                                    url = crop11Url2.url
                                                }
                                                video.getCrops().getCrop32()!!.setUrlSmall(url)
                                            }
                                        }
                                    }
                                }

                                // The stub is appended only after all of its article's image and
                                // video urls have been resolved, so an exception partway through
                                // the edition leaves earlier pages done and later pages with the
                                // urls the base parse gave them.
                                page.getArticles()!!.add(articleStub)
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // Errors are ignored; the edition is returned as resolved so far
        }
        // The edition returned is the one built by the base parse, with its pages, articles and
        // media changed in place.
        return edition
    }

    /**
     * Editions from this parser are never reported as previews.
     */
    override fun isPreview(): Boolean {
        return false
    }
}
