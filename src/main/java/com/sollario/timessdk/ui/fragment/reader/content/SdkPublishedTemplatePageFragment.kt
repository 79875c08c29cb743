/*
 * Page fragment for published editions that uses the cache-backed web view fragment, loads article
 * images from the reader cache and looks up section logos in the published edition's content
 * model. downloadArticleImage appends an entry for each image to getMImageArray() straight away
 * and fills in its width, height and url later from an asynchronous cache callback. Every way the
 * load can end, whether success, failure or a missing cache manager, decrements the pending count
 * through changeImagesLoading(-1), and only the call that brings it to zero runs
 * finishArticleLoading to build the page. When there is no URL, the base class loader handles the
 * image.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.graphics.BitmapFactory
import android.util.Log
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager
import com.sollario.reader_sdk.component.listener.TemplateGenerationListener
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment
import com.sollario.reader_sdk.fragment.page.popup.PopupWebViewFragment
import com.sollario.timessdk.SdkManagerInstance
import org.json.JSONObject

open class SdkPublishedTemplatePageFragment : SdkTemplatePageFragment() {

    override fun getWebViewFragment(): PopupWebViewFragment {
        // Page assets for the popup web view are then resolved from the edition's persistent
        // cache.
        return PublishedTemplateWebViewFragment()
    }

    override fun downloadArticleImage(
        url: String?,
        caption: String?,
        credit: String?,
        link: String?,
        isAdvert: Boolean,
        hasVideoIcon: Boolean,
        pageContent: JSONObject,
        articleLoadingListener: TemplateGenerationListener?
    ) {
        try {
            //Flag image as required to be loaded
            val imageObj = JSONObject()
            // org.json drops a key whose value is null, so a null caption or credit leaves that
            // key out of the entry.
            imageObj.put("caption", caption)
            imageObj.put("credit", credit)
            imageObj.put("isAdvert", isAdvert)
            // Defaulting to "" keeps the link key present even when no link was given.
            imageObj.put("link", link ?: "")
            imageObj.put("hasVideoIcon", hasVideoIcon)
            // The same object is added to the array before loading starts, so width, height and
            // url put into imageObj later by the callback appear in that array entry.
            getMImageArray().put(imageObj)

            if (url != null) {
                //Reader manager might not be ready yet
                val cacheManager: ICacheManager? = getMReaderManager()?.cacheManager
                // When the cache manager is missing, nothing is loaded and the image counts as
                // done, so finishArticleLoading is still reached through this path.
                if (cacheManager != null) {
                    //Start loading image
                    cacheManager.getCachedObjectByUrl(
                        url,
                        object : ICacheManager.CacheDaoListener {
                            override fun success(cachedObject: CachedObject?) {
                                try {
                                    if (cachedObject != null){
                                        try {
                                            // The reader manager is looked up again here rather
                                            // than reusing the captured cacheManager, so null
                                            // bytes are possible and skip the size and url fields.
                                            val imageBytes = getMReaderManager()?.cacheManager?.getCachedBytesFromDisk(cachedObject)
                                            if (imageBytes != null) {
                                                // Read only the image dimensions
                                                val options = BitmapFactory.Options()
                                                // With this flag decodeByteArray allocates no bitmap
                                                // and only fills outWidth and outHeight, which are
                                                // -1 when the bytes cannot be decoded.
                                                options.inJustDecodeBounds = true
                                                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size, options)
                                                imageObj.put("width", options.outWidth)
                                                imageObj.put("height", options.outHeight)

                                                // The url key is written only when processImage
                                                // returns a value; otherwise the entry has size but
                                                // no url.
                                                val processedImage = processImage(imageBytes)
                                                if (processedImage != null){
                                                    imageObj.put("url", processedImage)
                                                }
                                            }
                                        }catch (e: Throwable) {
                                            // This inner catch keeps a decoding error from
                                            // skipping the counter decrement below, so the page
                                            // can still be finished.
                                            ReaderManager.reportError(
                                                ContentException(
                                                    ContentException.Reason.EXCEPTION,
                                                    PopupPageFragment.TAG,
                                                    e
                                                )
                                            )
                                        }
                                    }

                                    //Update tally and check if all content is loaded for callback
                                    // Only the last callback to finish, success or failure, builds
                                    // the HTML.
                                    if (changeImagesLoading(-1) == 0) {
                                        //Generate HTML File for all article content gathered
                                        finishArticleLoading(
                                            articleLoadingListener,
                                            pageContent
                                        )
                                    }
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                    ReaderManager.reportError(
                                        ContentException(
                                            ContentException.Reason.EXCEPTION,
                                            javaClass.simpleName,
                                            e
                                        )
                                    )
                                }
                            }

                            override fun failure(
                                key: String?,
                                contentException: ContentException?
                            ) {
                                // A failed lookup still counts as a finished image, so one missing
                                // picture does not stop the page from being built.
                                Log.e("Alex", "Failed: $key")
                                if (changeImagesLoading(-1) == 0) {
                                    //Generate HTML File for all article content gathered
                                    finishArticleLoading(
                                        articleLoadingListener,
                                        pageContent
                                    )
                                }
                            }
                        })
                } else {
                    // With no cache manager nothing is loaded and the image counts as done
                    // straight away.
                    if (changeImagesLoading(-1) == 0) {
                        //Generate HTML File for all article content gathered
                        finishArticleLoading(
                            articleLoadingListener,
                            pageContent
                        )
                    }
                }
            } else {
                //Load image from content provider
                super.downloadArticleImage(
                    url,
                    caption,
                    credit,
                    link,
                    isAdvert,
                    hasVideoIcon,
                    pageContent,
                    articleLoadingListener
                )
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
            // After any error the base loader is tried as well, so the image entry may have been
            // added to getMImageArray() already, and the base class may add it again.
            super.downloadArticleImage(
                url,
                caption,
                credit,
                link,
                isAdvert,
                hasVideoIcon,
                pageContent,
                articleLoadingListener
            )
        }
    }

    override fun getSectionLogo(sectionLogoUrl: String?): String? {
        try{
            // mEditionGuid is the edition id inherited from the base fragment and selects which
            // content model is searched.
            val models = SdkManagerInstance.getInstance()?.publishedEditionsManager?.getPublishedEditionsContentModel(mEditionGuid)
            // Matching is a case-insensitive substring test of the hash inside the logo URL, so a
            // hash of "ab12" matches a logo URL ending in "AB12.png"; a null logo URL matches
            // nothing.
            val file = models?.firstOrNull { it.hash != null && sectionLogoUrl?.contains(it.hash!!, true) ?: false }
            // When no entry matches this returns null and the base class is not asked.
            return file?.url
        }catch (e: Throwable) {
            e.printStackTrace()
            ReaderManager.reportError(
                ContentException(
                    ContentException.Reason.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
        // Reached only after an exception above, when the base lookup is used instead.
        return super.getSectionLogo(sectionLogoUrl)
    }
}
